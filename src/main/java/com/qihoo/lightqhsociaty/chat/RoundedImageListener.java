/*
 * Post-processes chat images loaded by Universal Image Loader. When a load completes, it replaces
 * the view's bitmap with a copy rounded at 10 dp, using the adapter's context for the dp
 * conversion. Start, failure and cancel events are ignored.
 */
package com.qihoo.lightqhsociaty.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.lightqhsociaty.util.AppUtils;

class RoundedImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	/** The adapter. */
	final ChatMsgViewAdapter adapter;

	/**
	 * Instantiates a new rounded image listener.
	 *
	 * @param adapter the adapter
	 */
	RoundedImageListener(ChatMsgViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	/**
	 * The target view is cast to ImageView, so this listener only suits image-view targets such as
	 * contentImage.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		((ImageView) view).setImageBitmap(
				AppUtils.toRoundedCorners(loadedImage, AppUtils.dpToPx(adapter.context, 10)));
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
