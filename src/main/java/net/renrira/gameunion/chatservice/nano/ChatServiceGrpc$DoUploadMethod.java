/*
 * Bridges the DoUpload RPC into gRPC's unary handler interface; after bindService wraps it, each
 * whole DoUploadRequest and its CommonReply observer are forwarded unchanged to the
 * implementation's doUpload.
 */
package net.renrira.gameunion.chatservice.nano;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

final class ChatServiceGrpc$DoUploadMethod implements ServerCalls.UnaryMethod<GameUnionChatProto.DoUploadRequest, GameUnionChatProto.CommonReply> {

  final ChatServiceGrpc.ChatService serviceImpl;

  ChatServiceGrpc$DoUploadMethod(ChatServiceGrpc.ChatService serviceImpl) {
    this.serviceImpl = serviceImpl;
  }

  @java.lang.Override
  public void invoke(GameUnionChatProto.DoUploadRequest request,
      StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
    serviceImpl.doUpload(request, responseObserver);
  }
}
