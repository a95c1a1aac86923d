/*
 * Links the ModifyRoom RPC to gRPC's unary handler interface: bindService wraps an instance in
 * ServerCalls.asyncUnaryCall, and every ModifyRoomRequest with its CommonReply observer goes
 * directly to the implementation's modifyRoom.
 */
package net.renrira.gameunion.chatservice.nano;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

final class ChatServiceGrpc$ModifyRoomMethod implements ServerCalls.UnaryMethod<GameUnionChatProto.ModifyRoomRequest, GameUnionChatProto.CommonReply> {

  final ChatServiceGrpc.ChatService serviceImpl;

  ChatServiceGrpc$ModifyRoomMethod(ChatServiceGrpc.ChatService serviceImpl) {
    this.serviceImpl = serviceImpl;
  }

  @java.lang.Override
  public void invoke(GameUnionChatProto.ModifyRoomRequest request,
      StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
    serviceImpl.modifyRoom(request, responseObserver);
  }
}
