/*
 * Provides the client and server plumbing for the chat.ChatService gRPC service, which has fifteen
 * unary RPCs. Each RPC has one static MethodDescriptor holding its full name and protobuf
 * marshallers, and every stub method and every bindService entry refers to those same descriptors,
 * so client and server agree on names and message types. Clients get an async, blocking or future
 * stub from a Channel, and each stub call opens a new ClientCall with that stub's CallOptions.
 * Servers implement ChatService and register it through bindService, which routes each method to a
 * small adapter class that forwards to the implementation.
 */
package net.renrira.gameunion.chatservice.nano;

public class ChatServiceGrpc {

  /**
   * The private constructor blocks instantiation; everything here is reached through static
   * members and nested types.
   */
  private ChatServiceGrpc() {}

  /**
   * Passed to ServerServiceDefinition.builder in bindService, so it names the service the server
   * exposes; the descriptors below repeat the "chat.ChatService" literal on their own, so a rename
   * has to change all of them together or clients and server will disagree on full method names.
   */
  public static final String SERVICE_NAME = "chat.ChatService";

  // Static method descriptors, one per RPC.
  public static final io.grpc.MethodDescriptor<GameUnionChatProto.CreateRoomRequest,
      GameUnionChatProto.CommonReply> METHOD_CREATE_ROOM =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "chat.ChatService", "CreateRoom"),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.CreateRoomRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.CommonReply.getDefaultInstance()));
  /**
   * Every descriptor has this shape: UNARY type, a full name built by generateFullMethodName as
   * service, slash, method (here "chat.ChatService/DeleteRoom"), and request and response
   * marshallers taken from each message's default instance, which supplies the parser that turns
   * wire bytes back into messages. The full name is what peers match on, so changing the method
   * string breaks calls between existing clients and servers.
   */
  public static final io.grpc.MethodDescriptor<GameUnionChatProto.DeleteRoomRequest,
      GameUnionChatProto.CommonReply> METHOD_DELETE_ROOM =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "chat.ChatService", "DeleteRoom"),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.DeleteRoomRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.CommonReply.getDefaultInstance()));
  /**
   * ModifyRoom, like CreateRoom, DeleteRoom, JoinRoom and ExitRoom, answers with a CommonReply;
   * the generic types tie each marshaller to the declared message types, so passing the wrong
   * default instance fails to compile.
   */
  public static final io.grpc.MethodDescriptor<GameUnionChatProto.ModifyRoomRequest,
      GameUnionChatProto.CommonReply> METHOD_MODIFY_ROOM =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "chat.ChatService", "ModifyRoom"),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.ModifyRoomRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.CommonReply.getDefaultInstance()));
  /**
   * Full name "chat.ChatService/JoinRoom"; the joinRoom methods of all three stubs and the
   * JoinRoom entry in bindService share this one object.
   */
  public static final io.grpc.MethodDescriptor<GameUnionChatProto.JoinRoomRequest,
      GameUnionChatProto.CommonReply> METHOD_JOIN_ROOM =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "chat.ChatService", "JoinRoom"),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.JoinRoomRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.CommonReply.getDefaultInstance()));
  /**
   * The request marshaller serialises ExitRoomRequest on the client and parses it on the server;
   * the CommonReply marshaller does the reverse for the answer.
   */
  public static final io.grpc.MethodDescriptor<GameUnionChatProto.ExitRoomRequest,
      GameUnionChatProto.CommonReply> METHOD_EXIT_ROOM =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "chat.ChatService", "ExitRoom"),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.ExitRoomRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.CommonReply.getDefaultInstance()));
  /**
   * First of five RPCs whose reply is not CommonReply: RoomListReply, MyRoomListReply,
   * RoomUserListReply, ChatListReply and UnreadChatNumReply each get their own response
   * marshaller.
   */
  public static final io.grpc.MethodDescriptor<GameUnionChatProto.GetRoomListRequest,
      GameUnionChatProto.RoomListReply> METHOD_GET_ROOM_LIST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "chat.ChatService", "GetRoomList"),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.GetRoomListRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.RoomListReply.getDefaultInstance()));
  /**
   * Maps "chat.ChatService/GetMyRoomList" to GetMyRoomListRequest in and MyRoomListReply out,
   * parsed with the reply's default-instance parser.
   */
  public static final io.grpc.MethodDescriptor<GameUnionChatProto.GetMyRoomListRequest,
      GameUnionChatProto.MyRoomListReply> METHOD_GET_MY_ROOM_LIST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "chat.ChatService", "GetMyRoomList"),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.GetMyRoomListRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.MyRoomListReply.getDefaultInstance()));
  /**
   * Pairs GetRoomUserListRequest with RoomUserListReply under the full name
   * "chat.ChatService/GetRoomUserList".
   */
  public static final io.grpc.MethodDescriptor<GameUnionChatProto.GetRoomUserListRequest,
      GameUnionChatProto.RoomUserListReply> METHOD_GET_ROOM_USER_LIST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "chat.ChatService", "GetRoomUserList"),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.GetRoomUserListRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.RoomUserListReply.getDefaultInstance()));
  /**
   * Pairs GetChatListRequest with ChatListReply under "chat.ChatService/GetChatList"; the stubs'
   * getChatList methods and bindService both use it.
   */
  public static final io.grpc.MethodDescriptor<GameUnionChatProto.GetChatListRequest,
      GameUnionChatProto.ChatListReply> METHOD_GET_CHAT_LIST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "chat.ChatService", "GetChatList"),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.GetChatListRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.ChatListReply.getDefaultInstance()));
  /**
   * Last of the five RPCs with their own reply type; the answer is decoded as UnreadChatNumReply.
   */
  public static final io.grpc.MethodDescriptor<GameUnionChatProto.GetUnreadChatNumRequest,
      GameUnionChatProto.UnreadChatNumReply> METHOD_GET_UNREAD_CHAT_NUM =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "chat.ChatService", "GetUnreadChatNum"),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.GetUnreadChatNumRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.UnreadChatNumReply.getDefaultInstance()));
  /**
   * From here to the end the reply type is CommonReply again, so DoPost and the four descriptors
   * after it share one response message with the room RPCs above and differ only in request type.
   */
  public static final io.grpc.MethodDescriptor<GameUnionChatProto.DoPostRequest,
      GameUnionChatProto.CommonReply> METHOD_DO_POST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "chat.ChatService", "DoPost"),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.DoPostRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.CommonReply.getDefaultInstance()));
  /**
   * Full name "chat.ChatService/ModifyNickname", taking a ModifyNicknameRequest.
   */
  public static final io.grpc.MethodDescriptor<GameUnionChatProto.ModifyNicknameRequest,
      GameUnionChatProto.CommonReply> METHOD_MODIFY_NICKNAME =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "chat.ChatService", "ModifyNickname"),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.ModifyNicknameRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.CommonReply.getDefaultInstance()));
  /**
   * Full name "chat.ChatService/SetUserRole", taking a SetUserRoleRequest.
   */
  public static final io.grpc.MethodDescriptor<GameUnionChatProto.SetUserRoleRequest,
      GameUnionChatProto.CommonReply> METHOD_SET_USER_ROLE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "chat.ChatService", "SetUserRole"),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.SetUserRoleRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.CommonReply.getDefaultInstance()));
  /**
   * Full name "chat.ChatService/UpdateUserStatus", taking an UpdateUserStatusRequest.
   */
  public static final io.grpc.MethodDescriptor<GameUnionChatProto.UpdateUserStatusRequest,
      GameUnionChatProto.CommonReply> METHOD_UPDATE_USER_STATUS =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "chat.ChatService", "UpdateUserStatus"),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.UpdateUserStatusRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.CommonReply.getDefaultInstance()));
  /**
   * Still a single-message UNARY call, so the whole DoUploadRequest travels as one message rather
   * than being streamed in pieces.
   */
  public static final io.grpc.MethodDescriptor<GameUnionChatProto.DoUploadRequest,
      GameUnionChatProto.CommonReply> METHOD_DO_UPLOAD =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "chat.ChatService", "DoUpload"),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.DoUploadRequest.getDefaultInstance()),
          io.grpc.protobuf.ProtoUtils.marshaller(GameUnionChatProto.CommonReply.getDefaultInstance()));

  /**
   * Creates a new async stub for the service
   */
  public static ChatServiceStub newStub(io.grpc.Channel channel) {
    // The stub constructors are package-private, so callers outside this package get stubs through
    // these factories; a new stub starts with default CallOptions, and the with-methods inherited
    // from AbstractStub return configured copies through build.
    return new ChatServiceStub(channel);
  }

  /**
   * Creates a new blocking-style stub for the service
   */
  public static ChatServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Calls on the returned stub hold the calling thread until the reply or an error arrives, and
    // failures come back as StatusRuntimeException rather than through an observer.
    return new ChatServiceBlockingStub(channel);
  }

  /**
   * Creates a new future-style stub for the service
   */
  public static ChatServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // The future-style stub returns a pending result of type com.google.common.util.concurrent.ListenableFuture for each call.
    return new ChatServiceFutureStub(channel);
  }

  /**
   * Server-side contract: an implementation is handed to bindService, and each method receives the
   * decoded request plus an observer for the reply. For these unary RPCs the implementation
   * delivers one reply with onNext followed by onCompleted, or ends the call with onError.
   * ChatServiceStub also implements this interface, so a stub fits anywhere a ChatService is
   * expected.
   */
  public static interface ChatService {

    /**
     * Reached through ChatServiceGrpc$CreateRoomMethod.invoke; the call stays open until the
     * observer is completed or failed, so an implementation that calls neither leaves the client
     * waiting until its deadline or cancellation.
     */
    public void createRoom(GameUnionChatProto.CreateRoomRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver);

    /**
     * Same single-reply rule as createRoom, answered with a CommonReply.
     */
    public void deleteRoom(GameUnionChatProto.DeleteRoomRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver);

    public void modifyRoom(GameUnionChatProto.ModifyRoomRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver);

    public void joinRoom(GameUnionChatProto.JoinRoomRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver);

    public void exitRoom(GameUnionChatProto.ExitRoomRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver);

    /**
     * Only the reply type differs from the room methods above; the observer expects one
     * RoomListReply.
     */
    public void getRoomList(GameUnionChatProto.GetRoomListRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.RoomListReply> responseObserver);

    public void getMyRoomList(GameUnionChatProto.GetMyRoomListRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.MyRoomListReply> responseObserver);

    public void getRoomUserList(GameUnionChatProto.GetRoomUserListRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.RoomUserListReply> responseObserver);

    /**
     * The observer expects one ChatListReply, sent with onNext before onCompleted.
     */
    public void getChatList(GameUnionChatProto.GetChatListRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.ChatListReply> responseObserver);

    /**
     * The observer expects one UnreadChatNumReply.
     */
    public void getUnreadChatNum(GameUnionChatProto.GetUnreadChatNumRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.UnreadChatNumReply> responseObserver);

    public void doPost(GameUnionChatProto.DoPostRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver);

    public void modifyNickname(GameUnionChatProto.ModifyNicknameRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver);

    public void setUserRole(GameUnionChatProto.SetUserRoleRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver);

    public void updateUserStatus(GameUnionChatProto.UpdateUserStatusRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver);

    /**
     * The request arrives whole because DoUpload is unary, so its size is bounded by the server's
     * maximum inbound message size.
     */
    public void doUpload(GameUnionChatProto.DoUploadRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver);
  }

  /**
   * Synchronous client view of the same fifteen RPCs, implemented by ChatServiceBlockingStub; each
   * method returns the reply directly instead of taking an observer.
   */
  public static interface ChatServiceBlockingClient {

    public GameUnionChatProto.CommonReply createRoom(GameUnionChatProto.CreateRoomRequest request);

    public GameUnionChatProto.CommonReply deleteRoom(GameUnionChatProto.DeleteRoomRequest request);

    public GameUnionChatProto.CommonReply modifyRoom(GameUnionChatProto.ModifyRoomRequest request);

    public GameUnionChatProto.CommonReply joinRoom(GameUnionChatProto.JoinRoomRequest request);

    public GameUnionChatProto.CommonReply exitRoom(GameUnionChatProto.ExitRoomRequest request);

    public GameUnionChatProto.RoomListReply getRoomList(GameUnionChatProto.GetRoomListRequest request);

    public GameUnionChatProto.MyRoomListReply getMyRoomList(GameUnionChatProto.GetMyRoomListRequest request);

    public GameUnionChatProto.RoomUserListReply getRoomUserList(GameUnionChatProto.GetRoomUserListRequest request);

    public GameUnionChatProto.ChatListReply getChatList(GameUnionChatProto.GetChatListRequest request);

    public GameUnionChatProto.UnreadChatNumReply getUnreadChatNum(GameUnionChatProto.GetUnreadChatNumRequest request);

    public GameUnionChatProto.CommonReply doPost(GameUnionChatProto.DoPostRequest request);

    public GameUnionChatProto.CommonReply modifyNickname(GameUnionChatProto.ModifyNicknameRequest request);

    public GameUnionChatProto.CommonReply setUserRole(GameUnionChatProto.SetUserRoleRequest request);

    public GameUnionChatProto.CommonReply updateUserStatus(GameUnionChatProto.UpdateUserStatusRequest request);

    public GameUnionChatProto.CommonReply doUpload(GameUnionChatProto.DoUploadRequest request);
  }

  /**
   * Future-based client view implemented by ChatServiceFutureStub; each method returns at once
   * with a Guava ListenableFuture that later holds the reply or the call's failure.
   */
  public static interface ChatServiceFutureClient {

    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> createRoom(
        GameUnionChatProto.CreateRoomRequest request);

    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> deleteRoom(
        GameUnionChatProto.DeleteRoomRequest request);

    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> modifyRoom(
        GameUnionChatProto.ModifyRoomRequest request);

    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> joinRoom(
        GameUnionChatProto.JoinRoomRequest request);

    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> exitRoom(
        GameUnionChatProto.ExitRoomRequest request);

    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.RoomListReply> getRoomList(
        GameUnionChatProto.GetRoomListRequest request);

    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.MyRoomListReply> getMyRoomList(
        GameUnionChatProto.GetMyRoomListRequest request);

    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.RoomUserListReply> getRoomUserList(
        GameUnionChatProto.GetRoomUserListRequest request);

    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.ChatListReply> getChatList(
        GameUnionChatProto.GetChatListRequest request);

    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.UnreadChatNumReply> getUnreadChatNum(
        GameUnionChatProto.GetUnreadChatNumRequest request);

    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> doPost(
        GameUnionChatProto.DoPostRequest request);

    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> modifyNickname(
        GameUnionChatProto.ModifyNicknameRequest request);

    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> setUserRole(
        GameUnionChatProto.SetUserRoleRequest request);

    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> updateUserStatus(
        GameUnionChatProto.UpdateUserStatusRequest request);

    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> doUpload(
        GameUnionChatProto.DoUploadRequest request);
  }

  /**
   * Async client: each method starts a call and returns right away, with the outcome delivered to
   * the caller's StreamObserver. Because it implements ChatService, the same method set describes
   * both ends of the connection.
   */
  public static class ChatServiceStub extends io.grpc.stub.AbstractStub<ChatServiceStub>
      implements ChatService {
    /**
     * Used by newStub; the stub keeps the default CallOptions until a with-method builds a
     * configured copy.
     */
    ChatServiceStub(io.grpc.Channel channel) {
      super(channel);
    }

    /**
     * Only build uses this, so options such as a deadline go into a fresh stub instead of changing
     * this one, whose fields AbstractStub keeps final.
     */
    private ChatServiceStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub's with-methods (deadline, compression, executor and others) call build with the
     * changed CallOptions; returning the concrete type keeps those copies typed as ChatServiceStub
     * so the RPC methods stay callable.
     */
    @Override
    protected ChatServiceStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ChatServiceStub(channel, callOptions);
    }

    /**
     * Each call opens a fresh ClientCall on the stub's channel with its current options;
     * asyncUnaryCall sends the request, half-closes, and reports one onNext then onCompleted, or
     * onError carrying the call's status.
     */
    @Override
    public void createRoom(GameUnionChatProto.CreateRoomRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_CREATE_ROOM, getCallOptions()), request, responseObserver);
    }

    /**
     * Every RPC has its own request type, so passing another method's descriptor here would fail
     * to compile.
     */
    @Override
    public void deleteRoom(GameUnionChatProto.DeleteRoomRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_DELETE_ROOM, getCallOptions()), request, responseObserver);
    }

    @Override
    public void modifyRoom(GameUnionChatProto.ModifyRoomRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_MODIFY_ROOM, getCallOptions()), request, responseObserver);
    }

    @Override
    public void joinRoom(GameUnionChatProto.JoinRoomRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_JOIN_ROOM, getCallOptions()), request, responseObserver);
    }

    @Override
    public void exitRoom(GameUnionChatProto.ExitRoomRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_EXIT_ROOM, getCallOptions()), request, responseObserver);
    }

    /**
     * The observer is typed for RoomListReply, matching the response marshaller of
     * METHOD_GET_ROOM_LIST.
     */
    @Override
    public void getRoomList(GameUnionChatProto.GetRoomListRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.RoomListReply> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_GET_ROOM_LIST, getCallOptions()), request, responseObserver);
    }

    @Override
    public void getMyRoomList(GameUnionChatProto.GetMyRoomListRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.MyRoomListReply> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_GET_MY_ROOM_LIST, getCallOptions()), request, responseObserver);
    }

    @Override
    public void getRoomUserList(GameUnionChatProto.GetRoomUserListRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.RoomUserListReply> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_GET_ROOM_USER_LIST, getCallOptions()), request, responseObserver);
    }

    @Override
    public void getChatList(GameUnionChatProto.GetChatListRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.ChatListReply> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_GET_CHAT_LIST, getCallOptions()), request, responseObserver);
    }

    /**
     * Reports a single UnreadChatNumReply, or onError, to the given observer.
     */
    @Override
    public void getUnreadChatNum(GameUnionChatProto.GetUnreadChatNumRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.UnreadChatNumReply> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_GET_UNREAD_CHAT_NUM, getCallOptions()), request, responseObserver);
    }

    @Override
    public void doPost(GameUnionChatProto.DoPostRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_DO_POST, getCallOptions()), request, responseObserver);
    }

    @Override
    public void modifyNickname(GameUnionChatProto.ModifyNicknameRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_MODIFY_NICKNAME, getCallOptions()), request, responseObserver);
    }

    @Override
    public void setUserRole(GameUnionChatProto.SetUserRoleRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_SET_USER_ROLE, getCallOptions()), request, responseObserver);
    }

    @Override
    public void updateUserStatus(GameUnionChatProto.UpdateUserStatusRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_UPDATE_USER_STATUS, getCallOptions()), request, responseObserver);
    }

    /**
     * The whole upload request goes out as one message in this unary call; nothing is sent in
     * chunks.
     */
    @Override
    public void doUpload(GameUnionChatProto.DoUploadRequest request,
        io.grpc.stub.StreamObserver<GameUnionChatProto.CommonReply> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_DO_UPLOAD, getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client: every method waits on the calling thread for the single reply and returns it,
   * so it never needs an observer.
   */
  public static class ChatServiceBlockingStub extends io.grpc.stub.AbstractStub<ChatServiceBlockingStub>
      implements ChatServiceBlockingClient {
    ChatServiceBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ChatServiceBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Gives with-method copies the concrete ChatServiceBlockingStub type, as build does in the
     * async stub.
     */
    @Override
    protected ChatServiceBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ChatServiceBlockingStub(channel, callOptions);
    }

    /**
     * blockingUnaryCall sends the request and waits; a non-OK status is thrown as
     * StatusRuntimeException, so callers handle failure with try/catch.
     */
    @Override
    public GameUnionChatProto.CommonReply createRoom(GameUnionChatProto.CreateRoomRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel().newCall(METHOD_CREATE_ROOM, getCallOptions()), request);
    }

    @Override
    public GameUnionChatProto.CommonReply deleteRoom(GameUnionChatProto.DeleteRoomRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel().newCall(METHOD_DELETE_ROOM, getCallOptions()), request);
    }

    @Override
    public GameUnionChatProto.CommonReply modifyRoom(GameUnionChatProto.ModifyRoomRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel().newCall(METHOD_MODIFY_ROOM, getCallOptions()), request);
    }

    @Override
    public GameUnionChatProto.CommonReply joinRoom(GameUnionChatProto.JoinRoomRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel().newCall(METHOD_JOIN_ROOM, getCallOptions()), request);
    }

    @Override
    public GameUnionChatProto.CommonReply exitRoom(GameUnionChatProto.ExitRoomRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel().newCall(METHOD_EXIT_ROOM, getCallOptions()), request);
    }

    /**
     * Returns the RoomListReply decoded by the response marshaller of METHOD_GET_ROOM_LIST.
     */
    @Override
    public GameUnionChatProto.RoomListReply getRoomList(GameUnionChatProto.GetRoomListRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel().newCall(METHOD_GET_ROOM_LIST, getCallOptions()), request);
    }

    @Override
    public GameUnionChatProto.MyRoomListReply getMyRoomList(GameUnionChatProto.GetMyRoomListRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel().newCall(METHOD_GET_MY_ROOM_LIST, getCallOptions()), request);
    }

    @Override
    public GameUnionChatProto.RoomUserListReply getRoomUserList(GameUnionChatProto.GetRoomUserListRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel().newCall(METHOD_GET_ROOM_USER_LIST, getCallOptions()), request);
    }

    @Override
    public GameUnionChatProto.ChatListReply getChatList(GameUnionChatProto.GetChatListRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel().newCall(METHOD_GET_CHAT_LIST, getCallOptions()), request);
    }

    @Override
    public GameUnionChatProto.UnreadChatNumReply getUnreadChatNum(GameUnionChatProto.GetUnreadChatNumRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel().newCall(METHOD_GET_UNREAD_CHAT_NUM, getCallOptions()), request);
    }

    @Override
    public GameUnionChatProto.CommonReply doPost(GameUnionChatProto.DoPostRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel().newCall(METHOD_DO_POST, getCallOptions()), request);
    }

    @Override
    public GameUnionChatProto.CommonReply modifyNickname(GameUnionChatProto.ModifyNicknameRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel().newCall(METHOD_MODIFY_NICKNAME, getCallOptions()), request);
    }

    @Override
    public GameUnionChatProto.CommonReply setUserRole(GameUnionChatProto.SetUserRoleRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel().newCall(METHOD_SET_USER_ROLE, getCallOptions()), request);
    }

    @Override
    public GameUnionChatProto.CommonReply updateUserStatus(GameUnionChatProto.UpdateUserStatusRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel().newCall(METHOD_UPDATE_USER_STATUS, getCallOptions()), request);
    }

    @Override
    public GameUnionChatProto.CommonReply doUpload(GameUnionChatProto.DoUploadRequest request) {
      // Holds the thread for the full round trip of one upload message; a deadline set through
      // withDeadlineAfter on a copy of this stub bounds that wait.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel().newCall(METHOD_DO_UPLOAD, getCallOptions()), request);
    }
  }

  /**
   * Future client: every method starts its call and returns a ListenableFuture immediately, so
   * callers can attach listeners or block on get later.
   */
  public static class ChatServiceFutureStub extends io.grpc.stub.AbstractStub<ChatServiceFutureStub>
      implements ChatServiceFutureClient {
    ChatServiceFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ChatServiceFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected ChatServiceFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      // Keeps with-method copies typed as ChatServiceFutureStub.
      return new ChatServiceFutureStub(channel, callOptions);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> createRoom(
        GameUnionChatProto.CreateRoomRequest request) {
      // futureUnaryCall returns a ListenableFuture at once; a failed call completes the future
      // exceptionally instead of throwing here, and cancelling the future cancels the RPC.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_CREATE_ROOM, getCallOptions()), request);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> deleteRoom(
        GameUnionChatProto.DeleteRoomRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_DELETE_ROOM, getCallOptions()), request);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> modifyRoom(
        GameUnionChatProto.ModifyRoomRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_MODIFY_ROOM, getCallOptions()), request);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> joinRoom(
        GameUnionChatProto.JoinRoomRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_JOIN_ROOM, getCallOptions()), request);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> exitRoom(
        GameUnionChatProto.ExitRoomRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_EXIT_ROOM, getCallOptions()), request);
    }

    /**
     * The future holds a RoomListReply once the server answers.
     */
    @Override
    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.RoomListReply> getRoomList(
        GameUnionChatProto.GetRoomListRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_GET_ROOM_LIST, getCallOptions()), request);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.MyRoomListReply> getMyRoomList(
        GameUnionChatProto.GetMyRoomListRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_GET_MY_ROOM_LIST, getCallOptions()), request);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.RoomUserListReply> getRoomUserList(
        GameUnionChatProto.GetRoomUserListRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_GET_ROOM_USER_LIST, getCallOptions()), request);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.ChatListReply> getChatList(
        GameUnionChatProto.GetChatListRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_GET_CHAT_LIST, getCallOptions()), request);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.UnreadChatNumReply> getUnreadChatNum(
        GameUnionChatProto.GetUnreadChatNumRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_GET_UNREAD_CHAT_NUM, getCallOptions()), request);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> doPost(
        GameUnionChatProto.DoPostRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_DO_POST, getCallOptions()), request);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> modifyNickname(
        GameUnionChatProto.ModifyNicknameRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_MODIFY_NICKNAME, getCallOptions()), request);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> setUserRole(
        GameUnionChatProto.SetUserRoleRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_SET_USER_ROLE, getCallOptions()), request);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> updateUserStatus(
        GameUnionChatProto.UpdateUserStatusRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_UPDATE_USER_STATUS, getCallOptions()), request);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture<GameUnionChatProto.CommonReply> doUpload(
        GameUnionChatProto.DoUploadRequest request) {
      // The future completes only after the whole upload message is sent and the CommonReply
      // arrives.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_DO_UPLOAD, getCallOptions()), request);
    }
  }

  /**
   * Builds the server-side definition for SERVICE_NAME: each of the fifteen descriptors is paired
   * with a handler that ServerCalls.asyncUnaryCall makes from its adapter class, and every adapter
   * holds the same serviceImpl. Register the result with a gRPC server's addService; an RPC left
   * out of this list is answered by the server as unimplemented.
   */
  public static io.grpc.ServerServiceDefinition bindService(
      final ChatService serviceImpl) {
    // Each adapter's invoke calls the matching serviceImpl method with the decoded request and a
    // reply observer; build() fixes the method set, so adding an RPC means a new descriptor, a new
    // adapter and a new addMethod entry here.
    return io.grpc.ServerServiceDefinition.builder(SERVICE_NAME)
        .addMethod(
          METHOD_CREATE_ROOM,
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new ChatServiceGrpc$CreateRoomMethod(serviceImpl)))
        .addMethod(
          METHOD_DELETE_ROOM,
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new ChatServiceGrpc$DeleteRoomMethod(serviceImpl)))
        .addMethod(
          METHOD_MODIFY_ROOM,
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new ChatServiceGrpc$ModifyRoomMethod(serviceImpl)))
        .addMethod(
          METHOD_JOIN_ROOM,
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new ChatServiceGrpc$JoinRoomMethod(serviceImpl)))
        .addMethod(
          METHOD_EXIT_ROOM,
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new ChatServiceGrpc$ExitRoomMethod(serviceImpl)))
        .addMethod(
          METHOD_GET_ROOM_LIST,
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new ChatServiceGrpc$GetRoomListMethod(serviceImpl)))
        .addMethod(
          METHOD_GET_MY_ROOM_LIST,
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new ChatServiceGrpc$GetMyRoomListMethod(serviceImpl)))
        .addMethod(
          METHOD_GET_ROOM_USER_LIST,
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new ChatServiceGrpc$GetRoomUserListMethod(serviceImpl)))
        .addMethod(
          METHOD_GET_CHAT_LIST,
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new ChatServiceGrpc$GetChatListMethod(serviceImpl)))
        .addMethod(
          METHOD_GET_UNREAD_CHAT_NUM,
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new ChatServiceGrpc$GetUnreadChatNumMethod(serviceImpl)))
        .addMethod(
          METHOD_DO_POST,
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new ChatServiceGrpc$DoPostMethod(serviceImpl)))
        .addMethod(
          METHOD_MODIFY_NICKNAME,
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new ChatServiceGrpc$ModifyNicknameMethod(serviceImpl)))
        .addMethod(
          METHOD_SET_USER_ROLE,
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new ChatServiceGrpc$SetUserRoleMethod(serviceImpl)))
        .addMethod(
          METHOD_UPDATE_USER_STATUS,
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new ChatServiceGrpc$UpdateUserStatusMethod(serviceImpl)))
        .addMethod(
          METHOD_DO_UPLOAD,
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new ChatServiceGrpc$DoUploadMethod(serviceImpl))).build();
  }
}
