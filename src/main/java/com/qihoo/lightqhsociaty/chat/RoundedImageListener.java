package com.qihoo.lightqhsociaty.chat;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.lightqhsociaty.util.AppUtils;

/**
 * Image load callback that rounds the corners (10dp) of each loaded bitmap before showing it.
 * Start, failure and cancel are ignored.
 */
class RoundedImageListener implements com.f.a.b.f.a_2 {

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
	public void a(String imageUri, View view) {

	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		((ImageView) view).setImageBitmap(
				AppUtils.toRoundedCorners(loadedImage, AppUtils.dpToPx(adapter.context, 10)));
	}

	@Override
	public void a(String imageUri, View view, com.f.a.b.a.b failReason) {

	}

	@Override
	public void b(String imageUri, View view) {

	}
}
