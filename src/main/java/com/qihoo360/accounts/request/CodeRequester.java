/*
 * Sends an active-email code for an account. sendCode trims the account, then checks connectivity,
 * a non-empty account and a valid device clock, and only then runs CodeRequestTask. Both the early
 * failures and the task's results are posted to CodeRequestHandler, so the SendCodeListener is
 * called on the Looper given to the constructor.
 */
package com.qihoo360.accounts.request;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo360.accounts.request2.ClientAuthInfo;
import com.qihoo360.accounts.request2.SendActiveEmailRequest;
import com.qihoo360.accounts.api.request.listener.SendCodeListener;
import com.qihoo360.accounts.api.util.ConnectivityUtil;
import com.qihoo360.accounts.api.util.TimeUtil;

public class CodeRequester {
    private final Context context;
    private final ClientAuthInfo callback;

    final CodeRequestHandler handler;
    final SendCodeListener listener;

    public CodeRequester(Context ctx, ClientAuthInfo au, Looper looper,
            SendCodeListener l) {
        super();
        this.context = ctx;
        this.callback = au;
        this.handler = new CodeRequestHandler(this, looper);
        this.listener = l;
    }

    public final void sendCode(String account, String switchType) {
        // trim runs before any check, so a null account throws NullPointerException instead of
        // reaching the listener.
        final String mail = account.trim();
        if (!ConnectivityUtil.isConnected(context)) {
            // Connectivity is checked first, so an offline call reports 10001/20100 even when the
            // account is empty. Posting through the handler keeps even these failures on the
            // looper thread.
            handler.obtainMessage(1, 10001, 20100).sendToTarget();
            return;
        }

        if (TextUtils.isEmpty(mail)) {
            handler.obtainMessage(1, 10002, 20015).sendToTarget();
            return;
        }

        if (!TimeUtil.isTimeValid()) {
            handler.obtainMessage(1, 10002, 20012).sendToTarget();
            return;
        }

        SendActiveEmailRequest req = new SendActiveEmailRequest(context,
                callback, mail, "", switchType);
        CodeRequestTask task = new CodeRequestTask(this, context, req);
        task.execute();
    }
}
