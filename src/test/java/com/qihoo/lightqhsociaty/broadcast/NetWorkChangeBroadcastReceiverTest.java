/*
 * Fakes the network state through the ConnectivityManager shadow, sends CONNECTIVITY_ACTION to the
 * application and reads the shadow application's queues of started and stopped services. A
 * connected broadcast must start PushMsgService; a disconnected one must stop it and start nothing
 * more.
 */
package com.qihoo.lightqhsociaty.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.qihoo.lightqhsociaty.socket.PushMsgService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The manifest's connectivity receiver runs the push service while a network is up. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkChangeBroadcastReceiverTest {

	@Test
	public void startsThePushServiceOnANetworkAndStopsItWithout() {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		network(cm, NetworkInfo.State.CONNECTED);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Broadcasts are delivered on the main looper, so idle runs the receiver.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PushMsgService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		network(cm, NetworkInfo.State.DISCONNECTED);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PushMsgService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// A null here shows the second broadcast did not start the service again.
		assertNull(shadowOf(app).getNextStartedService());
	}

	private static void network(ConnectivityManager cm, NetworkInfo.State state) {
		// Mobile and wifi get the same state, so the receiver sees it whichever type it checks.
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
			// valueOf(state.name()) works because CONNECTED and DISCONNECTED name constants in
			// both State and DetailedState.
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
		}
	}
}
