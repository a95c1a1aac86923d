/*
 * Robolectric tests of the player-show feed opened from the hub: loading the shares, posting one
 * through PubActivity, a like and a reply arriving as unread messages, a poster's page, and the
 * like button. Each test starts a UnionServer, points AppConfig.hostOverride at it and logs a user
 * in, and tearDown stops the server and clears the override. The static await here is the polling
 * helper HubScreensTest also imports.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.gl.lightqhsociaty_13268.R;
import com.gl.stub.UnionServer;
import com.qihoo.lightqhsociaty.UnionApi;
import com.qihoo.lightqhsociaty.entity.FriendNewInfo;
import com.qihoo.lightqhsociaty.entity.ShareComment;
import com.qihoo.lightqhsociaty.request.Response;
import com.qihoo.lightqhsociaty.request.ResponseCallback;
import com.qihoo.lightqhsociaty.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The player-show feed as the main hub opens it: list, post a show, another player's reply. */
@RunWith(RobolectricTestRunner.class)
public class WJXActivity2Test {
	UnionServer server;

	@Before
	public void setUp() throws Exception {
		server = UnionServer.start();
		AppConfig.hostOverride = server.getHost();
		StartActivityTest.setFansFlavour(0);
		StartActivityTest.login("10001");
	}

	@After
	public void tearDown() {
		server.stop();
		AppConfig.hostOverride = null;
	}

	/**
	 * Runs the main looper forward in 100 ms steps, with short real sleeps so request threads can
	 * finish, until the condition holds or 10 seconds pass. The closing assert fails the test if
	 * the deadline passed; the condition is called at least twice, so it must have no side
	 * effects.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		assertTrue(done.call());
	}

	@Test
	public void feedListsPostsAndShowsReplies() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.activity_gh_navwjx).performClick();
		final WJXActivity2 feed = Robolectric.buildActivity(WJXActivity2.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Waits until the list holds the single stored share together with its one comment.
		await(() -> feed.adapter.getCount() == 1 && feed.adapter.getInfo(0).getComments().size() == 1);
		assertEquals("今天公会战赢了！", feed.adapter.getInfo(0).getContent_txt());

		// 发表: the title's right button opens PubActivity for a result
		feed.findViewById(R.id.right_btn).performClick();
		// Read as a for-result start, so the result can later be delivered back with the same
		// intent.
		Intent pubIntent = shadowOf(feed).getNextStartedActivityForResult().intent;
		final PubActivity pub = Robolectric.buildActivity(PubActivity.class, pubIntent).setup().get();
		((EditText) pub.findViewById(R.id.activity_pub_text)).setText(LONG_SHOW);
		pub.findViewById(R.id.right_btn).performClick();
		// PubActivity finishes once the show is sent; its result intent is then handed to the feed
		// by hand as RESULT_OK.
		await(() -> pub.isFinishing());
		shadowOf(feed).receiveResult(pubIntent, Activity.RESULT_OK, shadowOf(pub).getResultIntent());
		// The new show sits at position 0, ahead of the stored one.
		await(() -> feed.adapter.getCount() == 2);
		final FriendNewInfo mine = feed.adapter.getInfo(0);
		assertEquals(LONG_SHOW, mine.getContent_txt());
		// a fresh row, bound before it is laid out, cuts its eight lines to six and offers the toggle
		View row = feed.adapter.getView(0, null, feed.listView.getRefreshableView());
		((ViewGroup) feed.findViewById(android.R.id.content)).addView(row);
		// Idling lets the attached row lay out and count its lines; the second child of the text
		// group is the toggle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, ((ViewGroup) row.findViewById(R.id.listitem_friendcircle_event_text)).getChildAt(1).getVisibility());

		// another player likes and replies; the unread messages bring the like and that reply
		final String[] replyId = new String[1];
		final int[] answered = new int[1];
		ResponseCallback reply = new ResponseCallback() {
			public void onFinish(Response response, String tag) {
				answered[0]++;
				if ("req_reply_wjxshare".equals(tag)) {
					// The regex keeps the digits after the data key, the id the server gave the
					// reply, which the unread comment must carry.
					replyId[0] = response.getBody().replaceAll(".*\"data\":\"?(\\d+).*", "$1");
				}
			}

			public void onFail(Response response, String tag) {
			}
		};
		// Both calls pass Q10002 and T10002 instead of the logged-in user's values, so the feed
		// sees them as another player's actions.
		UnionApi.praiseShare(mine.getMessageId(), 1, "Q10002", "T10002", reply);
		UnionApi.replyShare("" + mine.getMessageId(), "恭喜", "Q10002", "T10002", reply, null);
		await(() -> answered[0] == 2);
		// Unread messages are requested directly, not left to any timer.
		feed.requestUnread();
		await(() -> mine.getApproves().contains("小月") && mine.getComments().size() == 1);
		ShareComment comment = (ShareComment) mine.getComments().get(0);
		assertEquals("恭喜", comment.content);
		assertEquals(replyId[0], comment.id);
		// Two new messages: the like and the reply.
		assertTrue(((android.widget.TextView) feed.findViewById(R.id.title)).getText().toString().contains("2条新消息"));

		// the show's owner's page shows his sex
		feed.adapter.getView(0, null, feed.listView.getRefreshableView()).findViewById(R.id.listitem_friendcircle_avator)
				.performClick();
		GameUCActivity page = Robolectric.buildActivity(GameUCActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
		final ImageView sex = (ImageView) page.findViewById(R.id.activity_gameuc_sex);
		// getCreatedFromResId tells which resource the drawable came from, so only the man icon
		// passes.
		await(() -> sex.getDrawable() != null && shadowOf(sex.getDrawable()).getCreatedFromResId() == R.drawable.icon_man);
	}

	/**
	 * Eight lines, more than the six a fresh row shows before its toggle.
	 */
	static final String LONG_SHOW = "新的玩家秀\n2\n3\n4\n5\n6\n7\n8";

	@Test
	public void likeIsRecordedAndListsTheLikers() throws Exception {
		// 小月 opens her share, which 会长阿星 has liked
		StartActivityTest.login("10002");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.activity_gh_navwjx).performClick();
		final WJXActivity2 feed = Robolectric.buildActivity(WJXActivity2.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Concatenating with an empty string turns a null list into "null" rather than throwing,
		// so the wait keeps polling.
		await(() -> feed.adapter.getCount() == 1 && "[会长阿星]".equals("" + feed.adapter.getInfo(0).getApproves()));

		// Clicking like on a freshly bound row adds the current user locally, giving two approvals
		// before any refresh.
		feed.adapter.getView(0, null, feed.listView.getRefreshableView()).findViewById(R.id.listitem_friendcircle_like).performClick();
		await(() -> feed.adapter.getInfo(0).getApproves().size() == 2);
		// the server has the like: a refresh lists both likers by their names there
		feed.refreshShares();
		await(() -> "[会长阿星, 小月]".equals("" + feed.adapter.getInfo(0).getApproves()));
		android.widget.TextView likers = (android.widget.TextView) feed.adapter.getView(0, null, feed.listView.getRefreshableView())
				.findViewById(R.id.listitem_friendcircle_discuss_approve);
		// endsWith skips whatever label comes before the names in the likers view.
		assertTrue(likers.getText().toString().endsWith("会长阿星, 小月"));
	}
}
