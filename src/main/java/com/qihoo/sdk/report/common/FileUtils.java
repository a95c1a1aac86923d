/*
 * File helpers for the statistics store: read a whole file as UTF-8, write, append, copy or
 * delete, and query free space. Failures never throw; reads return an empty string and writes
 * return false.
 */
package com.qihoo.sdk.report.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 统计文件的读写。
 */
public class FileUtils {

	/** 以"/"结尾的存储目录 */
	public static String getBaseDir(Context context) {
		// The trailing slash lets callers append file names directly.
		return new File(context.getFilesDir(), "qhstat").getAbsolutePath() + "/";
	}

	/** 文件内容(UTF-8)，文件不存在或读取失败时为空串 */
	public static String readFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return "";
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				// The buffer is sized from the file length cast to int, so the whole file is held
				// in memory.
				byte[] data = new byte[(int) file.length()];
				int off = 0;
				int n;
				// read may return fewer bytes than asked, so the loop continues until the buffer
				// is full or the stream ends; only the bytes actually read are decoded.
				while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
					off += n;
				}
				return new String(data, 0, off, "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return "";
		}
	}

	public static boolean writeFile(String path, String content) {
		return write(path, content, false);
	}

	/** 把source的内容另起一行追加到target */
	public static boolean appendFile(String source, String target) {
		// A newline is written before the source text, so each appended batch starts on its own
		// line; a missing or empty source still adds a blank line.
		return write(target, "\n" + readFile(source), true);
	}

	public static boolean copyFile(String source, String target) {
		// A missing source leaves an empty target, and the call still returns true.
		return write(target, readFile(source), false);
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	public static long getFreeSize(String root) {
		return new File(root).getUsableSpace();
	}

	/** 统计文件所在的存储 */
	public static String getStorageRoot() {
		return ReportSettings.getContext().getFilesDir().getAbsolutePath();
	}

	private static boolean write(String path, String content, boolean append) {
		File file = new File(path);
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			// Missing parent directories are created first; if that fails, opening the stream
			// below fails and the method returns false.
			file.getParentFile().mkdirs();
		}
		try {
			OutputStream out = new FileOutputStream(file, append);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
