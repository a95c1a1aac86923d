/*
 * Carries one error code and message from CallbackRelay onto the main thread, where run passes
 * them to the task's listener, or drops them when that listener is null.
 */
package com.qihoo.lightqhsociaty;

class ErrorRunnable implements Runnable {

    final CallbackRelay outer;
    final int code;
    final String message;

    ErrorRunnable(CallbackRelay outer, int code, String message) {

        this.outer = outer;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {

        if(outer.task.listener != null) {
            outer.task.listener.onError(code, message);
        }
    }
}
