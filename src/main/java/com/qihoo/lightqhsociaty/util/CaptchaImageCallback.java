/*
 * Download callback that decodes the received bytes into a bitmap and puts it on the given image
 * view. On failure it only logs the error message under the "UiUtils" tag.
 */
package com.qihoo.lightqhsociaty.util;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.qihoo.lightqhsociaty.request.DownloadCallback;
import com.qihoo.lightqhsociaty.request.Response;

// 显示下载到的验证码图片
final class CaptchaImageCallback implements DownloadCallback {
	final ImageView imageView;

	CaptchaImageCallback(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onFinish(byte[] data, String tag) {
		// If the bytes cannot be decoded, the bitmap is null, which clears the image.
		imageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
	}

	@Override
	public void onFail(Response response, String tag) {
		Logger.logDebug("UiUtils", "captcha failed:" + response.getErrorMessage());
	}
}
