/*
 * Base for account form pages. setContainer attaches a page and triggers onBind. send shows a
 * progress indicator and starts a PageTask. The task posts its outcome to the container's Looper,
 * where finish dismisses the indicator and either calls onResult or shows a toast. Subclasses only
 * bind buttons and handle successful responses.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.accounts.account.model.TokenInfo;
import com.qihoo360.accounts.api.net.HttpRequest;
import com.qihoo360.accounts.api.net.task.HttpTask;
import com.qihoo360.accounts.api.request.impl.parser.GeneralResponse;
import com.qihoo360.accounts.ui.util.DialogUtils;

import org.json.JSONObject;

/**
 * 帐号界面各页面的共同部分: 取输入, 发请求, 等待框和错误提示
 */
abstract class AccountPage extends LinearLayout implements View.OnClickListener {

	PageContainer container;
	private ProgressIndicator indicator;

	AccountPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setContainer(PageContainer container) {
		this.container = container;
		// onBind runs only after the container is set, and PageTask needs container for its
		// Looper, so setContainer must come before any send.
		onBind();
	}

	/** 绑定按钮 */
	abstract void onBind();

	/** 请求成功 (errno 为 0) */
	abstract void onResult(int what, GeneralResponse res);

	final void listen(int... ids) {
		for (int id : ids) {
			// Every id must exist in this page's view tree; findViewById would return null and
			// this would throw.
			findViewById(id).setOnClickListener(this);
		}
	}

	final String text(int id) {
		// Surrounding whitespace is trimmed, so an input of only spaces reads as "".
		return ((TextView) findViewById(id)).getText().toString().trim();
	}

	final void toast(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	final void send(int what, HttpRequest request) {
		// Dismisses any earlier indicator first, so at most one indicator belongs to the page at a
		// time.
		release();
		indicator = new ProgressIndicator(getContext(), "请稍候...");
		new PageTask(this, what, request).execute();
	}

	final void finish(int what, GeneralResponse res, String error) {
		// The indicator is released before the result is handled on both paths. An empty or null
		// error falls back to a generic message.
		release();
		if (res != null) {
			onResult(what, res);
		} else {
			toast(TextUtils.isEmpty(error) ? "请求失败" : error);
		}
	}

	/** 登录/注册返回的帐号 */
	static TokenInfo toTokenInfo(GeneralResponse res) {
		JSONObject json = res.getJsonObject();
		TokenInfo info = new TokenInfo();
		// Missing keys become "". "account" fills clientId and "head_pic" fills avatarUrl.
		info.clientId = json.optString("account");
		info.qid = json.optString("qid");
		info.qToken = json.optString("q");
		info.token = json.optString("t");
		info.username = json.optString("username");
		info.loginEmail = json.optString("loginemail");
		info.secMobile = json.optString("secmobile");
		info.nickname = json.optString("nickname");
		info.avatarUrl = json.optString("head_pic");
		return info;
	}

	/**
	 * Can be called repeatedly; after the first call the field is null and dismissProgress does
	 * nothing.
	 */
	public void release() {
		DialogUtils.dismissProgress(indicator);
		indicator = null;
	}

	public void dismissDialogs() {
		release();
	}

	public void dismissIndicators() {
		release();
	}

	/**
	 * 在容器的线程上交回结果
	 */
	static class PageTask extends HttpTask {
		final AccountPage page;
		final int what;
		final Handler handler;

		PageTask(AccountPage page, int what, HttpRequest request) {
			super(page.getContext(), request);
			this.page = page;
			this.what = what;
			// Bound to the container's Looper when the task is created, so results are handled on
			// that thread and not on HttpTask's worker thread.
			this.handler = new Handler(page.container.getLooper());
		}

		@Override
		protected void onHttpSuccess(String result) {
			final GeneralResponse res = new GeneralResponse();
			// Parsing runs on the worker thread. Only a valid body with errno 0 passes the
			// response on; otherwise errmsg becomes the toast text, and it is null after a failed
			// parse, which gives the default message.
			final boolean ok = res.parse(result) && res.errno == 0;
			handler.post(new Runnable() {
				@Override
				public void run() {
					page.finish(what, ok ? res : null, res.errmsg);
				}
			});
		}

		@Override
		public void onHttpError(final int errorCode) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The code is HTTP's status or HttpTask's own code, for example "(20100)"
					// after a connection exception.
					page.finish(what, null, "网络异常,连接服务器时出错(" + errorCode + ")");
				}
			});
		}
	}
}
