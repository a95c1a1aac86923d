/*
 * Runs one HTTP request on the calling thread. It creates a new FrameworkHttpClient for each
 * attempt and, after each exception, asks retryPolicy whether to try again, optionally downgrading
 * https to http. Pause, cancel and the two timers share the paused and canceled flags with the
 * worker, and the worker checks them through waitIfPaused before it reports, so a paused task
 * blocks before each callback. Callbacks run in the order onStart, onFailure for each retried
 * attempt, onSuccess or onError, then onFinish. A canceled task returns STATUS_ABORTED without
 * onFinish.
 */
package com.garvotor.framework.http;

import android.content.Context;

import com.garvotor.framework.Logger;

import java.net.URI;
import java.util.Timer;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * runs an http request with retries, pause/cancel support and timeouts
 *
 */
class HttpRequestTask implements Runnable {

    private static final String TAG = "PPHttpRequest";

    /** status returned when the request was canceled while waiting */
    public static final int STATUS_ABORTED = -1;

    /** context */
    private Context context;

    /** http request */
    private HttpRequestBase request;

    /** response callback methods */
    ResponseCallback callback;

    /** decides whether a failed attempt is retried */
    private ClassRegistry retryPolicy;

    private boolean allowHttpFallback;
    /** timer for the connection timeout */
    private Timer connectTimer;
    private Timer totalTimer;
    private int totalTimeout;
    /** connection timeout */
    private int connectTimeout;

    /** attribute for waiting */
    private boolean paused;
    /**
     * Written by cancel and by both timeout tasks outside the lock; waitIfPaused reads it again
     * after every wake-up.
     */
    boolean canceled;
    private boolean finished;
    private Object lock = new Object();

    /**
     * @param context
     * @param request
     * @param callback
     * @param connectTimeoutMillis
     * @param maxRetryTimes
     * @param intervalMillis
     */
    HttpRequestTask(Context context, HttpRequestBase request, ResponseCallback callback,
            int connectTimeoutMillis, int maxRetryTimes, int intervalMillis
            , boolean allowHttpFallback, int totalTimeout) {

        // Keeps the application context instead of the caller's; a null context throws here.
        this.context = context.getApplicationContext();

        this.request = request;
        this.callback = callback;
        this.connectTimeout = connectTimeoutMillis;
        // maxRetryTimes and intervalMillis go straight to retryPolicy, which decides in execute
        // whether each exception is retried.
        this.retryPolicy = new ClassRegistry(maxRetryTimes, intervalMillis);
        this.allowHttpFallback = allowHttpFallback;
        this.totalTimeout = totalTimeout;

    }

    /**
     * @return true if now not paused, false means canceled
     */
    private boolean waitIfPaused() {
        // Blocks while paused; cancel wakes the wait through notifyAll, and an interrupt from
        // cancel or TotalTimeoutTask is swallowed so the loop checks the flags again. When not
        // paused it returns at once.
        synchronized (lock) {
            while (paused && !canceled) {
                try {
                    lock.wait();
                } catch (InterruptedException x) {
                    // ignore
                }
            }
        }
        return !canceled;
    }

    void setPaused(boolean paused) {
        synchronized (lock) {
            this.paused = paused;
            if (!this.paused) {
                // Only resuming needs a wake-up; pausing takes effect at the worker's next
                // waitIfPaused call.
                lock.notifyAll();
            }
        }
    }

    boolean isDone() {
        return finished || canceled;
    }

    boolean isCanceled() {
        return canceled;
    }

    boolean isPaused() {
        return paused;
    }

    Thread workerThread;

    void cancel() {
        cancel(true);
    }

    void cancel(boolean mayInterruptIfRunning) {
        // A second cancel, or one after the task finished, does nothing, so this method fires
        // onCancel at most once.
        if (isCanceled() || isDone()) {
            return;
        }
        Logger.debug(TAG, "request is canceled");
        canceled = true;
        callback.onCancel();
        if (mayInterruptIfRunning && workerThread != null) {
            workerThread.interrupt();
        }
        // Wakes a worker parked in waitIfPaused so it sees canceled and returns STATUS_ABORTED.
        synchronized (lock) {
            lock.notifyAll();
        }

    }

