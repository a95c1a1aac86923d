/*
 * Routes the GetMyRoomList RPC through gRPC's unary handler interface: bindService wraps an
 * instance in ServerCalls.asyncUnaryCall, and each GetMyRoomListRequest arrives, with its
 * MyRoomListReply observer, at the implementation's getMyRoomList untouched.
 */
package net.renrira.gameunion.chatservice.nano;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

final class ChatServiceGrpc$GetMyRoomListMethod implements ServerCalls.UnaryMethod<GameUnionChatProto.GetMyRoomListRequest, GameUnionChatProto.MyRoomListReply> {

  final ChatServiceGrpc.ChatService serviceImpl;

  ChatServiceGrpc$GetMyRoomListMethod(ChatServiceGrpc.ChatService serviceImpl) {
    this.serviceImpl = serviceImpl;
  }

  @java.lang.Override
  public void invoke(GameUnionChatProto.GetMyRoomListRequest request,
      StreamObserver<GameUnionChatProto.MyRoomListReply> responseObserver) {
    serviceImpl.getMyRoomList(request, responseObserver);
  }
}
