// Stand-in for the Alipay SDK's PayTask (a billing service, not served): nothing is paid; it answers with a result whose status is not success.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String answer = "resultStatus={4000};memo={billing is not available};result={}";

    public PayTask(Activity activity) {
    }

    /** The pay result for the order; unpaid unless a test has set another answer. */
    public String pay(String orderInfo) {
        return answer;
    }

    /** There is always an account, so the app goes on to pay(), which answers unpaid. */
    public boolean checkAccountIfExist() {
        return true;
    }

    /** For tests only: the answer pay() gives from now on (e.g. one with resultStatus={9000}). */
    public static void setAnswerForTest(String result) {
        answer = result;
    }
}
