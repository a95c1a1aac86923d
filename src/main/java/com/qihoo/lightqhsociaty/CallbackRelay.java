package com.qihoo.lightqhsociaty;

// redirect callback messages to the caller of the asynctask, running on the main thread
    class CallbackRelay implements ApiCallback {


        final ArticleLoadTask task;

        CallbackRelay(ArticleLoadTask task) {

            this.task = task;
        }

        @Override
        public void onError(final int code, final String message) {
            // Posted rather than called directly, so onError reaches the listener on the main
            // thread.
            task.mainHandler.post(new ErrorRunnable(this, code, message));
        }

        @Override
        public void onSuccess(final String result) {
            task.mainHandler.post(new SuccessRunnable(this, result));
        }
    }
