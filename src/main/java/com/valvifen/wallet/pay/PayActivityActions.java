/*
 * Holds two string constants; the private constructor keeps the class from being instantiated.
 */
package com.valvifen.wallet.pay;

final public class PayActivityActions {
    private PayActivityActions() {
    }

    public static final String rootActivityName = "com.garvotor.rootact";

    public static final String resultActivityName = "com.garvotor.result";
}
