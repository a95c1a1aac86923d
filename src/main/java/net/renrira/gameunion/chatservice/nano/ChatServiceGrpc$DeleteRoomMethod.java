/*
 * Adapts DeleteRoom to gRPC's unary handler: bindService wraps an instance in
 * ServerCalls.asyncUnaryCall, and invoke hands each decoded DeleteRoomRequest and its CommonReply
 * observer unchanged to the ChatService implementation's deleteRoom.
 */
package net.renrira.gameunion.chatservice.nano;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

final class ChatServiceGrpc$DeleteRoomMethod implements ServerCalls.UnaryMethod<GameUnionChatProto.DeleteRoomRequest, GameUnionChatProto.CommonReply> {

  final ChatServiceGrpc.ChatService serviceImpl;

  ChatServiceGrpc$DeleteRoomMethod(ChatServiceGrpc.ChatService serviceImpl) {
    this.serviceImpl = serviceImpl;
  }

  @java.lang.Override
  public void invoke(GameUnionChatProto.DeleteRoomRequest request,
      StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
    serviceImpl.deleteRoom(request, responseObserver);
  }
}
