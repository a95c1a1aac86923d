/*
 * Checks two broadcast receivers of MainActivity. An announcement push pops a dialog only when its
 * activityName matches the screen in front, and the dialog's OK button opens the notice list. A
 * message push shows the tip icon once a message count has been stored. Each test logs in user
 * 10001 against a local union server before MainActivity is built.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.gl.stub.UnionServer;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo.lightqhsociaty.util.AppUtils;
import com.qihoo.lightqhsociaty.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The hub's broadcast receivers: the pushed announcement popup and the new-message tip. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementReceiverTest {
	UnionServer server;
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		server = UnionServer.start();
		AppConfig.hostOverride = server.getHost();
		// Flavour and login come from StartActivityTest helpers and must be set before the
		// activity is built.
		StartActivityTest.setFansFlavour(0);
		StartActivityTest.login("10001");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
		// Clearing the override keeps later tests from pointing at this stopped server.
		AppConfig.hostOverride = null;
	}

	@Test
	public void announcementForTheShownScreenPopsUpAndOpensTheNotices() throws Exception {
		// The action is the shared constant plus the app's channel suffix, the same string the
		// receiver listens for.
		Intent push = new Intent(AppConfig.announcePushAction + AppUtils.getChannelSuffix(main));
		main.sendBroadcast(push.putExtra("gonggao", "周六公会战").putExtra("activityName", "GHChatActivity"));
		shadowOf(Looper.getMainLooper()).idle();
		// Aimed at another screen, so no dialog appears.
		assertEquals(null, ShadowDialog.getLatestDialog());

		// The intent is reused: putExtra replaces activityName and keeps the announcement text.
		main.sendBroadcast(push.putExtra("activityName", "MainActivity"));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("周六公会战", ((TextView) popup.findViewById(R.id.tv_gonggao)).getText().toString());
		popup.findViewById(R.id.tv_ok).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(GHGonggaoActivity.class.getName(), open.getComponent().getClassName());
		// The same type extra the chat hub's notice row sends.
		assertEquals("1", open.getStringExtra("type"));
	}

	@Test
	public void pushedMessageShowsTheTipWhileMessagesWait() throws Exception {
		assertEquals(View.GONE, main.findViewById(R.id.iv_msg_tip).getVisibility());
		// The receiver finds a count of 2 in the msgnum file.
		AppUtils.writeInternalFile(main, "msgnum", "2");
		PrefsHelper.putConfigValue(main, "r1flag", "true"); // a muted room: no ringtone
		main.sendBroadcast(new Intent(AppConfig.noticePushAction + AppUtils.getChannelSuffix(main)).putExtra("roomid", "r1"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_msg_tip).getVisibility());
	}
}
