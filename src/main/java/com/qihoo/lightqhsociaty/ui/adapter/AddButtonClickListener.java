/*
 * Handles taps on the add-image slot by calling ImageUtil.startPickImage with the stored activity
 * and the code 1432.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.qihoo.lightqhsociaty.util.ImageUtil;

class AddButtonClickListener implements View.OnClickListener {
	final ImagePreviewHolder holder;
	final Activity activity;

	AddButtonClickListener(ImagePreviewHolder holder, Activity activity) {
		this.holder = holder;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImageUtil.startPickImage(activity, 1432);
	}

}
