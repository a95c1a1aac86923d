/*
 * Holds shared state for account requests: the context and ClientAuthInfo from the constructor,
 * account fields for subclasses, and a Handler.
 */
package com.qihoo360.accounts.request;

import android.content.Context;
import android.os.Handler;

import com.qihoo360.accounts.request2.ClientAuthInfo;

abstract class RequestBase {

    protected ClientAuthInfo callback;
    protected Context context;
    protected String accountId;
    protected String accountName;
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so subclasses must be
     * built on a thread that has one. Posted retries then run there.
     */
    protected Handler handler = new Handler();

    public RequestBase(Context ctx, ClientAuthInfo callback) {
        this.context = ctx;
        this.callback = callback;
    }
}
