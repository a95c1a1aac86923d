/*
 * Requests captcha data through a CaptchaRequest with the single query parameter "sc", run by a
 * SimpleRequestTask. The listener and a SimpleRequestHandler bound to the constructor's Looper are
 * package fields, as in the other requesters of this package.
 */
package com.qihoo360.accounts.request;

import android.content.Context;
import android.os.Looper;

import com.qihoo360.accounts.request2.CaptchaRequest;
import com.qihoo360.accounts.request2.ClientAuthInfo;
import com.qihoo360.accounts.api.request.listener.SimpleRequestListener;

import java.util.ArrayList;

public class SimpleRequester {
	private final Context context;
	private final ClientAuthInfo callback;

	final SimpleRequestListener listener;
	final SimpleRequestHandler handler;

	public SimpleRequester(Context context, ClientAuthInfo callback, Looper looper,
			SimpleRequestListener l) {
		super();
		this.context = context;
		this.callback = callback;
		this.handler = new SimpleRequestHandler(this, looper);
		this.listener = l;
	}

	public final void requestScope() {
		CaptchaRequest req = new CaptchaRequest(context, callback);
		ArrayList<String> qparams = new ArrayList<String>();
		qparams.add("sc");
		// Form params are null, and each call builds and runs a new task.
		SimpleRequestTask task = new SimpleRequestTask(this, context, null, req, qparams);
		task.execute();
	}
}
