/*
 * Adapts the ModifyNickname RPC to gRPC's unary handler type; after bindService wraps it in
 * ServerCalls.asyncUnaryCall, invoke passes each ModifyNicknameRequest and its CommonReply
 * observer unchanged to the implementation's modifyNickname.
 */
package net.renrira.gameunion.chatservice.nano;

import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

final class ChatServiceGrpc$ModifyNicknameMethod implements ServerCalls.UnaryMethod<GameUnionChatProto.ModifyNicknameRequest, GameUnionChatProto.CommonReply> {

  final ChatServiceGrpc.ChatService serviceImpl;

  ChatServiceGrpc$ModifyNicknameMethod(ChatServiceGrpc.ChatService serviceImpl) {
    this.serviceImpl = serviceImpl;
  }

  @java.lang.Override
  public void invoke(GameUnionChatProto.ModifyNicknameRequest request,
      StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
    serviceImpl.modifyNickname(request, responseObserver);
  }
}
