/*
 * Connects the GetChatList RPC to gRPC's unary handler type; bindService wraps it with
 * ServerCalls.asyncUnaryCall, and invoke forwards each GetChatListRequest with its ChatListReply
 * observer to the implementation's getChatList unchanged.
 */
package net.renrira.gameunion.chatservice.nano;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

final class ChatServiceGrpc$GetChatListMethod implements ServerCalls.UnaryMethod<GameUnionChatProto.GetChatListRequest, GameUnionChatProto.ChatListReply> {

  final ChatServiceGrpc.ChatService serviceImpl;

  ChatServiceGrpc$GetChatListMethod(ChatServiceGrpc.ChatService serviceImpl) {
    this.serviceImpl = serviceImpl;
  }

  @java.lang.Override
  public void invoke(GameUnionChatProto.GetChatListRequest request,
      StreamObserver<GameUnionChatProto.ChatListReply> responseObserver) {
    serviceImpl.getChatList(request, responseObserver);
  }
}
