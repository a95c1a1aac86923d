/*
 * Reader thread for the push socket. It waits on the service's selector, drains each readable
 * event with readData, and splits the bytes into frames at pairs of 0 bytes. Each frame goes to
 * resolveObject on this same thread. Any exception ends the thread and marks the service
 * disconnected.
 */
package com.qihoo.lightqhsociaty.socket;

import com.qihoo.lightqhsociaty.util.Logger;

import java.nio.channels.SelectionKey;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

class ReadRunnable implements Runnable {
	final PushMsgService service;

	ReadRunnable(PushMsgService service) {
		this.service = service;
	}

	int count;
	byte[] data;
	int index;
	/**
	 * Bytes after the last separator of the previous read, waiting for the rest of their frame.
	 */
	byte[] pending;

	/**
	 * Returns a followed by b in a new array; for example, [1,2] and [3] give [1,2,3].
	 */
	private static byte[] concat(byte[] a, byte[] b) {
		byte[] out = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}

	@Override
	public void run() {
		try {
			while (!service.mReadIsExit) {
				if (PushMsgService.mSocket != null && PushMsgService.mSocket.isConnected()) {
					// Blocks until the socket is readable or the thread is interrupted; a count of
					// 0, as after an interrupt, loops back to check the exit flag.
					int readyChannels = service.selector.select();
					Logger.logDebug("PushMsgService", "readyChannels=" + readyChannels);
					if (readyChannels != 0) {
						Set<SelectionKey> selectedKeys = service.selector.selectedKeys();
						Iterator<SelectionKey> keyIterator = selectedKeys.iterator();
						while (keyIterator.hasNext()) {
							SelectionKey key = keyIterator.next();
							if (key.isAcceptable()) {
							} else if (key.isConnectable()) {
							} else if (key.isReadable()) {
								data = service.readData();
								if (pending != null && data != null) {
									data = concat(pending, data);
									pending = null;
								}
								if (data != null && data.length > 0) {
									Logger.logDebug("PushMsgService", "data length=" + data.length);
									// The exit flag stays true while frames are processed and is
									// cleared afterwards; an exception in between leaves it true
									// and ends the loop.
									service.mReadIsExit = true;
									index = 0;
									// 以两个连续的0字节作为消息分隔符
									for (int i = 0; i < data.length; i++) {
										// For data [a,b,0,0,c,0,0], the frames are [a,b] and [c].
										// A pair of 0 bytes with nothing before it is skipped.
										// Bytes after the last pair are kept and prepended to
										// the next read, so a frame split across reads survives.
										if (i >= 1 && data[i] == 0 && data[i - 1] == 0) {
											// A frame runs from index up to the first 0 of the
											// pair. For [a,b,0,0] with index 0, the pair ends at
											// i=3, which gives length 2 and the frame [a,b].
											if (i - 1 - index > 0) {
												service.outStream.write(data, index, i - 1 - index);
												service.outStream.flush();
												service.result = service.outStream.toByteArray();
												// Closing a ByteArrayOutputStream has no effect, so
												// the same stream can still be written after reset.
												service.outStream.close();
												if (service.result != null && service.result.length > 0) {
													service.resolveObject(service.result);
													service.outStream.reset();
												}
											}
											index = i + 1;
										}
									}
									service.outStream.reset();
									pending = index < data.length ? Arrays.copyOfRange(data, index, data.length) : null;
									index = 0;
									service.mReadIsExit = false;
								}
							} else if (key.isWritable()) {
							}
							// Removing the key marks the event as handled; otherwise it would stay
							// in the selected set.
							keyIterator.remove();
						}
					}
				}
			}

		} catch (Exception e) {
			service.mReadIsExit = true;
			PushMsgService.isConnected = false;
			Logger.logDebug("PushMsgService","readInputStream is failed\n"+ e.getLocalizedMessage());
		}
	}
}
