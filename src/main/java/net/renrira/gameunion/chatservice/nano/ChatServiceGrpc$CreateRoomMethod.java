/*
 * Adapts the server-side CreateRoom RPC to gRPC's unary handler type: bindService wraps an
 * instance in ServerCalls.asyncUnaryCall, and each incoming CreateRoomRequest goes, with its
 * CommonReply observer, straight to the implementation's createRoom.
 */
package net.renrira.gameunion.chatservice.nano;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

final class ChatServiceGrpc$CreateRoomMethod implements ServerCalls.UnaryMethod<GameUnionChatProto.CreateRoomRequest, GameUnionChatProto.CommonReply> {

  final ChatServiceGrpc.ChatService serviceImpl;

  ChatServiceGrpc$CreateRoomMethod(ChatServiceGrpc.ChatService serviceImpl) {
    this.serviceImpl = serviceImpl;
  }

  @java.lang.Override
  public void invoke(GameUnionChatProto.CreateRoomRequest request,
      StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
    serviceImpl.createRoom(request, responseObserver);
  }
}
