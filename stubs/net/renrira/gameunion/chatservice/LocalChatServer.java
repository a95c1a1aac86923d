// Stand-in for the chat.ChatService gRPC server: rooms, members, roles, mute states and chats kept in memory, on loopback.
package net.renrira.gameunion.chatservice;

import io.grpc.Server;
import io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.renrira.gameunion.chatservice.nano.ChatServiceGrpc;
import net.renrira.gameunion.chatservice.nano.GameUnionChatProto.*;

/**
 * Answers the 15 unary calls from its own state. Role 2 is the room's creator, role 1 a manager;
 * user status 2 is muted. Each union gets a main room (type 1) that every user who asks for his
 * rooms in that union is a member of.
 */
public class LocalChatServer implements ChatServiceGrpc.ChatService {

	static class Member {
		long userId;
		String nickname;
		int role;
		int status;
		String token = UUID.randomUUID().toString();
	}

	static class Room {
		RoomInfo.Builder info;
		final Map<Long, Member> members = new LinkedHashMap<Long, Member>();
		final List<Chat> chats = new ArrayList<Chat>();
	}

	final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
	/** Uploaded files by the name DoUpload hands out. */
	public final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
	private int nextRoom = 1000;
	private long nextChat = 1;
	private Server server;

	/** Starts listening on 127.0.0.1; port 0 picks a free one. Returns the port. */
	public int start(int port) throws IOException {
		server = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", port))
				.addService(ChatServiceGrpc.bindService(this)).build().start();
		return server.getPort();
	}

	public void stop() {
		if (server != null) {
			server.shutdownNow();
		}
	}

	private static CommonReply reply(int errno, String errmsg, String data) {
		return CommonReply.newBuilder().setErrno(errno).setErrmsg(errmsg).setData(data).build();
	}

	private static <T> void answer(StreamObserver<T> observer, T reply) {
		observer.onNext(reply);
		observer.onCompleted();
	}

	private synchronized Room newRoom(int appId, long creatorId, int unionId, String name, int limit, int type) {
		Room room = new Room();
		room.info = RoomInfo.newBuilder().setRoomId(String.valueOf(nextRoom++)).setRoomName(name)
				.setAppId(appId).setCreatorId(creatorId).setUnionId(unionId).setMemberLimit(limit)
				.setTypeValue(type);
		rooms.put(room.info.getRoomId(), room);
		return room;
	}

	private static Member join(Room room, long userId, String nickname, int role) {
		Member m = room.members.get(userId);
		if (m == null) {
			m = new Member();
			m.userId = userId;
			m.role = role;
			room.members.put(userId, m);
		}
		if (nickname != null && nickname.length() > 0) {
			m.nickname = nickname;
		}
		return m;
	}

	private static RoomInfo info(Room room) {
		return room.info.setMemberCnt(room.members.size()).build();
	}

	/** The room's member with this id when his token matches, else null. */
	private static Member byToken(Room room, long userId, String token) {
		Member m = room == null ? null : room.members.get(userId);
		return m != null && m.token.equals(token) ? m : null;
	}

	private Room mainRoom(int unionId) {
		for (Room room : rooms.values()) {
			if (room.info.getUnionId() == unionId && room.info.getTypeValue() == 1) {
				return room;
			}
		}
		return newRoom(0, 0, unionId, "union " + unionId, 1000, 1);
	}

	public synchronized void createRoom(CreateRoomRequest req, StreamObserver<CommonReply> obs) {
		if (req.getRoomName().length() == 0) {
			answer(obs, reply(-1, "room name is empty", ""));
			return;
		}
		Room room = newRoom(req.getAppId(), req.getCreatorId(), req.getUnionId(), req.getRoomName(),
				req.getMemberLimit(), 0);
		join(room, req.getCreatorId(), null, 2);
		answer(obs, reply(0, "", room.info.getRoomId()));
	}

	public synchronized void deleteRoom(DeleteRoomRequest req, StreamObserver<CommonReply> obs) {
		Room room = rooms.get(req.getRoomId());
		if (room == null || room.info.getCreatorId() != req.getCreatorId()) {
			answer(obs, reply(-1, "only the creator can delete the room", ""));
			return;
		}
		rooms.remove(req.getRoomId());
		answer(obs, reply(0, "", req.getRoomId()));
	}

