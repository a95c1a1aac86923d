/*
 * Re-encodes a bitmap as JPEG at falling quality until it fits a size limit, then decodes that
 * JPEG back into a new bitmap.
 */
package com.qihoo.lightqhsociaty.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

	/** lowers the JPEG quality until the image is at most maxKb kilobytes */
	public static Bitmap compressImage(Bitmap image, double maxKb) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality steps down 100, 90, and so on to 10, and stops there even if the image is still
		// over maxKb. For example, with maxKb 50 and 80 KB at quality 100, quality 90 is tried
		// next.
		while (out.size() / 1024.0 > maxKb && quality > 10) {
			quality -= 10;
			out.reset();
			image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		byte[] data = out.toByteArray();
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
