/*
 * Builds a centered footer row: a small icon to the left of a grey label. setState maps a
 * FooterState onto one of three fixed messages, starts or stops the icon's spin and shows or hides
 * it, and gives the label a background and padding only for failure. The spin animation is created
 * once in the constructor and reused by showStatus and by the attach and detach hooks.
 */
package com.valvifen.wallet.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletR;
import com.garvotor.framework.ui.view.FooterState;
import com.garvotor.framework.util.Utils;

/**
 * 通用上拉加载底部视图
 * 显示“加载中...”、“加载失败，请点击重试”、“没有更多了”等状态
 */
class FooterLoadingView extends LinearLayout {
    //提示文字和加载动画
    private ImageView icon;
    private TextView label;
    private RotateAnimation spinAnimation;

    final QPWalletGeneralRefreshFooter footer;
    /**
     * Indexed by position in setState and the constructor (0 loading, 1 failure, 2 no more), so
     * the order must stay in step with those lookups.
     */
    private final String[] messages = new String[]{
            "加载中...",
            "加载失败，请点击重试",
            "没有更多了"
    };

    public FooterLoadingView(QPWalletGeneralRefreshFooter footer, Context context) {
        super(context);
        this.footer = footer;

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        // The 16x17 dp icon box, in pixels; the same values later set the rotation pivot.
        int iconWidth = Utils.dip2px(getContext(), 16);
        int iconHeight = Utils.dip2px(getContext(), 17);

        //图标
        icon = new ImageView(context);
        icon.setImageResource(QPWalletR.drawable.qp_wallet_img_bill_upload);

        LayoutParams iconParams = new LayoutParams(iconWidth, iconHeight);
        iconParams.rightMargin = Utils.dip2px(getContext(), 10);
        addView(icon, iconParams);

        //标签
        label = new TextView(context);
        label.setTextColor(Color.rgb(0xb3, 0xb3, 0xb3));
        label.setGravity(Gravity.CENTER);
        label.setText(messages[0]);

        addView(label);

        //旋转动画
        spinAnimation = new RotateAnimation(0, 360, iconWidth / 2, iconHeight / 2);
        spinAnimation.setRepeatCount(RotateAnimation.INFINITE);
        spinAnimation.setRepeatMode(RotateAnimation.RESTART);
        spinAnimation.setInterpolator(new LinearInterpolator());
        // One full turn every 600 ms at constant speed, repeating until clearAnimation is called.
        spinAnimation.setDuration(600);
    }

    /**
     * 显示一个状态提示
     *
     * @param spin 是否旋转动画
     * @param tip  提示文字
     */
    private void showStatus(boolean spin, String tip) {
        // Only the spinning case shows the icon; the other branch clears the animation before
        // hiding the icon.
        if (spin) {
            icon.setVisibility(View.VISIBLE);
            icon.startAnimation(spinAnimation);
            label.setText(tip);
        } else {
            icon.clearAnimation();
            icon.setVisibility(View.GONE);
            label.setText(tip);
        }
    }

    /*
     * 设置状态
     */
    public void setState(FooterState state) {
        // A state other than these four leaves the icon and text unchanged, but the visibility and
        // background steps below still run.
        if (state == FooterState.FAIL) {
            showStatus(false, messages[1]);
        } else if (state == FooterState.NOMORE) {
            showStatus(false, messages[2]);
        } else if (state == FooterState.REFRESHING || state == FooterState.DONE) {
            showStatus(true, messages[0]);
        }

        // NOMORE hides the label as well, and the icon is already gone, so the row shows nothing.
        if (state == FooterState.NOMORE) {
            label.setVisibility(View.GONE);
        } else {
            label.setVisibility(View.VISIBLE);
        }

        // Only FAIL gets the drawable background with 15 dp horizontal and 5 dp vertical padding;
        // every other state resets both, so the failure styling does not carry over.
        if (state == FooterState.FAIL) {
            int padH = Utils.dip2px(getContext(), 15);
            int padV = Utils.dip2px(getContext(), 5);

            label.setBackgroundResource(QPWalletR.drawable.qp_wallet_bg_footer);
            label.setPadding(padH, padV, padH, padV);

        } else {
            label.setBackgroundColor(Color.TRANSPARENT);
            label.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the spin on every attach, whatever the current state.
        icon.startAnimation(spinAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        icon.clearAnimation();
    }
}
