/*
 * Holds one list row's views and redraws them from a GameInfo on each bind. Installed state, read
 * from IdRegistry by getLogo(), wins over the download type. It is written back to model.enabled,
 * which the download listener reads to choose launch over download. Each bind also attaches fresh
 * listeners and sets the model as tag on the download, gift and coupon views, so a recycled row's
 * clicks always act on the model it last showed.
 */
package com.qihoo.lightqhsociaty.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.entity.GameInfo;
import com.qihoo.lightqhsociaty.entity.IdRegistry;
import com.qihoo.lightqhsociaty.ui.widget.ProgressWheel;

class GameItemViewHolder {

    public ImageView giftIcon;
    public TextView title;
    public FrameLayout downloadButton;
    public ProgressWheel progressWheel;
    public ImageView downloadStatus;
    public TextView downloadTip;
    // 礼包
    public TextView giftView;
    // 代金券
    public TextView couponView;

    IdRegistry appManager;
    final GameListAdapter adapter;

    /**
     * Looks up every child view once so bind can reuse them; contentView must contain all eight
     * ids, or the matching fields stay null.
     */
    public GameItemViewHolder(GameListAdapter adapter, View contentView) {
        this.adapter = adapter;
        appManager = IdRegistry.getInstance();
        // 礼包icon
        giftIcon = (ImageView) contentView.findViewById(R.id.view_listitem_gifticon);
        // 礼包标题
        title = (TextView) contentView.findViewById(R.id.view_listitem_gifttitle);
        // 下载,暂停,继续,启动按钮
        downloadButton = (FrameLayout) contentView.findViewById(R.id.view_listitem_downgame);
        // tip
        downloadTip = (TextView) contentView.findViewById(R.id.view_listitem_downtip);
        // 圆环
        progressWheel = (ProgressWheel) contentView.findViewById(R.id.view_listitem_downgame_doing);
        // 激活按钮的状态
        downloadStatus = (ImageView) contentView.findViewById(R.id.view_listitem_downgame_status);
        // 礼包
        giftView = (TextView) contentView.findViewById(R.id.view_listitem_gifts);
        // 代金券
        couponView = (TextView) contentView.findViewById(R.id.view_listitem_daijinquan);
    }

    public void bind(GameInfo model) {
        // 判断是否安装
        boolean installedApp = appManager.contains(model.getLogo());
        model.enabled = installedApp;

        // Both indicators are reset first because a recycled row may still show the wheel from a
        // downloading item; only TYPE_2 flips them back.
        progressWheel.setVisibility(View.INVISIBLE);
        downloadStatus.setVisibility(View.VISIBLE);
        if (installedApp) {
            downloadStatus.setImageResource(R.drawable.ic_download_launch);
            downloadTip.setText("启动");
            downloadTip.setTextColor(Color.parseColor("#48d12d"));
        } else if (model.type == GameInfo.TYPE_1) { // 第一次
            downloadStatus.setImageResource(R.drawable.ic_download_start);
            downloadTip.setText("请下载");
            downloadTip.setTextColor(Color.parseColor("#48d12d"));
        } else if (model.type == GameInfo.TYPE_3) {
            downloadStatus.setImageResource(R.drawable.ic_download_continue);
            downloadTip.setText("继续");
            downloadTip.setTextColor(Color.parseColor("#60afe7"));
        } else if (model.type == GameInfo.TYPE_5) {
            downloadStatus.setImageResource(R.drawable.ic_download_continue);
            downloadTip.setText("继续");
            downloadTip.setTextColor(Color.parseColor("#60afe7"));
        } else if (model.type == GameInfo.TYPE_4) {
            downloadStatus.setImageResource(R.drawable.ic_download_install);
            downloadTip.setText("安装");
            downloadTip.setTextColor(Color.parseColor("#ff6600"));
        } else if (model.type == GameInfo.TYPE_2) {
            // 正在下载中的状态
            downloadTip.setText("");
            progressWheel.setVisibility(View.VISIBLE);
            downloadStatus.setVisibility(View.INVISIBLE);
        } else {
            // 未知状态默认给出第一次的状态
            downloadStatus.setImageResource(R.drawable.ic_download_start);
            downloadTip.setText("请下载");
            downloadTip.setTextColor(Color.parseColor("#48d12d"));
        }
        // 游戏下载点击事件
        downloadButton.setOnClickListener(new GameDownloadClickListener(adapter, adapter.context, progressWheel));
        downloadButton.setTag(model);

        // 礼包
        if (TextUtils.isEmpty(model.getRemark())) {
            giftView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.game_gift_disable, 0, 0);
            giftView.setTextColor(Color.parseColor("#d0d0d0"));
            giftView.setClickable(false);
        } else {
            giftView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.game_gift, 0, 0);
            giftView.setTextColor(Color.parseColor("#f14a1e"));
            giftView.setClickable(true);
        }
        // 代金券
        if (TextUtils.isEmpty(model.getDescription())) {
            couponView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.game_coupon_disable, 0, 0);
            couponView.setTextColor(Color.parseColor("#d0d0d0"));
            couponView.setClickable(false);
        } else {
            couponView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.game_coupon, 0, 0);
            couponView.setTextColor(Color.parseColor("#f14a1e"));
            couponView.setClickable(true);
        }
        // 礼包点击事件
        giftView.setOnClickListener(new GiftClickListener(adapter));
        // 代金券点击事件
        couponView.setOnClickListener(new GiftClickListener(adapter));
        giftView.setTag(model);
        couponView.setTag(model);
    }
}
