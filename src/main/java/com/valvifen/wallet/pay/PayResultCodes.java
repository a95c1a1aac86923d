/*
 * Constants for payment outcomes: integer state codes, spaced by 100, and numeric-text result
 * values.
 */
package com.valvifen.wallet.pay;

/**
 * 支付结果码
 */
public final class PayResultCodes {
	/**
     * 支付成功
     * 结果码为100
     */
    public static final int CODE_SUCCESS = 100;
    /**
     * 支付失败
     * 结果码为200
     */
    public static final int CODE_FAILED = 200;
    /**
     * PayResultReceiver counts every state other than 100 as failure, including this one and
     * CODE_CANCELLED.
     */
    public static final int CODE_PROCESSING = 300;
    public static final int CODE_CANCELLED = 400;
    /**
     * 订单支付成功
     * 结果值为0
     */
    public static final String RESULT_OK = "0";
    /**
     * Result values use 0 for success and negative numbers for the failure kinds.
     */
    public static final String RESULT_ERROR = "-1";
    /**
     * 订单支付失败
     * 结果值为-2
     */
    public static final String RESULT_FAILED = "-2";
    /**
     * 订单支付超时
     * 结果值为-3
     */
    public static final String RESULT_TIMEOUT = "-3";
}
