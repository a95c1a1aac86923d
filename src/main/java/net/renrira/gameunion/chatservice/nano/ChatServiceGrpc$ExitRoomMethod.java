/*
 * Connects the ExitRoom RPC to gRPC's unary handler type: bindService wraps it with
 * ServerCalls.asyncUnaryCall, and invoke forwards each ExitRoomRequest plus its CommonReply
 * observer to the implementation's exitRoom.
 */
package net.renrira.gameunion.chatservice.nano;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

final class ChatServiceGrpc$ExitRoomMethod implements ServerCalls.UnaryMethod<GameUnionChatProto.ExitRoomRequest, GameUnionChatProto.CommonReply> {

  final ChatServiceGrpc.ChatService serviceImpl;

  ChatServiceGrpc$ExitRoomMethod(ChatServiceGrpc.ChatService serviceImpl) {
    this.serviceImpl = serviceImpl;
  }

  @java.lang.Override
  public void invoke(GameUnionChatProto.ExitRoomRequest request,
      StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
    serviceImpl.exitRoom(request, responseObserver);
  }
}
