/*
 * A WebView whose constructors both install a WapPayWebChromeClient that holds this view.
 * Subclasses override refreshState and handleJsPrompt to act on page events and JS prompts. A
 * caller can watch load progress by setting progressListener.
 */
package com.garvotor.framework.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

/**
 * WebView for the pay pages: installs WapPayWebChromeClient, which forwards JS prompts to
 * handleJsPrompt, progress to progressListener and page events to refreshState.
 */
public class WebViewEx extends WebView {

    /** page load progress */
    public interface ProgressListener {
        void onProgressChanged(WebView view, int progress);
    }

    /**
     * Public and may be null; it is set directly or through setProgressListener.
     */
    public ProgressListener progressListener;

    public WebViewEx(Context context) {
        super(context);
        // Both constructors install the same client, so XML-inflated views and views built in code
        // behave the same.
        setWebChromeClient(new WapPayWebChromeClient(this));
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(new WapPayWebChromeClient(this));
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    /**
     * Called on every page event; subclasses update what depends on the page state.
     */
    public void refreshState(WebView view) {
    }

    /**
     * @return true when the prompt was handled here; false leaves it to the default handling
     */
    public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        return false;
    }
}
