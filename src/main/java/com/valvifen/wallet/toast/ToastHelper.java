/*
 * Describes one in-app toast: a view whose android.R.id.message TextView holds the text, a display
 * time in milliseconds, a gravity and offset, and whether it is persistent and wrapped. The
 * makeText overloads build it, and show hands it to the ToastManager singleton, which displays
 * queued toasts one at a time. Persistent toasts are added to and removed from the window, while
 * non-persistent ones stay attached and are only hidden, which also changes how isShowing answers.
 * Wrapped toasts use a fixed offset; unwrapped ones use their own yOffset.
 */
package com.valvifen.wallet.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletR$layout;

/**
 * A notification that pops up inside your app.
 */
public class ToastHelper{


    /**
     * Durations in milliseconds, which ToastManager uses as Handler delays.
     */
    public static final int LENGTH_SHORT = 3000;
    public static final int LENGTH_LONG = 5000;

    private static final int COLOR_INFO = 0xAACC0000;
    private static final int COLOR_ALERT = 0xAAFF8800;
    private static final int COLOR_CONFIRM = 0xAA669900;

    /**
     * All three styles use LENGTH_SHORT; makeText reads only a style's duration, so the colours
     * here do not reach the toast.
     */
    public static final ToastStyle STYLE_INFO = new ToastStyle(LENGTH_SHORT, COLOR_INFO);
    public static final ToastStyle STYLE_ALERT = new ToastStyle(LENGTH_SHORT, COLOR_ALERT);
    public static final ToastStyle STYLE_CONFIRM = new ToastStyle(LENGTH_SHORT, COLOR_CONFIRM);

    private View view;
    private ViewGroup.LayoutParams layoutParams;
    private int duration = LENGTH_SHORT;
    private final Context context;

    private int gravity = Gravity.BOTTOM;
    private boolean wrapped;
    private int yOffset;
    private boolean persistent;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public static ToastHelper makeText(Context context, int stringId, ToastStyle style) {
        return makeText(context, context.getResources().getText(stringId), style);
    }

    public static ToastHelper makeText(Context context, int stringId, ToastStyle style, int yOffset) {
        // Builds an unwrapped toast from the default layout, placed at the bottom with the given
        // offset, which ToastManager.dpToPx scales.
        return makeText(context, context.getResources().getText(stringId), style, QPWalletR$layout.app_toast, yOffset, Gravity.BOTTOM);
    }

    public static ToastHelper makeText(Context context, int stringId, ToastStyle style, View customView, boolean persistent) {
        return makeText(context, context.getResources().getText(stringId), style, customView, persistent);
    }

    public static ToastHelper makeText(Context context, CharSequence text, ToastStyle style) {
        return makeText(context, text, style, QPWalletR$layout.app_toast);
    }

    public static ToastHelper makeText(Context context, CharSequence text, ToastStyle style, int layoutId) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A view inflated from a layout id is made persistent, so it is removed from the window
        // when hidden.
        View v = inflater.inflate(layoutId, null);
        return makeText(context, text, style, v, true);
    }

    public static ToastHelper makeText(Context context, CharSequence text, ToastStyle style, int layoutId, int yOffset, int gravity) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(layoutId, null);
        ToastHelper appMsg = new ToastHelper(context);

        TextView tv = (TextView) v.findViewById(android.R.id.message);
        tv.setText(text);

        appMsg.view = v;
        // Sets persistent but not wrapped, so ToastManager positions this toast with its own
        // yOffset and gravity instead of the fixed offset.
        appMsg.duration = style.x;
        appMsg.persistent = true;
        appMsg.wrapped = false;
        appMsg.gravity = gravity;
        appMsg.yOffset = yOffset;
        return appMsg;
    }

    public static ToastHelper makeText(Context context, CharSequence text, ToastStyle style, View customView) {
        return makeText(context, text, style, customView, false);
    }

    /**
     * Builds a wrapped toast around a caller's view. It throws if that view has no
     * android.R.id.message TextView, and the gravity stays at the BOTTOM default unless setGravity
     * is called.
     */
    private static ToastHelper makeText(Context context, CharSequence text, ToastStyle style, View customView, boolean persistent) {
        ToastHelper appMsg = new ToastHelper(context);

        TextView tv = (TextView) customView.findViewById(android.R.id.message);
        tv.setText(text);

        appMsg.view = customView;
        appMsg.duration = style.x;
        appMsg.persistent = persistent;
        appMsg.wrapped = true;
        return appMsg;
    }

    public static void cancelAll() {
        ToastManager.getInstance().clearAll();
    }

    public int getYOffset() {
        return yOffset;
    }

    public ToastHelper setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
        return this;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Changes the text of a toast that is already built, failing with a RuntimeException if there
     * is no view or no message TextView.
     */
    public void setText3(CharSequence s) {
        if (view == null) {
            throw new RuntimeException("This AppMsg was not created with AppMsg.makeText()");
        }

        TextView tv = (TextView) view.findViewById(android.R.id.message);
        if (tv == null) {
            throw new RuntimeException("This AppMsg was not created with AppMsg.makeText()");
        }
        tv.setText(s);
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public int getGravity() {
        return gravity;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setText2(int resId) {
        setText3(context.getText(resId));
    }

    public boolean isWrapped() {
        return wrapped;
    }

    /**
     * Only replaces the value getLayoutParams returns, a full-width, wrap-height
     * FrameLayout.LayoutParams; getGravity, which ToastManager uses when adding the window, is
     * unchanged.
     */
    public ToastHelper withGravity(int gravity) {
        this.layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        return this;
    }

    public void show() {
        ToastManager.getInstance().enqueue(this);
    }

    /**
     * Persistent toasts count as showing while attached to a window, and the others while their
     * view is VISIBLE, since hiding keeps them attached.
     */
    public boolean isShowing() {
        boolean currentlyShowing = false;

        if (persistent) {
            currentlyShowing = this.view != null && this.view.getParent() != null;
        } else {
            currentlyShowing = this.view.getVisibility() == View.VISIBLE;
        }

        return currentlyShowing;
    }

    /**
     * Has an effect only while the toast is still in the manager's queue.
     */
    public void cancel() {
        ToastManager.getInstance().removeToast(this);
    }

    public View getView() {
        return view;
    }

    public int getDuration() {
        return duration;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        // Created lazily as wrap-content on both axes when nothing was set.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return layoutParams;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public Context getContext() {
        return context;
    }

}
