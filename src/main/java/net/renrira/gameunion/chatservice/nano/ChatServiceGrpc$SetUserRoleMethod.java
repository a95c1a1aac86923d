/*
 * Links the SetUserRole RPC to gRPC's unary handler interface; bindService wraps an instance in
 * ServerCalls.asyncUnaryCall, and each SetUserRoleRequest with its CommonReply observer goes
 * directly to the implementation's setUserRole.
 */
package net.renrira.gameunion.chatservice.nano;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

final class ChatServiceGrpc$SetUserRoleMethod implements ServerCalls.UnaryMethod<GameUnionChatProto.SetUserRoleRequest, GameUnionChatProto.CommonReply> {

  final ChatServiceGrpc.ChatService serviceImpl;

  ChatServiceGrpc$SetUserRoleMethod(ChatServiceGrpc.ChatService serviceImpl) {
    this.serviceImpl = serviceImpl;
  }

  @java.lang.Override
  public void invoke(GameUnionChatProto.SetUserRoleRequest request,
      StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
    serviceImpl.setUserRole(request, responseObserver);
  }
}
