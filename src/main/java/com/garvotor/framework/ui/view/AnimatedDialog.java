package com.garvotor.framework.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.valvifen.wallet.QPWalletR$style;
import com.garvotor.framework.ui.DialogButtonListener;
import com.garvotor.framework.util.Utils;

/**
 * This dialog class is used for showing a dialog in the middle of the screen. The dialog supports animation for
 * showing and hiding. If your dialog needs customized content, you can check the implementation of
 * {@link #getLayoutId()} and {@link #setContentView(View)}
 * 
 */
public class AnimatedDialog extends Dialog {
    /** The container view to draw gray backgroup view and scale animation */
    DialogContainerView container;

    /** The hosted activity */
    Activity activity;

    /**
     * Create the animation dialog.
     * 
     * @param activity
     */
    public AnimatedDialog(Activity activity) {
        // Delegates with full set to false, so the window keeps its title feature and does not go
        // fullscreen.
        this(activity,false);
    }

    public AnimatedDialog(Activity activity, boolean full) {
        // requestWindowFeature must run before any content is set, so the fullscreen branch comes
        // before setContentView below.
        super(activity, QPWalletR$style.GarvoTorCustomDialogTheme);
        if (full) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.activity = activity;
        container = new DialogContainerView(this, activity);
        // Calls the two-argument Dialog overload directly; the one-argument override below routes
        // into the container's content area instead.
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Set the confirm button text and callback
     * 
     * @param text
     * @param listener
     */
    public void setConfirmButton(String text, DialogButtonListener listener) {
        container.setConfirmButton(text, listener);
    }

    /**
     * Set the dialog title
     * 
     * @param text
     */
    public void setTitle(String text) {
        container.setTitle(text);
    }

    /**
     * Set the cancel button and callback
     * 
     * @param text
     * @param listener
     */
    public void setCancelButton(String text, DialogButtonListener listener) {
        container.setCancelButton(text, listener);
    }

    /**
     * Get the layout id. Custom dialog must override this method to provide its own layout resource. The layout is
     * added to the container view.
     * 
     * @return
     */
    protected int getLayoutId() {
        // The container inflates this id in its own initViews, which runs inside this class's
        // constructor, so an override must not depend on subclass fields.
        return 0;
    }

    @Override
    public void dismiss() {
        if (!activity.isFinishing()) {
            // Only starts the hide animation; the window is removed later by dismissDialog once
            // the animation reports completion.
            container.dismiss(new DialogDismissCallback(this));
        }
    }

    // This method is called after the dismiss animation has ended
    public void dismissDialog() {

        // Guards against a second dismiss and against touching a finishing activity when the
        // animation callback arrives late.
        if (this.isShowing() && !activity.isFinishing()) {
            Utils.hideInputMethod(activity);
            super.dismiss();
        }
    }

    /**
     * Replaces the content area of the dialog layout with the given view.
     */
    @Override
    public void setContentView(View view) {
        // Places the view inside the dialog layout rather than replacing the whole window content.
        container.setContent(view);
    }

    @Override
    public void show() {
        if (!activity.isFinishing()) {
            super.show();

            // Start the show animation after a short delay.
            new Handler().postDelayed(new ShowDelayTask(this), 200);
        }
    }
}
