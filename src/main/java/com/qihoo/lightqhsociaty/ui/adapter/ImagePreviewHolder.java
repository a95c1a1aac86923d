/*
 * Binds one slot of the image picker grid and handles its cancel tap. bind chooses the view by the
 * item's type: a path gets a decoded preview, AddImageMarker gets an add button and MaxImageMarker
 * gets a tip that at most five images can be added. The path is kept in the preview's tag, so
 * onClick can later remove that path from the owner adapter's list and delete the file.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.ui.widget.ChooseImagePreviewView;

import java.io.File;

class ImagePreviewHolder implements View.OnClickListener {
	public ChooseImagePreviewView preview;
	/**
	 * The adapter whose items list and notifyDataSetChanged this holder uses when an image is
	 * cancelled.
	 */
	final ChooseImageAdapter owner;

	public ImagePreviewHolder(ChooseImageAdapter listAdapter,
			ChooseImagePreviewView preview) {
		this.owner = listAdapter;
		this.preview = preview;
	}

	public void bind(Object obj, Activity activity) {
		if (obj instanceof String) {
			String path = (String) obj;
			// The file is decoded at full size on every bind; BitmapFactory.decodeFile returns
			// null if it cannot decode the file.
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			// The path must be tagged before the preview gets its listener, because onClick reads
			// it back from this tag.
			preview.setTag(R.id.imagepick, path);
			preview.showPreview(bitmap, this);
		} else if (obj instanceof AddImageMarker) {
			preview.showAddBtn(new AddButtonClickListener(this, activity));
		} else if (obj instanceof MaxImageMarker) {
			preview.showTips("最多添加5张图片");
		}
	}

	/**
	 * Only taps on the image_cancel view act: the path is removed from the list, the grid is
	 * refreshed, and then the file itself is deleted if it still exists.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_cancel:
			String path = (String) preview.getTag(R.id.imagepick);
			this.owner.items.remove(path);
			this.owner.notifyDataSetChanged();
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			break;
		}

	}
}
