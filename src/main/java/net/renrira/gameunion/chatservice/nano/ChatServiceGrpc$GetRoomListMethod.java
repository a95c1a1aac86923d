/*
 * Routes the GetRoomList RPC through gRPC's unary handler interface; bindService wraps an instance
 * in ServerCalls.asyncUnaryCall, and invoke passes each GetRoomListRequest and its RoomListReply
 * observer to the implementation's getRoomList.
 */
package net.renrira.gameunion.chatservice.nano;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

final class ChatServiceGrpc$GetRoomListMethod implements ServerCalls.UnaryMethod<GameUnionChatProto.GetRoomListRequest, GameUnionChatProto.RoomListReply> {

  final ChatServiceGrpc.ChatService serviceImpl;

  ChatServiceGrpc$GetRoomListMethod(ChatServiceGrpc.ChatService serviceImpl) {
    this.serviceImpl = serviceImpl;
  }

  @java.lang.Override
  public void invoke(GameUnionChatProto.GetRoomListRequest request,
      StreamObserver<GameUnionChatProto.RoomListReply> responseObserver) {
    serviceImpl.getRoomList(request, responseObserver);
  }
}
