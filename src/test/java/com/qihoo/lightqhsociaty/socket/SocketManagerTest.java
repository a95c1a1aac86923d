/*
 * Points SocketConnection's static ip and port at a local ServerSocket and queues "hello" through
 * SocketManager. It then reads exactly those five bytes on the accepted peer connection. Next it
 * waits for the writer thread to reach WAITING, closes the connection, and calls
 * SocketManager.exit. The test expects the writer thread to be gone and no thread to have thrown
 * an uncaught exception.
 */
package com.qihoo.lightqhsociaty.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message socket's writer, as logout (SocketManager.exit) leaves it. */
@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

	/**
	 * Finds the writer by scanning every live thread's stack for a frame in SocketWriteThread.
	 * Returns null when no thread has such a frame.
	 */
	private static Thread writer() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (frame.getClassName().equals(SocketWriteThread.class.getName())) {
					return thread.getKey();
				}
			}
		}
		return null;
	}

	@Test
	public void writerSendsWhatIsQueuedAndEndsAtExit() throws Exception {
		final List<Throwable> crashes = new ArrayList<Throwable>();
		// Uncaught exceptions from any thread are collected, and the finally block removes this
		// handler again.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try (ServerSocket server = new ServerSocket(0)) {
			SocketConnection.ip = "127.0.0.1";
			SocketConnection.port = server.getLocalPort();
			SocketManager.getInstance().sendData("hello");
			Socket peer = server.accept();
			InputStream in = peer.getInputStream();
			byte[] got = new byte[5];
			// A read may return fewer bytes than asked for, so the loop continues until all five
			// have arrived.
			for (int n = 0; n < 5; n += in.read(got, n, 5 - n)) {
			}
			assertEquals("hello", new String(got));

			// once the writer waits on the empty queue, logout closes the connection and the manager
			long end = System.currentTimeMillis() + 5000;
			// Waits up to 5 seconds for the writer to park.
			while (writer().getState() != Thread.State.WAITING && System.currentTimeMillis() < end) {
				Thread.sleep(50);
			}
			SocketConnection.getInstance().close();
			SocketManager.exit();
			end = System.currentTimeMillis() + 5000;
			// Waits up to 5 seconds for the writer thread to end after exit.
			while (writer() != null && System.currentTimeMillis() < end) {
				Thread.sleep(50);
			}
			assertTrue("the writer still waits", writer() == null);
			assertTrue(crashes.toString(), crashes.isEmpty());
			peer.close();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}
}
