/*
 * Queues toasts and shows them one at a time through messages on this Handler. enqueue adds a
 * toast and calls showNext, which posts MSG_SHOW for the queue head; showToast attaches or reveals
 * its view and schedules MSG_REMOVE after its duration. hideToast then drops it from the queue,
 * removes or hides the view and posts MSG_NEXT so the next head is shown. The head stays queued
 * while on screen, so toasts enqueued meanwhile wait. The no-argument Handler constructor binds to
 * the calling thread's Looper, so the first getInstance call needs a Looper thread.
 */
package com.valvifen.wallet.toast;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.valvifen.wallet.QPWalletR$style;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Helper class for managing a queue of {@link com.valvifen.wallet.toast.ToastHelper}s
 */
public class ToastManager extends Handler {
    public static final float BASE_WIDTH = 320f;
    private static ToastManager instance;

    /**
     * Holds the toasts that are waiting or on screen; the head is the one currently shown.
     */
    private Queue queue = new LinkedList();

    private static final int MSG_NEXT = 794631;
    private static final int MSG_SHOW = -1040157475;
    private static final int MSG_REMOVE = -1040155167;

    private ToastManager() {
    }

    public synchronized static ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    private void showNext() {
        if (!queue.isEmpty()) {

            ToastHelper toast = (ToastHelper) queue.peek();
            Context context = toast.getContext();
            // A toast without a context is dropped, and the next one is tried at once.
            if (context == null) {
                queue.poll();
                showNext();
                return;
            }

            if (!toast.isShowing()) {
                Message msg = obtainMessage(MSG_SHOW);
                msg.obj = toast;
                sendMessage(msg);
            } else {
                // The head is still on screen, so check again after its duration, e.g. 3000 ms for
                // LENGTH_SHORT.
                sendMessageDelayed(obtainMessage(MSG_NEXT), toast.getDuration());
            }
        }
    }

    private void showToast(final ToastHelper toast) {
        View view = toast.getView();
        // Only adds the view when it has no parent, so a non-persistent toast that stayed attached
        // is just made visible again.
        if (view.getParent() == null) {
            if (toast.isWrapped()) {
                addView(toast.getContext(), view, toast.getGravity());
            } else {
                addView(toast.getContext(), view, toast.getYOffset(), toast.getGravity());
            }
        }

        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        Message msg = obtainMessage(MSG_REMOVE);
        msg.obj = toast;
        sendMessageDelayed(msg, toast.getDuration());
    }

    private void hideToast(ToastHelper toast) {
        try {
            Context context = toast.getContext();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return;
            }

            // Non-persistent views stay attached to the window and are only hidden; persistent
            // ones are removed from the WindowManager.
            if (!toast.isPersistent()) {
                toast.getView().setVisibility(View.GONE);
            }

            queue.remove(toast);

            if (toast.isPersistent()) {
                windowManager.removeView(toast.getView());
            } else {
                toast.getView().setVisibility(View.INVISIBLE);
            }

            sendMessage(obtainMessage(MSG_NEXT));

        } catch (Exception e) {
            // swallow
        }
    }

    public int dpToPx(Context context, int dp) {
        if (context == null) {
            throw new IllegalArgumentException("context can't is null");
        }
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Scales by the shorter screen side over BASE_WIDTH, e.g. a 1080×1920 screen gives
            // 1080 / 320 = 3.375, so 36 becomes 121 after truncation; if reading the metrics
            // fails, the value comes back unscaled.
            int minOfDimension = Math.min(displayMetrics.widthPixels,
                    displayMetrics.heightPixels);
            float density = minOfDimension / BASE_WIDTH;
            return (int) (density * dp);
        } catch (Exception e) {
            float density = 1.0f;
            return (int) (density * dp);
        }
    }

    /**
     * Adds the view as a toast-type window that cannot take focus or touches and keeps the screen
     * on, lifted 36 units from the gravity edge; used for wrapped toasts.
     */
    public void addView(Context context, View view, int gravity) {
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        LayoutParams params = new LayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = LayoutParams.TYPE_TOAST;
        params.gravity = gravity;
        params.windowAnimations = QPWalletR$style.AppToast;
        params.alpha = 50;
        params.setTitle("Toast");
        params.flags = LayoutParams.FLAG_KEEP_SCREEN_ON |
                LayoutParams.FLAG_NOT_FOCUSABLE |
                LayoutParams.FLAG_NOT_TOUCHABLE;
        params.y = dpToPx(context, 36);

        windowManager.addView(view, params);
    }


    /**
     * Same window setup as the other addView, but the offset comes from the toast's own yOffset;
     * used for unwrapped toasts.
     */
    public void addView(Context context, View view, int yOffset, int gravity) {
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        LayoutParams params = new LayoutParams();
        params.height = LayoutParams.WRAP_CONTENT;
        params.width = LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = LayoutParams.TYPE_TOAST;
        params.gravity = gravity;
        params.windowAnimations = QPWalletR$style.AppToast;
        params.alpha = 50;
        params.setTitle("Toast");
        params.flags = LayoutParams.FLAG_KEEP_SCREEN_ON |
                LayoutParams.FLAG_NOT_FOCUSABLE |
                LayoutParams.FLAG_NOT_TOUCHABLE;
        params.y = dpToPx(context, yOffset);

        windowManager.addView(view, params);
    }


    void enqueue(ToastHelper appMsg) {
        queue.add(appMsg);
        showNext();
    }

    void clearAll() {
        while (!queue.isEmpty()) {
            // polled here, so a toast that hideToast can't remove doesn't hold the loop
            hideToast((ToastHelper) queue.poll());
        }
        // clean memory
        if (queue != null) {
            queue.clear();
        }
        // The pending messages are removed after the loop, which also discards the MSG_NEXT that
        // each hideToast call posted.
        removeMessages(MSG_NEXT);
        removeMessages(MSG_SHOW);
        removeMessages(MSG_REMOVE);
    }

    void removeToast(ToastHelper appMsg) {
        if (queue.contains(appMsg)) {
            // Cancels the scheduled MSG_REMOVE for this toast before hiding it, so that hideToast
            // does not run twice for it.
            removeMessages(MSG_REMOVE, appMsg);
            queue.remove(appMsg);
            hideToast(appMsg);
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_SHOW:
                showToast((ToastHelper) message.obj);
                break;
            case MSG_REMOVE:
                hideToast((ToastHelper) message.obj);
                break;
            case MSG_NEXT:
                showNext();
                break;
            default:
                super.handleMessage(message);
                break;
        }
    }
}
