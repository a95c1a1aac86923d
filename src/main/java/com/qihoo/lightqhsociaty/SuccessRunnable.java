/*
 * Carries one result string from CallbackRelay onto the main thread, where run hands it to the
 * task's listener, or drops it when that listener is null.
 */
package com.qihoo.lightqhsociaty;

class SuccessRunnable implements Runnable {

    final CallbackRelay outer;
    final String result;

    SuccessRunnable(CallbackRelay outer, String result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        if (outer.task.listener != null) {
            outer.task.listener.onSuccess(result);
        }
    }


}
