/*
 * WebView subclass with two hooks, one for page prompts and one for script injection; neither of
 * them forwards anything to Java objects.
 */
package com.qihoo.lightqhsociaty.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

/**
 * 页面用的WebView。Java对象由addJavascriptInterface注册，由系统(API 17起)直接注入页面，
 * 所以页面里没有需要经prompt转发的接口调用。
 */
public class WebViewEx extends WebView {

	public WebViewEx(Context context) {
		super(context);
	}

	public WebViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 处理页面的prompt：没有经prompt转发的接口，调用方把prompt当作已处理，这里给页面取消的结果
	 * 
	 * @return 是否由接口处理
	 */
	public boolean handleJsInterface(WebView view, String url, String message, String defaultValue,
			JsPromptResult result) {
		// Cancelling completes the prompt, so the page's prompt() returns null instead of waiting.
		// Returning false reports that no interface handled it.
		result.cancel();
		return false;
	}

	/**
	 * 页面加载各阶段调用；接口已由系统注入，这里不需要再注入脚本
	 */
	public void injectJavascriptInterfaces(WebView view) {
	}
}
