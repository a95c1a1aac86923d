/*
 * Activity result codes for charge (101) and withdraw (102), offset from a private base of 100.
 */
package com.valvifen.wallet.config;

import com.garvotor.framework.http.BaseResultCode;

public class ResultCode extends BaseResultCode {
    private static final int RESULT_BASE = 100;

    public static final int RESULT_CHARGE = RESULT_BASE + 1;

    public static final int RESULT_WITHDRAW = RESULT_BASE + 2;
}
