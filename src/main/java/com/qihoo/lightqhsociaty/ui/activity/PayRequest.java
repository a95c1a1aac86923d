/*
 * Pairs a label string with the PaymentsActivity passed in; it has no behavior of its own.
 */
package com.qihoo.lightqhsociaty.ui.activity;

public class PayRequest {
    public String label;

    public PayRequest(PaymentsActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    final PaymentsActivity activity;
}
