/*
 * Finds the launcher activity by scanning the manifest text. It starts local union, accounts,
 * wallet, chat and push servers and points the app's static host settings at them. It then drives
 * up to five activities in a row under Robolectric. Each hop builds the activity, pumps background
 * replies and delayed main-looper steps, prints the visible texts and follows the next started
 * intent. The last screen's decor view is drawn into a bitmap and written as a PNG.
 */
package com.gl.lightqhsociaty_13268;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.gl.stub.UnionServer;
import com.qihoo.lightqhsociaty.util.AppConfig;
import com.qihoo360.accounts.request2.ClientAuthInfo;
import com.qihoo360.accounts.server.AccountsServer;
import com.valvifen.wallet.stub.WalletServer;

import net.renrira.gameunion.chatservice.LocalChatServer;
import net.renrira.pushservice.LocalPushServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start command (README): runs the launcher activity that the manifest declares under
 * Robolectric, with the stand-in servers of stubs/ started on this machine and the app's hosts pointed
 * at them, follows the screens it opens, prints each one's visible texts and writes a PNG of the
 * last one to target/screen.png. Not one of the tests: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {

	@Test
	public void start() throws Exception {
		String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
		// The group captures the android:name of the first activity element whose body mentions
		// the LAUNCHER category before its closing tag. DOTALL lets the dot span lines, and the
		// (?!</activity>) guard stops a match from running on into a later activity.
		Matcher m = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"(?:(?!</activity>).)*android.intent.category.LAUNCHER",
				Pattern.DOTALL).matcher(manifest);
		if (!m.find()) {
			fail("the manifest declares no launcher activity yet: StartActivity is not in the build");
		}
		// Names that start with a dot are relative to the package, so ".StartActivity" becomes
		// com.gl.lightqhsociaty_13268.StartActivity.
		String name = m.group(1).startsWith(".") ? "com.gl.lightqhsociaty_13268" + m.group(1) : m.group(1);
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			fail("the launcher " + name + " is not in the build yet (left-out.txt)");
			// fail always throws; the return only lets the compiler see cls as assigned below.
			return;
		}
		// The union server must start first, because the stat upload URL on the next line is built
		// from its host.
		AppConfig.hostOverride = UnionServer.start().getHost();
		// commit writes synchronously, so the URL is in the preferences before any activity reads
		// them.
		RuntimeEnvironment.getApplication().getSharedPreferences("qh_stat", 0).edit()
				.putString("upload_url", "http://" + AppConfig.hostOverride + "/stat/upload").commit();
		ClientAuthInfo.serverUrl = new AccountsServer().start();
		System.setProperty("qpwallet.host", WalletServer.start().getBase());
		// the chat and push register ports that the union stand-in's config names
		AppConfig.serverHost = "127.0.0.1";
		AppConfig.serverPort = new LocalChatServer().start(50051);
		new LocalPushServer().start(50052);

		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity shown = null;
		// Five hops bound a chain of screens that keep starting one another.
		for (int hop = 0; hop < 5 && cls != null; hop++) {
			shown = Robolectric.buildActivity(cls, intent).setup().get();
			// Twenty rounds of 50 ms real sleep and 100 ms of looper time give each screen about 1
			// s of wall time and 2 s of looper clock.
			for (int i = 0; i < 20; i++) {
				// replies arrive from other threads; delayed steps (the start route) run on the looper's clock
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			System.out.println("== " + shown.getClass().getName());
			printTexts(shown.getWindow().getDecorView());
			// getNextStartedActivity removes the intent from the shadow's queue. A null intent, or
			// one with no component, ends the chain.
			Intent next = shadowOf(shown).getNextStartedActivity();
			if (next == null || next.getComponent() == null) {
				break;
			}
			intent = next;
			cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		}
		View root = shown.getWindow().getDecorView();
		// A screen that never laid out has zero width or height, which createBitmap rejects, so
		// both sizes are raised to at least 1.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");
	}

	private static void printTexts(View view) {
		// isShown is false if this view or any ancestor is not visible, so a hidden subtree is
		// skipped as a whole.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out so blank labels print no lines.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
