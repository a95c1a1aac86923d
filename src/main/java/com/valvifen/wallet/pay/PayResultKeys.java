package com.valvifen.wallet.pay;

/**
 * 支付返回结果的keys
 */
public final class PayResultKeys {
    /**
     * 支付状态
     */
    public static final String PAY_STATE = "pay_state";
    /**
     * 返回结果码
     */
    public static final String RESULT_CODE = "result_code";
    /**
     * 结果信息
     */
    public static final String RESULT_MSG = "result_msg";
}