	public synchronized void modifyRoom(ModifyRoomRequest req, StreamObserver<CommonReply> obs) {
		Room room = rooms.get(req.getRoomId());
		if (room == null || room.info.getCreatorId() != req.getCreatorId()) {
			answer(obs, reply(-1, "only the creator can change the room", ""));
			return;
		}
		room.info.setRoomName(req.getRoomName()).setMemberLimit(req.getMemberLimit())
				.setStatusValue(req.getStatusValue());
		answer(obs, reply(0, "", req.getRoomId()));
	}

	public synchronized void joinRoom(JoinRoomRequest req, StreamObserver<CommonReply> obs) {
		Room room = rooms.get(req.getRoomId());
		if (room == null) {
			answer(obs, reply(-1, "no such room", ""));
		} else if (!room.members.containsKey(req.getUserId())
				&& room.members.size() >= room.info.getMemberLimit()) {
			answer(obs, reply(-1, "the room is full", ""));
		} else {
			join(room, req.getUserId(), req.getNickname(), 0);
			answer(obs, reply(0, "", req.getRoomId()));
		}
	}

	public synchronized void exitRoom(ExitRoomRequest req, StreamObserver<CommonReply> obs) {
		Room room = rooms.get(req.getRoomId());
		Member op = byToken(room, req.getOpUserId(), req.getAccessToken());
		Member target = room == null ? null : room.members.get(req.getUserId());
		if (op == null || target == null
				|| (op != target && (op.role == 0 || target.role >= op.role))) {
			answer(obs, reply(-1, "not allowed", ""));
			return;
		}
		room.members.remove(req.getUserId());
		answer(obs, reply(0, "", req.getRoomId()));
	}

	public synchronized void getRoomList(GetRoomListRequest req, StreamObserver<RoomListReply> obs) {
		mainRoom(req.getUnionId());
		RoomListReply.Builder b = RoomListReply.newBuilder();
		for (Room room : rooms.values()) {
			if (room.info.getUnionId() == req.getUnionId()
					&& (req.getAppIdCount() == 0 || room.info.getTypeValue() == 1
							|| req.getAppIdList().contains(room.info.getAppId()))) {
				b.addRooms(info(room));
			}
		}
		answer(obs, b.build());
	}

	public synchronized void getMyRoomList(GetMyRoomListRequest req, StreamObserver<MyRoomListReply> obs) {
		join(mainRoom(req.getUnionId()), req.getUserId(), null, 0);
		MyRoomListReply.Builder b = MyRoomListReply.newBuilder();
		for (Room room : rooms.values()) {
			Member m = room.members.get(req.getUserId());
			if (m != null && room.info.getUnionId() == req.getUnionId()) {
				b.addRooms(MyRoomInfo.newBuilder().setRoom(info(room)).setAccessToken(m.token)
						.setUserStatusValue(m.status));
			}
		}
		answer(obs, b.build());
	}

	public synchronized void getRoomUserList(GetRoomUserListRequest req, StreamObserver<RoomUserListReply> obs) {
		Room room = rooms.get(req.getRoomId());
		RoomUserListReply.Builder b = RoomUserListReply.newBuilder();
		if (room == null) {
			b.setErrno(-1).setErrmsg("no such room");
		} else {
			for (Member m : room.members.values()) {
				b.addUsers(UserInfo.newBuilder().setUserId(m.userId).setRoomId(req.getRoomId())
						.setNickname(m.nickname == null ? String.valueOf(m.userId) : m.nickname)
						.setUserRoleValue(m.role).setUserStatusValue(m.status));
			}
		}
		answer(obs, b.build());
	}

	/** Index of the first chat after start_pos (0 when start_pos is empty or unknown). */
	private static int after(Room room, String startPos) {
		for (int i = 0; i < room.chats.size(); i++) {
			if (room.chats.get(i).getChatId().equals(startPos)) {
				return i + 1;
			}
		}
		return 0;
	}

