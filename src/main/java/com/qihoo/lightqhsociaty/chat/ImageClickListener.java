package com.qihoo.lightqhsociaty.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.ui.activity.SimpleImageDisplayActivity;

/**
 * 图片点击监听器
 */
class ImageClickListener implements View.OnClickListener {

	/** The adapter. */
	final ChatMsgViewAdapter adapter;
	/**
	 * Null when the image only exists remotely, which makes onClick open the remote URL instead.
	 */
	final Bitmap bitmap;
	/** The image name. 图片名字*/
	final String imageName;

	/**
	 * Instantiates a new image click listener.
	 *
	 * @param adapter   the adapter
	 * @param bitmap    the bitmap
	 * @param imageName image name
	 */
	ImageClickListener(ChatMsgViewAdapter adapter, Bitmap bitmap, String imageName) {
		this.adapter = adapter;
		this.bitmap = bitmap;
		this.imageName = imageName;
	}

	/**
	 * Casts the context to Activity, so the adapter must be built with an Activity context. The
	 * bitmap is handed over through DataManager rather than the intent.
	 */
	@Override
	public void onClick(View v) {
		if (bitmap != null) {
			DataManager.getInstance().setBitmap(bitmap);
			Intent intent = SimpleImageDisplayActivity.createIntent((Activity) adapter.context, "");
			adapter.context.startActivity(intent);
		} else {
			Intent intent2 = SimpleImageDisplayActivity.createIntent((Activity) adapter.context, "http://images.example/"
					+ imageName);
			adapter.context.startActivity(intent2);
		}
	}
}
