/*
 * Adapts the JoinRoom RPC to gRPC's unary handler type; once bindService wraps it in
 * ServerCalls.asyncUnaryCall, invoke hands each JoinRoomRequest and its CommonReply observer to
 * the implementation's joinRoom as is.
 */
package net.renrira.gameunion.chatservice.nano;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

final class ChatServiceGrpc$JoinRoomMethod implements ServerCalls.UnaryMethod<GameUnionChatProto.JoinRoomRequest, GameUnionChatProto.CommonReply> {

  final ChatServiceGrpc.ChatService serviceImpl;

  ChatServiceGrpc$JoinRoomMethod(ChatServiceGrpc.ChatService serviceImpl) {
    this.serviceImpl = serviceImpl;
  }

  @java.lang.Override
  public void invoke(GameUnionChatProto.JoinRoomRequest request,
      StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
    serviceImpl.joinRoom(request, responseObserver);
  }
}
