/*
 * Forwards the GetUnreadChatNum RPC from gRPC's unary handler to the service: bindService wraps an
 * instance in ServerCalls.asyncUnaryCall, and each GetUnreadChatNumRequest plus its
 * UnreadChatNumReply observer reaches the implementation's getUnreadChatNum unchanged.
 */
package net.renrira.gameunion.chatservice.nano;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

final class ChatServiceGrpc$GetUnreadChatNumMethod implements ServerCalls.UnaryMethod<GameUnionChatProto.GetUnreadChatNumRequest, GameUnionChatProto.UnreadChatNumReply> {

  final ChatServiceGrpc.ChatService serviceImpl;

  ChatServiceGrpc$GetUnreadChatNumMethod(ChatServiceGrpc.ChatService serviceImpl) {
    this.serviceImpl = serviceImpl;
  }

  @java.lang.Override
  public void invoke(GameUnionChatProto.GetUnreadChatNumRequest request,
      StreamObserver<GameUnionChatProto.UnreadChatNumReply> responseObserver) {
    serviceImpl.getUnreadChatNum(request, responseObserver);
  }
}
