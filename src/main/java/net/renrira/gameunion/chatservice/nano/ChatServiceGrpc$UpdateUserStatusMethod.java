/*
 * Plugs the UpdateUserStatus RPC into gRPC's unary handler type: bindService wraps an instance in
 * ServerCalls.asyncUnaryCall, and invoke forwards each UpdateUserStatusRequest and its CommonReply
 * observer to the implementation's updateUserStatus unchanged.
 */
package net.renrira.gameunion.chatservice.nano;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

final class ChatServiceGrpc$UpdateUserStatusMethod implements ServerCalls.UnaryMethod<GameUnionChatProto.UpdateUserStatusRequest, GameUnionChatProto.CommonReply> {

  final ChatServiceGrpc.ChatService serviceImpl;

  ChatServiceGrpc$UpdateUserStatusMethod(ChatServiceGrpc.ChatService serviceImpl) {
    this.serviceImpl = serviceImpl;
  }

  @java.lang.Override
  public void invoke(GameUnionChatProto.UpdateUserStatusRequest request,
      StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
    serviceImpl.updateUserStatus(request, responseObserver);
  }
}
