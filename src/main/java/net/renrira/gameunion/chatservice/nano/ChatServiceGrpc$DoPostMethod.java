/*
 * Bridges the DoPost RPC into gRPC's unary handler interface; once bindService wraps it, every
 * DoPostRequest and its CommonReply observer are passed directly to the implementation's doPost
 * with no extra processing.
 */
package net.renrira.gameunion.chatservice.nano;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

final class ChatServiceGrpc$DoPostMethod implements ServerCalls.UnaryMethod<GameUnionChatProto.DoPostRequest, GameUnionChatProto.CommonReply> {

  final ChatServiceGrpc.ChatService serviceImpl;

  ChatServiceGrpc$DoPostMethod(ChatServiceGrpc.ChatService serviceImpl) {
    this.serviceImpl = serviceImpl;
  }

  @java.lang.Override
  public void invoke(GameUnionChatProto.DoPostRequest request,
      StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
    serviceImpl.doPost(request, responseObserver);
  }
}
