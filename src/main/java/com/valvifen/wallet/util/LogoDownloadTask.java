/*
 * Runs on a worker thread to find a logo file in a directory on external storage, or else fetch it
 * over HTTP, and posts any drawable it gets to the loader's handler. After the file name is
 * checked to stay inside that directory, the work for that file runs under a PathLockPool lock. A
 * readable cached file ends the task; otherwise a 200 response is decoded, posted, then stored.
 */
package com.valvifen.wallet.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.garvotor.framework.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class LogoDownloadTask implements Runnable {

	final BankLogoLoader loader;
	private final String url;
	private final String fileName;
	private final LoadRequest request;

	LogoDownloadTask(BankLogoLoader loader, String url, String fileName,
			LoadRequest request) {
		super();
		this.loader = loader;
		this.url = url;
		this.fileName = fileName;
		this.request = request;
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			// The trailing separator stops a sibling such as banklogos2 from passing the prefix
			// test, and a name like ../x.pp resolves outside the directory; an IOException also
			// returns false.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream fos = null;
		File file = Environment.getExternalStorageDirectory();
		Logger.debug("InThread url", url);

		File dir = new File(file.getAbsoluteFile()
				+ File.separator + "qihoopp/banklogos");
		synchronized (PathLockPool.lockFor(dir.getAbsolutePath())) {
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}

		String fleName = TextUtils.isEmpty(fileName) ? BankLogoLoader.DEFAULT_FILE_NAME
				: fileName;
		File logoFile = new File(dir.getAbsoluteFile() + File.separator
				+ fleName);
		if (!isInsideDir(dir, logoFile)) {
			Logger.debug("loadBankLogo", "invalid logo name: " + fleName);
			return;
		}
		synchronized (PathLockPool.lockFor(logoFile.getAbsolutePath())) {
			boolean download = true;
			// A readable cached file always stops the download, even when it fails to decode and
			// nothing is posted.
			if (logoFile.exists() && logoFile.canRead()) {

				Logger.debug(
						"loadBankLogo --> find in sd card",
						logoFile.getAbsolutePath());
				Drawable drawable = Drawable.createFromPath(logoFile.getAbsolutePath());
				if (drawable != null) {
					Message msg = Message.obtain();
					request.drawable = drawable;
					msg.obj = request;
					loader.handler.sendMessage(msg);
				}

				download = false;
			}
			
			if (download && !TextUtils.isEmpty(url)) {
				try {
					// url is the card id string from BankLogoLoader; if URL cannot parse it, the
					// constructor throws and the catch below ends the task.
					conn = (HttpURLConnection) (new URL(url))
							.openConnection();
					if (loader.connectTimeout > 0) {
						conn.setConnectTimeout(loader.connectTimeout);
					}
					if (loader.readTimeout > 0) {
						conn.setReadTimeout(loader.readTimeout);
					}
					conn.connect();
					// Any other status posts nothing and stores nothing.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						in = conn.getInputStream();

						byte[] logoBlock = BankLogoLoader.readBytes(in);
						// decodeByteArray returns null for data it cannot decode; such data is
						// neither posted nor stored.
						Bitmap bitmap = BitmapFactory.decodeByteArray(logoBlock, 0, logoBlock.length);
						if (bitmap == null) {
							return;
						}

						Drawable drawable = new BitmapDrawable(loader.context.getResources(), bitmap);

						Message msg = Message.obtain();
						request.drawable = drawable;
						msg.obj = request;
						loader.handler.sendMessage(msg);

						// 先写入备份文件，写完后再重命名为正式文件
						String filePath = dir.getAbsoluteFile() + File.separator
								+ fleName;

						// Bytes are written under a .bak name and renamed afterwards, so if the
						// write throws, the final name never holds a partial file that later tasks
						// would treat as cached.
						filePath += BankLogoLoader.BACKUP_SUFFIX;
						File backup = new File(filePath);
						fos = new FileOutputStream(backup);
						fos.write(logoBlock);
						fos.flush();
						Logger.debug("store_to_sdcard", "tmp file name: " + backup.getAbsolutePath());

						if (backup.exists()) {
							filePath = filePath.substring(0, filePath.length()
									- BankLogoLoader.BACKUP_SUFFIX.length());
							backup.renameTo(new File(filePath));
						}
					}
				} catch (Exception e) {
					// Failures are only printed; no message is posted for this request.
					e.printStackTrace();
				} finally {
					// Also runs after the early return for undecodable data, closing the stream
					// and the connection.
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
