package com.garvotor.framework.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletR$id;
import com.garvotor.framework.util.Utils;

/**
 * Root view of AnimatedDialog: holds the inflated layout, dims the background and scales the
 * content during show and hide.
 */
class DialogContainerView extends LinearLayout {
    private static final String TAG = "CenDialogView";

    final AnimatedDialog owner;

    /**
     * When the dialog is showing, it will occupy a small percent of the screen. This constant is used for indicate .90
     * of the screen
     */
    private static final float SCREEN_SCALE = 0.9f;

    /** The dialog's animation duration */
    private static final float ANIM_DURATION = 200f;

    /** The alpha of background */
    int alpha = 0;

    /** The sacle of the dialog. This value would be adjusted to achieve animation */
    float scale;

    /** The dialog callback. */
    HideCallback dismissCallback;

    /** Background alpha values; FULL_ALPHA is the value after the dialog has been shown. */
    private static final int MAX_ALPHA_VALUE = 60;
    /**
     * The show animation ends at this alpha, and the animator writes it in NORMAL.
     */
    private static final int FULL_ALPHA = 150;

    /**
     * The time control value to adjust scale in animation. Use percent here.
     * Each of the two scale phases takes SCALE_KEY of the animation.
     */
    private static final float SCALE_KEY = 0.50f;
    /**
     * Peak scale of the overshoot, reached at the halfway point of the show.
     */
    private static final float MAX_SCALE = 1.1f;

    /**
     * The inflated dialog layout. This reference would be used for manipulate the views
     */
    View contentView;

    private TextView titleView;
    private LinearLayout contentContainer;
    LinearLayout doubleButtonRow;
    private LinearLayout singleButtonRow;

    /** The dialog animator. */
    private DialogAnimator animator;

    /** String information of the confirmation button */
    private String confirmText;

    /** String information of the cancel button */
    private String cancelText;

    /** Callback for the confirm button. */
    private OnClickListener confirmListener;

    /** Callback for the cancel button. */
    private OnClickListener cancelListener;

    public DialogContainerView(AnimatedDialog owner, Context context) {
        super(context);
        this.owner = owner;
        initViews();
    }

    public DialogContainerView(AnimatedDialog owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
        initViews();
    }

    /**
     * Init views.
     */
    private void initViews() {
        setGravity(Gravity.CENTER);
        // LinearLayout skips drawing by default; this is cleared so drawChild's dimming is
        // actually drawn.
        setWillNotDraw(false);
        animator = new DialogAnimator(this);

        removeAllViews();

        // Inflates the subclass layout; the views looked up below must exist in it or later calls
        // will fail.
        contentView = this.inflate(getContext(), owner.getLayoutId(), null);
        int sw = (int) Utils.getScreenWidth(getContext());
        int sh = (int) Utils.getScreenHeight(getContext());
        int height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        int width;
        // Uses the shorter screen side, so in landscape the dialog is 90 percent of the height;
        // example: 1080 wide gives 972.
        if (sw > sh) {
            width = (int) (sh * SCREEN_SCALE);
        } else {
            width = (int) (sw * SCREEN_SCALE);
        }
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(width, height);
        addView(contentView, params);

        // Get common members under one view
        titleView = (TextView) contentView.findViewById(QPWalletR$id.tv_dialog_title);
        contentContainer = (LinearLayout) contentView.findViewById(QPWalletR$id.ll_dialog_content);
        doubleButtonRow = (LinearLayout) contentView.findViewById(QPWalletR$id.ll_dialog_btn_double);
        singleButtonRow = (LinearLayout) contentView.findViewById(QPWalletR$id.ll_dialog_btn_single);

        observeKeyboard();
    }

    private void observeKeyboard() {
        // Assumes the context is an Activity; the cast fails for any other context.
        final View content = ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        // The listener is added to the activity's content view and is not removed here.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, content));
    }

    private void updateButtons() {
        // Both listeners give the two-button row; only one gives the single button; with neither,
        // the rows keep their layout visibility.
        if (confirmListener != null && cancelListener != null) { // show double buttons
            Button confirmBtn = (Button) doubleButtonRow.findViewById(QPWalletR$id.btn_dialog_confirm);
            Button cancelBtn = (Button) doubleButtonRow.findViewById(QPWalletR$id.btn_dialog_cancel);

            confirmBtn.setText(confirmText);
            confirmBtn.setOnClickListener(confirmListener);
            cancelBtn.setText(cancelText);
            cancelBtn.setOnClickListener(cancelListener);

            doubleButtonRow.setVisibility(View.VISIBLE);
            singleButtonRow.setVisibility(View.GONE);
        } else if (confirmListener != null || cancelListener != null) { // show single button
            Button btn_dialog = (Button) singleButtonRow.findViewById(QPWalletR$id.btn_dialog);

            // In single-button mode the confirm text wins, even when the listener in use is the
            // cancel one.
            btn_dialog.setText(confirmText != null ? confirmText : cancelText);
            btn_dialog.setOnClickListener(confirmListener != null ? confirmListener : cancelListener);

            doubleButtonRow.setVisibility(View.GONE);
            singleButtonRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show dialog with animation.
     */
    public void show() {
        // Refreshed here as well, so button settings made before show are applied.
        updateButtons();
        animator.setState(DialogState.SHOWING);
    }

    /**
     * Sets the content.
     * 
     * @param view
     */
    public void setContent(View view) {
        contentContainer.removeAllViews();
        LinearLayout.LayoutParams params;
        // The cast fails for null params or for another params class; the catch then uses fresh
        // MATCH_PARENT params.
        try {
            params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        } catch (Exception e) {
            params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        contentContainer.addView(view, params);
    }

    public void dismiss(HideCallback callback) {
        dismissCallback = callback;
        animator.setState(DialogState.DISMISSING);
    }

    /**
     * Sets the title.
     * 
     * @param text
     *            the new title
     */
    public void setTitle(String text) {
        titleView.setText(text);
    }

    /**
     * Set the confirmation button.
     * 
     * @param text
     *            the text
     * @param listener
     *            the listener
     */
    public void setConfirmButton(String text, OnClickListener listener) {
        confirmText = text;
        confirmListener = listener;
        updateButtons();
    }

    /**
     * Sets the cancel button.
     * 
     * @param text
     *            the text
     * @param listener
     *            the listener
     */
    public void setCancelButton(String text, OnClickListener listener) {
        cancelText = text;
        cancelListener = listener;
        updateButtons();
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        canvas.save();
        // Scales about the centre, so the grow and shrink animations are centred.
        canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
        // The dim is drawn under the same scale, so it grows and shrinks with the content.
        canvas.drawARGB(alpha, 0, 0, 0);
        boolean r = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return r;
    }

    @Override
    protected void onAttachedToWindow() {
        // Restarts the frame loop after reattach while keeping the phase, but elapsed starts again
        // at 0.
        DialogState state = animator.getState();
        animator.reset();
        animator.setState(state);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.reset();
        super.onDetachedFromWindow();
    }
}
