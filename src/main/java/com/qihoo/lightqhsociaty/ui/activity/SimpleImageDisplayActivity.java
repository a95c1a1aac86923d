/*
 * Shows one image in a zoomable PhotoView, taking its URL from the "imgUrl" extra that
 * createIntent adds.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.entity.DataManager;

import uk.co.senab.photoview.PhotoView;

public class SimpleImageDisplayActivity extends BaseActivity {

	private PhotoView photoView;

	private String imageUrl;

	public static Intent createIntent(Activity context, String imageUrl) {
		Intent intent = new Intent(context, SimpleImageDisplayActivity.class);
		intent.putExtra("imgUrl", imageUrl);
		return intent;
	}

	private void readImageUrl() {
		imageUrl = getIntent().getStringExtra("imgUrl");
	}

	/**
	 * Must run after setContentView so the PhotoView can be found. An empty or null URL falls back
	 * to the bitmap held by DataManager; if that is also null, the view stays blank. Otherwise
	 * ImageLoader loads the URL into the view.
	 */
	private void setupImageView() {
		photoView = (PhotoView) findViewById(R.id.activity_simapleimagedisplay_pv);
		photoView.setOnViewTapListener(new ImageTapListener(this));
		if(TextUtils.isEmpty(imageUrl)){
			if(DataManager.getInstance().getBitmap() != null) {
				photoView.setImageBitmap(DataManager.getInstance().getBitmap());
			}
		}else {
			ImageLoader.getInstance().displayImage(imageUrl, photoView);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readImageUrl();
		setContentView(R.layout.activity_simpleimagedisplay);
		setupImageView();
	}

}
