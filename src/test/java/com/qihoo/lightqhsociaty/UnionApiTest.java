/*
 * Calls UnionApi methods in the order the screens make them, against a UnionServer whose host is
 * put into AppConfig.hostOverride, and checks the bodies through JsonParser. Requests run off the
 * main thread and answer on the main looper. Reply.await therefore pumps the Robolectric looper
 * until a callback arrives. One Reply serves a whole test, so each call must be awaited before the
 * next is made. setUp and tearDown start a new server for every test and clear the override
 * afterwards.
 */
package com.qihoo.lightqhsociaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gl.stub.UnionServer;
import com.qihoo.lightqhsociaty.entity.ActivityInfo;
import com.qihoo.lightqhsociaty.entity.FloatWindowManager;
import com.qihoo.lightqhsociaty.entity.FriendNewInfo;
import com.qihoo.lightqhsociaty.entity.GameDetail;
import com.qihoo.lightqhsociaty.entity.GameInfo;
import com.qihoo.lightqhsociaty.entity.ItemInfo;
import com.qihoo.lightqhsociaty.entity.ScoreCounter;
import com.qihoo.lightqhsociaty.entity.UnionInfo;
import com.qihoo.lightqhsociaty.request.DownloadCallback;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.update.ApkDownloadTask;
import com.qihoo.lightqhsociaty.update.UpdateCallback;
import com.qihoo.lightqhsociaty.update.UpdateChecker;
import com.qihoo.lightqhsociaty.update.UpdateInfo;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** UnionApi's call families, as the screens make them, against the union stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class UnionApiTest {
	/**
	 * The update test replaces this field with a server it started itself, so tearDown stops
	 * whichever server is current.
	 */
	UnionServer server;
	Reply reply;

	@Before
	public void setUp() throws Exception {
		server = UnionServer.start();
		AppConfig.hostOverride = server.getHost();
		reply = new Reply();
	}

	@After
	public void tearDown() {
		server.stop();
		// Cleared so that later tests in the same JVM do not aim at a port that is now closed.
		AppConfig.hostOverride = null;
	}

	/** collects one callback; the request runs on another thread and answers on the main looper */
	static class Reply implements ResponseCallback {
		Response response;
		String tag;
		/**
		 * Set only by onFail. Because onFail also records the response and tag, await returns for
		 * failures as well as successes.
		 */
		boolean failed;

		@Override
		public void onFinish(Response response, String tag) {
			this.response = response;
			this.tag = tag;
		}

		@Override
		public void onFail(Response response, String tag) {
			onFinish(response, tag);
			failed = true;
		}

		String await() throws Exception {
			// The 10 s deadline bounds the wait. The 5 ms sleeps leave the worker thread time to
			// post its answer.
			long end = System.currentTimeMillis() + 10000;
			while (tag == null && System.currentTimeMillis() < end) {
				// idle runs the tasks posted to the main looper, which is where the callback is
				// delivered.
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(5);
			}
			// A tag that is still null after the deadline means neither callback ran.
			assertNotNull("no answer", tag);
			String body = response.getBody();
			// Clearing the tag lets the same Reply wait for the next call. The response stays set,
			// so a test can still read reply.response after await.
			tag = null;
			return body;
		}
	}

	@Test
	public void startRoute_joinThenCheckUnionFindsThePlayer() throws Exception {
		// Checked before joining, when the player is not in the union yet.
		UnionApi.checkUnion("Q20001", "t", reply);
		ActivityInfo info = JsonParser.parseUnionInfo(reply.await());
		assertFalse(info.isFinished());

		UnionApi.joinUnion("Q20001", "t", "13268", reply);
		// A rank of 0 from parseSimpleResult marks the join as accepted.
		assertEquals(0, JsonParser.parseSimpleResult(reply.await()).getRank());

		UnionApi.checkUnion("Q20001", "t", reply);
		info = JsonParser.parseUnionInfo(reply.await());
		assertTrue(info.isFinished());
		// After the join, the parsed info holds the union id in startTime and "0" in endTime.
		assertEquals("13268", info.getStartTime());
		assertEquals("0", info.getEndTime());
	}

	@Test
	public void mainHub_unionDetailFillsUnionInfoAndNotice() throws Exception {
		UnionApi.getUnionDetail("13268", reply);
		String body = reply.await();
		// parseTeamInfo fills the UnionInfo singleton as a side effect; the next two lines read it
		// from there.
		assertTrue(JsonParser.parseTeamInfo(body));
		assertEquals("星辰公会", UnionInfo.getInstance().getName());
		assertEquals("2", UnionInfo.getInstance().getPlayerCount());
		assertEquals("本周六晚八点公会战，全员集合！", JsonParser.parseNotice(body).getContent());

		UnionApi.getChatConfig(reply);
		JsonParser.parseServerConfig(reply.await());
		// parseServerConfig writes the chat host into AppConfig.serverHost.
		assertEquals("127.0.0.1", AppConfig.serverHost);

		UnionApi.getSpecialInfo("13268", reply, null);
		// saveGameConfig fills the FloatWindowManager singleton, which is read on the next line.
		JsonParser.saveGameConfig(reply.await());
		assertEquals("剑侠传", FloatWindowManager.getInstance().getNickName());
	}

	@Test
	public void update_newVersionDownloadsAndPassesTheMd5Check() throws Exception {
		// The default server is stopped and restarted from a copy of the seed with versionCode
		// "2", so the check sees a newer version.
		server.stop();
		String seed = new String(Files.readAllBytes(new File(UnionServer.SEED).toPath()), "UTF-8");
		File newer = File.createTempFile("seed", ".json");
		newer.deleteOnExit();
		// The replace matches only the exact text "versionCode": "1". If the seed is spaced
		// differently, nothing changes, no update is offered and the loop below runs until its
		// deadline.
		Files.write(newer.toPath(), seed.replace("\"versionCode\": \"1\"", "\"versionCode\": \"2\"").getBytes("UTF-8"));
		server = UnionServer.start(newer.getPath());
		AppConfig.hostOverride = server.getHost();
		// Gives StatFs on the external storage directory block counts to report to the download
		// task.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);

		final UpdateInfo[] offered = new UpdateInfo[1];
		new UpdateChecker().checkUpdate(RuntimeEnvironment.getApplication(), new UpdateCallback() {
			@Override
			public void onNoUpdate(int isPassive) {
			}

			@Override
			public void onUpdateAvailable(UpdateInfo updateInfo) {
				offered[0] = updateInfo;
			}
		}, 1);
		final List<Integer> messages = new ArrayList<Integer>();
		long end = System.currentTimeMillis() + 20000;
		// Waits up to 20 s for a handler message whose what is 3, the one the assertion requires.
		while (!messages.contains(3) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// The download starts on the test thread once the offer has arrived. Setting offered
			// back to null means only one task is ever started.
			if (offered[0] != null) {
				new ApkDownloadTask(RuntimeEnvironment.getApplication(), offered[0].downloadUrl, offered[0].apkSize,
						offered[0].apkMd5, new Handler(Looper.getMainLooper()) {
							@Override
							public void handleMessage(Message msg) {
								messages.add(msg.what);
							}
						}).execute();
				offered[0] = null;
			}
			Thread.sleep(5);
		}
		assertTrue(messages.toString(), messages.contains(3));
	}

	@Test
	public void fans_applyThenStatusIsPending() throws Exception {
		UnionApi.getFansStatus("Q10002", "t", "13268", reply);
		// Before applying, the status count is 100.
		assertEquals(100, JsonParser.parseUnionStatus(reply.await()).getCount());

		File photo = File.createTempFile("photo", ".jpg");
		photo.deleteOnExit();
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] {1, 2, 3});
		out.close();
		// Raw lists, as applyFans takes them. Text fields are name–value pairs.
		List texts = new ArrayList();
		texts.add(new FormParam("union_id", "13268"));
		texts.add(new FormParam("realname", "小月"));
		texts.add(new FormParam("mobile", "13800000000"));
		List images = new ArrayList();
		// Image entries carry a file path, not the bytes; the photo is a three-byte file.
		images.add(new FormParam("img1", photo.getPath()));
		final String[] result = new String[1];
		UnionApi.applyFans("Q10002", "t", "13268", texts, images, new ApiCallback() {
			@Override
			public void onError(int code, String message) {
				result[0] = "error " + code;
			}

			@Override
			public void onSuccess(String body) {
				result[0] = body;
			}
		});
		long end = System.currentTimeMillis() + 10000;
		// Either callback fills result[0]. An error string then fails the JSON parse below.
		while (result[0] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertEquals("success", new JSONObject(result[0]).getString("status"));

		UnionApi.getFansStatus("Q10002", "t", "13268", reply);
		ItemInfo status = JsonParser.parseUnionStatus(reply.await());
		// After the application, the count is 0 and the detail reads pending.
		assertEquals(0, status.getCount());
		assertEquals("审核中", status.getDetail());
	}

	@Test
	public void signIn_secondSignWaitsAnHour() throws Exception {
		UnionApi.getSignStatus("13268", "Q10002", "t", reply);
		// Before the first sign-in, computeScore is 0.
		assertEquals(0, JsonParser.parseSignInfo(reply.await()).computeScore());

		UnionApi.signRegistration("13268", "Q10002", "t", reply);
		assertEquals(0, JsonParser.parseDataResult(reply.await()).getCode());

		UnionApi.getSignStatus("13268", "Q10002", "t", reply);
		ScoreCounter state = JsonParser.parseSignInfo(reply.await());
		assertEquals(1, state.computeScore());
		// The note holds the countdown in seconds. The range 3500 to 3600 allows up to 100 s to
		// pass since signing while staying within the hour.
		int countdown = Integer.parseInt(state.getNote());
		assertTrue(countdown > 3500 && countdown <= 3600);

		UnionApi.signRegistration("13268", "Q10002", "t", reply);
		// A second sign-in inside the hour returns code 1.
		assertEquals(1, JsonParser.parseDataResult(reply.await()).getCode());
	}

	@Test
	public void games_listAndSearchByChineseKeyword() throws Exception {
		UnionApi.getUnionGames("13268", "Q10002", "t", reply);
		List<GameInfo> games = JsonParser.parseSoftList(RuntimeEnvironment.getApplication(), reply.await());
		assertEquals(2, games.size());
		// In parseSoftList's result, getName holds the game id, getMonth the title and getLogo the
		// package name.
		assertEquals("501", games.get(0).getName());
		assertEquals("剑侠传", games.get(0).getMonth());
		assertEquals("com.example.game.sword", games.get(0).getLogo());

		// A non-ASCII keyword checks that the query text reaches the server intact.
		UnionApi.searchGames("13268", "Q10002", "t", "农场", 0, 10, reply);
		List<GameInfo> found = JsonParser.parseSoftMap(RuntimeEnvironment.getApplication(), reply.await());
		assertEquals("502", found.get(0).getName());
	}

	@Test
	public void members_leaderKicksAMember() throws Exception {
		UnionApi.kickMember("13268", "10001", "Q10002", "t", reply);
		// A request with token Q10002 to kick 10001 is refused with rank -3. The same request with
		// Q10001 to kick 10002 succeeds with 0.
		assertEquals(-3, JsonParser.parseSimpleResult(reply.await()).getRank());

		UnionApi.kickMember("13268", "10002", "Q10001", "t", reply);
		assertEquals(0, JsonParser.parseSimpleResult(reply.await()).getRank());

		UnionApi.getUnionPlayers("13268", "Q10001", "t", 0, 20, reply);
		List<GameDetail> members = JsonParser.parseMemberList(reply.await());
		// Only one member is left after the kick.
		assertEquals(1, members.size());
		assertEquals("会长阿星", members.get(0).getName());
		assertEquals("10001", members.get(0).getLogo());
	}

	@Test
	public void friendCircle_postLikeReplyAndUnread() throws Exception {
		UnionApi.postShare("新装备到手", null, "Q10001", "t", reply);
		assertEquals(0, JsonParser.parseErrnoResult(reply.await()).index);

		UnionApi.getShareList(0, 100, "down", "Q10002", "t", "13268", reply);
		List<FriendNewInfo> shares = JsonParser.parseFriendNews(reply.await(), 1);
		assertEquals("新装备到手", shares.get(0).getContent_txt());
		// The id of the newest share is reused by the praise, reply and lookup calls below.
		int sid = shares.get(0).getMessageId();

		UnionApi.praiseShare(sid, 1, "Q10002", "t", reply);
		reply.await();
		Map extras = new HashMap();
		extras.put("WJXComment", "c");
		// The "&" checks that reply text survives form encoding. The extras map must come back on
		// the Response, as the next assertion reads.
		UnionApi.replyShare("" + sid, "恭喜 & 加油", "Q10002", "t", reply, extras);
		String body = reply.await();
		assertEquals("c", reply.response.getExtras().get("WJXComment"));
		// The label of parseErrnoData holds the id of the new comment, which is matched against
		// the lookup below.
		String commentId = JsonParser.parseErrnoData(body).label;

		UnionApi.getRepliesByIds(new String[] {"" + sid}, "Q10001", "t", reply);
		JSONObject comment = new JSONObject(reply.await()).getJSONObject("data").getJSONArray("items").getJSONObject(0);
		assertEquals(commentId, comment.getString("id"));
		assertEquals("恭喜 & 加油", comment.getString("content"));

		UnionApi.getShareList(0, 100, "down", "Q10002", "t", "13268", reply);
		// After the praise, the share is marked as liked for the viewer.
		assertTrue(JsonParser.parseFriendNews(reply.await(), 1).get(0).isIs_laud());
		UnionApi.getUnreadMessages("Q10001", "t", reply);
		// The poster has two unread items, one from the like and one from the reply.
		assertEquals(2, JsonParser.parseUnreadList(reply.await()).size());
	}

	@Test
	public void gifts_captchaImageAndWrongCode() throws Exception {
		UnionApi.getGiftRemain("9001", "Q10002", "t", reply);
		assertEquals(2, new JSONObject(reply.await()).getJSONObject("data").getInt("remain"));

		final byte[][] image = new byte[1][];
		// The captcha comes through a DownloadCallback as raw bytes. Decoding them checks that
		// they form an image.
		UnionApi.getCaptcha("Q10002", "t", "http://m.portal.example/gift/getCapcha?_t=1", new DownloadCallback() {
			@Override
			public void onFinish(byte[] data, String tag) {
				image[0] = data;
			}

			@Override
			public void onFail(Response response, String tag) {
			}
		});
		long end = System.currentTimeMillis() + 10000;
		while (image[0] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertNotNull(BitmapFactory.decodeByteArray(image[0], 0, image[0].length));

		UnionApi.pickGift(RuntimeEnvironment.getApplication(), "Q10002", "t", "10002", "http://page", "9001", "x",
				"spm", "1", "ua", reply);
		// Picking with the code "x" yields the name "fail".
		assertEquals("fail", JsonParser.parseShareInfo(reply.await()).getName());
	}

	@Test
	public void unreachableHost_failsWithTheTag() throws Exception {
		// Nothing listens on port 1 of loopback, so the connection fails. await still returns
		// because onFail sets the tag.
		AppConfig.hostOverride = "127.0.0.1:1";
		UnionApi.getUnionDetail("13268", reply);
		reply.await();
		assertTrue(reply.failed);
	}
}