    /**
     * exec the http request
     * 
     * @return the status code of http request
     */
    SyncHttpResult execute() {
        // Recorded so that cancel and TotalTimeoutTask interrupt the thread that actually runs the
        // request, whether execute is called directly or through run.
        workerThread = Thread.currentThread();
        SyncHttpResult httpResult = new SyncHttpResult();

        if (!waitIfPaused()) {
            httpResult.statusCode = STATUS_ABORTED;
            return httpResult;
        }

        callback.onStart();
        Logger.debug(TAG, "request is started");
        retryPolicy.reset();
        // The connect deadline is scheduled once per execute and cancelled only when a response
        // arrives, so it spans every retried attempt; once it fires, later waitIfPaused checks
        // fail and execute returns STATUS_ABORTED.
        connectTimer = new Timer();
        connectTimer.schedule(new ConnectTimeoutTask(this), connectTimeout);

        // The overall deadline is armed only for a positive totalTimeout; zero or a negative value
        // leaves totalTimer null.
        if (totalTimeout >= -1 && totalTimeout > 0) {
            totalTimer = new Timer();
            totalTimer.schedule(new TotalTimeoutTask(this), totalTimeout);
        }

        // status codes: 1 success, 5 out of memory, 6 may fall back to http,
        // 7 no response or no network, 8 bad status code or no parsed body
        int status = 1;
        Object result = null;
        boolean repeat = true;
        // Each pass builds a fresh client for the current URI, which the fallback below may have
        // rewritten to http.
        while (repeat) {

            FrameworkHttpClient client = null;
            try {
                client = new FrameworkHttpClient(context, request.getURI().toString(),
                        this.connectTimeout);
                client.addRequestInterceptor(new TaskRequestInterceptor(this));
                client.addResponseInterceptor(new TaskResponseInterceptor(this));

                // With no network the request is not sent and ends with status 7, without a retry.
                if (NetworkConfig.isNetworkAvailable(context)) {
                    HttpResponse httpResponse = client.execute(request);
                    if (httpResponse != null) {
                        // A response stops the connect deadline; from here on, only totalTimer or
                        // an explicit cancel can still cancel the task.
                        connectTimer.cancel();

                        if (!waitIfPaused()) {
                            status = STATUS_ABORTED;
                            httpResult.statusCode = status;
                            return httpResult;
                        }
                        StatusLine statusLine = httpResponse.getStatusLine();
                        int statusCode = statusLine.getStatusCode();
                        Logger.debug(TAG, "request status code " + statusCode);
                        // Only 200 and 206 are parsed; any other code, such as 404 or 500, ends
                        // with status 8 and no retry.
                        if (statusCode == HttpStatus.SC_OK
                                || statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
                            Header[] headers = httpResponse.getAllHeaders();
                            // get the response entity
                            HttpEntity httpEntity = httpResponse.getEntity();
                            if (httpEntity != null) {
                                // parse the return string or file
                                httpResult.headers = headers;
                                result = callback.parseResponse(headers, httpEntity);
                            }
                            // A null result, from a missing entity or from parseResponse returning
                            // null, ends with status 8; headers are stored in httpResult only when
                            // an entity was present.
                            if (result != null) {
                                status = 1;
                                callback.onSuccess(headers, result);
                            } else {
                                status = 8;
                                repeat = false;
                            }
                        } else {
                            status = 8;
                            repeat = false;
                        }
                    } else {
                        status = 7;
                        repeat = false;
                    }
                } else {
                    status = 7;
                    repeat = false;
                }
            } catch (Exception e) {
                // retryPolicy maps the exception to an error code and a retry flag; the code
                // becomes the status reported if the loop ends here.
                RetryDecision decision = retryPolicy.evaluate(e);
                status = decision.errorCode;
                repeat = decision.retry;
                if (!repeat && allowHttpFallback) {
                    HttpProtocol protocol = FrameworkHttpClient.parseScheme(request.getURI()
                            .toString());
                    if (HttpProtocol.HTTPS == protocol && status == 6) {
                        // retry the same url over plain http
                        String httpUrl = "http"
                                + request.getURI().toString().substring("https".length());
                        request.setURI(URI.create(httpUrl));
                        repeat = true;
                    }
                }
                // onFailure reports only attempts that will be retried and is skipped once the
                // task is canceled; the loop still continues in that case.
                if (repeat && waitIfPaused()) {
                    callback.onFailure(decision.errorCode, e);
                }
            } catch (OutOfMemoryError error) {
                status = 5;
                repeat = false;
            } finally {
                // Released after every attempt, so each retry starts with a new connection
                // manager.
                if (null != client) {
                    client.release();
                }
                // Breaking out here with repeat still true happens only after a parsed result.
                // Every other attempt cancels totalTimer, and onError fires only when the loop is
                // ending and the task is not canceled.
                if (!repeat || result == null) {
                    if (!repeat && waitIfPaused()) {
                        callback.onError(status);
                    }
                    if (totalTimer != null) {
                        totalTimer.cancel();
                    }
                } else {
                    // a parsed result ends the loop
                    break;
                }
            }
        }
        // A cancel during the last attempt still takes effect here, so finished and onFinish are
        // reached only by tasks that were not canceled.
        if (!waitIfPaused()) {
            status = STATUS_ABORTED;
            httpResult.statusCode = status;
            return httpResult;
        }
        finished = true;
        callback.onFinish();
        Logger.debug(TAG, "request is finished");
        httpResult.statusCode = status;
        httpResult.body = result;
        return httpResult;
    }

    @Override
    public void run() {

        // Exceptions escaping execute are logged instead of leaving run; the returned result is
        // dropped, so a caller of run sees the outcome only through the callback.
        try {
            execute();
        } catch (Exception x) {
            // safety net
            Logger.error(TAG, "unknow exception", x);
        }
    }
}
