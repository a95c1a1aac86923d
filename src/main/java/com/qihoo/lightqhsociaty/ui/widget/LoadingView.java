/*
 * Overlay that switches between a loading indicator and a failure message. Every constructor
 * inflates the same layout into this frame and starts in the loading state with the failure text
 * hidden. Tapping the failure text runs the caller's listener and then returns the view to the
 * loading state, so a retry shows loading again without extra calls. loadingSuccess hides the
 * overlay entirely.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.lightqhsociaty_13268.R;

public class LoadingView extends FrameLayout {

    private TextView loadingText;
    private TextView failView;
    private LinearLayout loadingView;
    private View loadingRoot;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument super constructor exists only from API 21, so this one may only be used on
     * those releases.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void findViews() {
        loadingRoot = findViewById(R.id.loading_root);
        failView = (TextView) findViewById(R.id.loading_fail);
        loadingView = (LinearLayout) findViewById(R.id.loading_now);
        loadingText = (TextView) findViewById(R.id.loading_text);
        // INVISIBLE rather than GONE, so both states keep their space in the frame.
        failView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_loading2, this);
        findViews();
    }

    /**
     * Replaces any earlier listener; a null listener is allowed, and the click still switches back
     * to loading.
     */
    public void failClickListener(View.OnClickListener listener) {
        ClickListenerWrapper wrapper = new ClickListenerWrapper(this, listener);
        failView.setOnClickListener(wrapper);
    }

    /**
     * Hides both the inner root and this view; showLoading makes both visible again.
     */
    public void hideLoadingView(){
        loadingRoot.setVisibility(View.INVISIBLE);
        this.setVisibility(View.INVISIBLE);
    }

    public void loadingFail() {
        failView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
    }

    public void loadingSuccess() {
        hideLoadingView();
    }

    public void setLoadingText(String loadingText) {
        this.loadingText.setText(loadingText);
    }

    public void showLoading() {
        failView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingRoot.setVisibility(View.VISIBLE);
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the caller's handler first, then afterClick restores the loading state.
     */
    static class ClickListenerWrapper implements OnClickListener {

        private OnClickListener listener = null;
        final LoadingView view;

        public ClickListenerWrapper(LoadingView view,
                                    OnClickListener listener) {
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (this.listener != null) {
                listener.onClick(v);
            }

            afterClick();
        }

        private void afterClick() {
            view.showLoading();
        }

    }
}