	public synchronized void getChatList(GetChatListRequest req, StreamObserver<ChatListReply> obs) {
		Room room = rooms.get(req.getRoomId());
		ChatListReply.Builder b = ChatListReply.newBuilder();
		if (room == null) {
			answer(obs, b.setErrno(-1).setErrmsg("no such room").build());
			return;
		}
		int from, to;
		if (req.getDirectionValue() == 0) {
			from = after(room, req.getStartPos());
			to = Math.min(room.chats.size(), from + req.getCount());
		} else {
			to = req.getStartPos().length() == 0 ? room.chats.size() : after(room, req.getStartPos()) - 1;
			if (to < 0) {
				to = room.chats.size();
			}
			from = Math.max(0, to - req.getCount());
		}
		b.addAllChats(room.chats.subList(from, to));
		answer(obs, b.build());
	}

	public synchronized void getUnreadChatNum(GetUnreadChatNumRequest req, StreamObserver<UnreadChatNumReply> obs) {
		Room room = rooms.get(req.getRoomId());
		UnreadChatNumReply.Builder b = UnreadChatNumReply.newBuilder();
		if (room == null) {
			b.setErrno(-1).setErrmsg("no such room");
		} else {
			b.setUnreadNum(room.chats.size() - after(room, req.getStartPos()));
		}
		answer(obs, b.build());
	}

	public synchronized void doPost(DoPostRequest req, StreamObserver<CommonReply> obs) {
		Room room = rooms.get(req.getRoomId());
		Member m = byToken(room, req.getUserId(), req.getAccessToken());
		if (m == null) {
			answer(obs, reply(-1, "not a member of this room", ""));
		} else if (m.status == 2) {
			answer(obs, reply(-1, "you are muted in this room", ""));
		} else {
			Chat chat = Chat.newBuilder().setChatId(String.valueOf(nextChat++)).setRoomId(req.getRoomId())
					.setUserId(req.getUserId()).setNickname(req.getNickname())
					.setCreateTime(System.currentTimeMillis() / 1000).setContentType(req.getContentType())
					.setContent(req.getContent()).build();
			room.chats.add(chat);
			answer(obs, reply(0, "", chat.getChatId()));
		}
	}

	public synchronized void doUpload(DoUploadRequest req, StreamObserver<CommonReply> obs) {
		byte[] data;
		try {
			data = Base64.getMimeDecoder().decode(req.getContent());
		} catch (IllegalArgumentException e) {
			answer(obs, reply(-1, "bad upload", ""));
			return;
		}
		String name = "upload/" + req.getUserId() + "_" + (uploads.size() + 1)
				+ (req.getContentTypeValue() == 2 ? ".amr" : ".png");
		uploads.put(name, data);
		answer(obs, reply(0, "", name));
	}

	public synchronized void modifyNickname(ModifyNicknameRequest req, StreamObserver<CommonReply> obs) {
		Room room = rooms.get(req.getRoomId());
		Member m = room == null ? null : room.members.get(req.getUserId());
		if (m == null) {
			answer(obs, reply(-1, "not a member of this room", ""));
			return;
		}
		m.nickname = req.getNickname();
		answer(obs, reply(0, "", req.getRoomId()));
	}

	public synchronized void setUserRole(SetUserRoleRequest req, StreamObserver<CommonReply> obs) {
		Room room = rooms.get(req.getRoomId());
		Member op = room == null ? null : room.members.get(req.getOpUserId());
		Member target = room == null ? null : room.members.get(req.getUserId());
		if (op == null || target == null || op.role != 2 || target == op) {
			answer(obs, reply(-1, "only the creator can set roles", ""));
			return;
		}
		target.role = req.getNewRoleValue();
		answer(obs, reply(0, "", req.getRoomId()));
	}

	public synchronized void updateUserStatus(UpdateUserStatusRequest req, StreamObserver<CommonReply> obs) {
		Room room = rooms.get(req.getRoomId());
		Member op = byToken(room, req.getOpUserId(), req.getAccessToken());
		Member target = room == null ? null : room.members.get(req.getUserId());
		if (op == null || target == null || op.role == 0 || target.role >= op.role) {
			answer(obs, reply(-1, "not allowed", ""));
			return;
		}
		target.status = req.getNewStatusValue();
		answer(obs, reply(0, "", req.getRoomId()));
	}
}
