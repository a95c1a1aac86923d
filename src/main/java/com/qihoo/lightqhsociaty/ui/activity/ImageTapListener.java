/*
 * Closes SimpleImageDisplayActivity on a tap anywhere on the photo view, first clearing the bitmap
 * held by the DataManager singleton if one is set.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.view.View;

import com.qihoo.lightqhsociaty.entity.DataManager;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

class ImageTapListener implements OnViewTapListener {
	ImageTapListener(SimpleImageDisplayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onViewTap(View view, float px, float py) {
		if(DataManager.getInstance().getBitmap() != null) {
			DataManager.getInstance().setBitmap(null);
		}
		
		activity.finish();
	}
	
	final SimpleImageDisplayActivity activity;
}
