/*
 * Reveals a post's image only after the image loader reports it loaded, because bindData leaves
 * the view INVISIBLE while loading. Start, cancel and failure do nothing, so an image that fails
 * to load stays hidden.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.qihoo.lightqhsociaty.entity.FriendNewInfo;
import com.qihoo.lightqhsociaty.util.Logger;

class EventImageListener implements ImageLoadingListener {
    final FriendCircleItem owner;
    final FriendNewInfo info;

    EventImageListener(FriendCircleItem owner, FriendNewInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Logger.logDebug("test7", "图片加载完成:" + imageUri
                + ",id:" + info.getMessageId());
        // Shows the row's image view; info is used only in the log line above.
        owner.eventImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }
}
