/*
 * Opens the gift or coupon page for the GameInfo stored as the clicked view's tag, choosing by
 * view id. The gift view opens a web page from getRemark(), titled with getMonth() plus the gift
 * suffix. The coupon view opens CouponActivity with getDescription().
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.entity.GameInfo;
import com.qihoo.lightqhsociaty.ui.activity.CouponActivity;
import com.qihoo.lightqhsociaty.ui.activity.WebPageActivity;

/**
 * 礼包和代金券点击处理
 */
class GiftClickListener implements View.OnClickListener {
    final GameListAdapter adapter;

    public GiftClickListener(GameListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a GameInfo, as bind sets it; an empty url leaves the click without
        // effect.
        GameInfo game = (GameInfo) v.getTag();
        switch (v.getId()) {
        case R.id.view_listitem_gifts:
            String url = game.getRemark();
            if (!TextUtils.isEmpty(url)) {
                Intent intent = WebPageActivity.createIntent(adapter.context, url, game.getMonth() + "礼包");
                adapter.context.startActivity(intent);
            }
            break;
        case R.id.view_listitem_daijinquan:
            url = game.getDescription();
            if (!TextUtils.isEmpty(url)) {
                Intent intent = CouponActivity.createIntent(adapter.context, url);
                adapter.context.startActivity(intent);
            }
            break;
        default:
            break;
        }
    }
}
