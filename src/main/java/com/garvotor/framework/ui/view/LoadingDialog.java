/*
 * Modal loading dialog hosting a full-size LoadingView2. show opens the window and starts the
 * view's fade-in 100 ms later through LoadingDialogShowTask. dismiss only starts the fade-out, and
 * the window closes when LoadingDialogDismissCallback calls dismissIfShowing.
 */
package com.garvotor.framework.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.valvifen.wallet.QPWalletR$style;

public class LoadingDialog extends Dialog {
    LoadingView2 loadingView;

    private Activity activity;

    public LoadingDialog(Activity activity) {
        this(activity, false);
    }

    public LoadingDialog(Activity activity, boolean full) {
        super(activity, QPWalletR$style.GarvoTorCustomDialogTheme);
        if (full) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.activity = activity;
        loadingView = new LoadingView2(this, activity);
        setContentView(loadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The back key cannot cancel it, so only dismiss closes the window.
        setCancelable(false);
    }

    /**
     * The real close, skipped when the dialog is not showing or the activity is finishing.
     */
    public void dismissIfShowing() {
        if (this.isShowing() && !activity.isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The window stays open until the animation reports onFinish.
        loadingView.dismiss(new LoadingDialogDismissCallback(this));
    }

    @Override
    public void show() {
        super.show();
        new Handler().postDelayed(new LoadingDialogShowTask(this), 100);
    }
}
