/*
 * Loads a native library by name, first through the system search path and, failing that, from a
 * copy in the app's private "lib" directory. When that copy is missing, it is unpacked from the
 * installed APK. The entry used is the one for the first supported ABI that has one, and the copy
 * is then loaded by absolute path. loadLibrary is the entry point; getLibraryFile gives the
 * extractor and the loader the same target path.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 动态库的载入类
 */
public class NativeLibraryLoader {

	private static File getLibraryDir(Context context) {
		return context.getDir("lib", 0);
	}

	/**
	 * 加载library
	 */
	public static void loadLibrary(Context context, String library) {
		if (context == null) {
			throw new IllegalArgumentException("Given context is null");
		}
		if (TextUtils.isEmpty(library)) {
			throw new IllegalArgumentException("Given library is either null or empty");
		}
		// The system loader is tried first. Only an UnsatisfiedLinkError falls through to the
		// private copy, and any error from System.load on that copy reaches the caller, including
		// when extraction left no file.
		try {
			System.loadLibrary(library);
		} catch (UnsatisfiedLinkError e) {
			File libFile = getLibraryFile(context, library);
			// An existing copy is loaded as is and is never re-extracted.
			if (!libFile.exists()) {
				extractLibrary(context, library);
			}
			System.load(libFile.getAbsolutePath());
		}

	}

	/**
	 * close流
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * 拷贝流
	 */
	private static void copyStream(InputStream in, OutputStream out) throws IOException {
		int read = -1;
		// Only the bytes actually read are written; the caller closes both streams.
		byte[] buffer = new byte[4096];
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	private static File getLibraryFile(Context context, String library) {
		// mapLibraryName adds the platform prefix and suffix, so "foo" becomes "libfoo.so"; the
		// same name is used for the APK entry.
		String mappedLibraryName = System.mapLibraryName(library);
		return new File(getLibraryDir(context), mappedLibraryName);
	}

	/**
	 * 从apk中解压library
	 */
	private static void extractLibrary(Context context, String library) {
		ZipFile apkFile = null;
		int retrytime = 5;
		try {
			final ApplicationInfo info = context.getApplicationInfo();
			// Opening the APK is attempted up to five times; if all fail, nothing is extracted and
			// the later load fails.
			while (retrytime-- > 0 && apkFile == null) {
				try {
					apkFile = new ZipFile(new File(info.sourceDir), ZipFile.OPEN_READ);
					break;
				} catch (IOException e) {
				}
			}
			if (apkFile != null) {
				retrytime = 5;
				while (retrytime-- > 0) {
					ZipEntry libEntry = null;
					// SUPPORTED_ABIS is in preference order, so the first ABI with a matching
					// lib/<abi>/ entry wins; older releases check only CPU_ABI.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						String[] abis = Build.SUPPORTED_ABIS;
						for (String abi : abis) {
							String entryName = "lib/" + abi + "/" + System.mapLibraryName(library);
							libEntry = apkFile.getEntry(entryName);
							if (libEntry != null)
								break;
						}
					} else {
						libEntry = apkFile.getEntry("lib/" + Build.CPU_ABI + "/" + System.mapLibraryName(library));

					}

					if (libEntry != null) {
						File outputFile = getLibraryFile(context, library);
						// Any earlier or partial copy is removed first so createNewFile can
						// succeed. A false result, or an I/O error, repeats the attempt until the
						// five tries are used up.
						outputFile.delete();
						try {
							if (outputFile.createNewFile()) {

								// write data
								InputStream in = null;
								FileOutputStream out = null;
								try {
									in = apkFile.getInputStream(libEntry);
									out = new FileOutputStream(outputFile);
									copyStream(in, out);
								} catch (FileNotFoundException e) {
									// A failed copy goes back to deleting the file and trying
									// again.
									continue;
								} catch (IOException e) {
									continue;
								} finally {
									closeQuietly(in);
									closeQuietly(out);
								}
								// The copy is made readable and executable by everyone and
								// writable by the owner.
								outputFile.setReadable(true, false);
								outputFile.setExecutable(true, false);
								outputFile.setWritable(true);
								break;
							}
						} catch (IOException e) {
						}
					} else {
						// With no entry for any ABI there is nothing to retry, so the loop ends.
						break;
					}
				}
			}
		} finally {
			if (apkFile != null) {
				try {
					apkFile.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

}
