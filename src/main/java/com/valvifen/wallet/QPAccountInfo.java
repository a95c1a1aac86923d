/*
 * Serializable holder for a login account's qid and two cookie strings, as returned by
 * QPWalletHelper.getAccountInfo.
 */
package com.valvifen.wallet;

import android.text.TextUtils;

import com.garvotor.framework.util.NoProGuard;

import java.io.Serializable;

public class QPAccountInfo implements NoProGuard, Serializable {
    private static final long serialVersionUID = -4332365073113382388L;
    public String mQid = null;
    public String mTCookie = null;
    public String mQCookie = null;

    public QPAccountInfo(String qid, String tcookie, String qcookie) {
        super();
        mQid = qid;
        mTCookie = tcookie;
        mQCookie = qcookie;
    }

    /**
     * True only when all three fields are non-null and non-empty.
     */
    public boolean isValid() {
        return !(TextUtils.isEmpty(mQid) || TextUtils.isEmpty(mTCookie) || TextUtils.isEmpty(mQCookie));
    }

    public String toString() {
        // Prints all three values, the cookies included.
        return "QPAccountInfo [mQid=" + mQid + ", mTCookie=" + mTCookie + ", mQCookie=" + mQCookie + "]";
    }

}
