/*
 * Forwards the GetRoomUserList RPC from gRPC's unary handler to the service: bindService wraps an
 * instance in ServerCalls.asyncUnaryCall, and each GetRoomUserListRequest plus its
 * RoomUserListReply observer reaches the implementation's getRoomUserList without change.
 */
package net.renrira.gameunion.chatservice.nano;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

final class ChatServiceGrpc$GetRoomUserListMethod implements ServerCalls.UnaryMethod<GameUnionChatProto.GetRoomUserListRequest, GameUnionChatProto.RoomUserListReply> {

  final ChatServiceGrpc.ChatService serviceImpl;

  ChatServiceGrpc$GetRoomUserListMethod(ChatServiceGrpc.ChatService serviceImpl) {
    this.serviceImpl = serviceImpl;
  }

  @java.lang.Override
  public void invoke(GameUnionChatProto.GetRoomUserListRequest request,
      StreamObserver<GameUnionChatProto.RoomUserListReply> responseObserver) {
    serviceImpl.getRoomUserList(request, responseObserver);
  }
}
