/*
 * Reacts to the end of MainActivity's logo animation. The logo is switched to fill its bounds. If
 * the fans tip state is 1, a text popup is shown beside the fans image, and PopupDismissTask
 * closes it five seconds later. Start, repeat and cancel events are ignored.
 */
package com.qihoo.lightqhsociaty.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.fans.FansGroupHelper;
import com.qihoo.lightqhsociaty.util.UiUtils;

class MainAnimationListener implements AnimatorListener {
    final MainActivity activity;

    MainAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.activity.logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.activity.logoImage.postInvalidate();
        if (FansGroupHelper.getTipState(this.activity) == 1) {
            // The popup's x is half the screen width plus half the image width, and its y is the
            // image's vertical centre on screen. For example, a 1080 px screen and a 100 px image
            // give x = 590.
            int[] location = new int[2];
            this.activity.fansImage.getLocationOnScreen(location);
            int height = this.activity.fansImage.getHeight();
            int width = this.activity.fansImage.getWidth();
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            View popupView = inflater.inflate(R.layout.popwin_text, null);
            // The popup wraps its content and is not focusable. Gravity 51 is TOP|LEFT, so the
            // offsets count from the window's top-left corner.
            PopupWindow popupWindow = new PopupWindow(popupView, -2, -2, false);
            View decorView = this.activity.getWindow().getDecorView();
            int screenWidth = UiUtils.getScreenWidth((Context) this.activity);
            popupWindow.showAtLocation(decorView, 51, width / 2 + screenWidth / 2, location[1] + height / 2);
            this.activity.fansImage.postDelayed(new PopupDismissTask(this, popupWindow, popupView), 5000L);
        }

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
