/*
 * Turns ResponseCallback calls into calls to overridable hooks. These run directly on the calling
 * thread, or, after setAsync(true), as Messages handled on the main thread. Each callback packs
 * its arguments into an Object[] with a command code; dispatch then runs handleMessage at once or
 * queues the message, and handleMessage unpacks the array by position. Download and upload
 * progress share one timestamp and are throttled to one report per second. The read helpers turn a
 * response entity into bytes, a String in the handler's charset, or JSON.
 */
package com.garvotor.framework.http;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garvotor.framework.Logger;

/**
 * 响应回调处理类。 在异步模式下，都在启动请求的线程回调，忽略线程切换的问题；
 * 
 */
public abstract class BaseResponseHandler implements ResponseCallback {

    /**
     * Stays false until setAsync(true); while false, every hook runs synchronously on whichever
     * thread invoked the callback.
     */
    private boolean async;

    private static final int MSG_START = 100;
    private static final int MSG_SUCCESS = 101;
    private static final int MSG_CONTENT_LENGTH = 102;
    private static final int MSG_FINISH = 103;
    private static final int MSG_FAILURE = 104;
    private static final int MSG_RETRY = 105;
    private static final int MSG_PROGRESS = 106;
    private static final int MSG_UPLOAD_PROGRESS = 107;
    private static final int MSG_MESSAGE = 108;

    private static final int MIN_PROGRESS_INTERVAL_MS = 1000;

    private static final String TAG = "BaseResponseHandler";
    /**
     * Starts at 0, so the first qualifying progress report always passes the one-second throttle.
     */
    private long lastProgressTime;

    private ResponseMessageHandler handler;
    private String charset;

    public BaseResponseHandler() {
        this("UTF-8");
    }

    /**
     * A null or empty charset falls back to UTF-8; only readString uses it.
     */
    public BaseResponseHandler(String charset) {

        if (TextUtils.isEmpty(charset)) {
            this.charset = "UTF-8";
        } else {
            this.charset = charset;
        }
    }

    /**
     * obj is always the varargs array, which is empty for start, finish and cancel; handleMessage
     * relies on this when it casts and indexes it, e.g. MSG_FAILURE holds {statusCode, exception}.
     */
    private Message obtainMessage(int cmd, Object... params) {

        Message msg;
        if (async) {
            msg = Message.obtain(handler);
        } else {
            msg = new Message();
        }
        msg.what = cmd;

        msg.obj = params;

        return msg;
    }

    void handleMessage(Message message) {
        Object[] result = (Object[]) message.obj;
        switch (message.what) {
        case MSG_START:
            onStart2();
            break;
        case MSG_SUCCESS:
            onSuccess2((Header[]) result[0], result[1]);
            break;
        case MSG_CONTENT_LENGTH:
            onContentLength((Integer) result[0]);
            break;
        case MSG_FINISH:
            onFinish2();
            break;
        case MSG_FAILURE:
            onFailure2((Integer) result[0], (Exception) result[1]);
            break;
        case MSG_RETRY:
            onRetry();
            break;
        // MSG_PROGRESS carries the read progress and MSG_UPLOAD_PROGRESS the multipart upload
        // progress that MultipartEntity reports through onRetry.
        case MSG_PROGRESS:
            onProgress2((Integer) result[0], (Integer) result[1]);
            break;
        case MSG_UPLOAD_PROGRESS:
            onUploadProgress((Integer) result[0], (Integer) result[1]);
            break;
        case MSG_MESSAGE:
            onMessage((Message) result[0]);
            break;
        }
    }

    public void onStart2() {

    }

    /**
     * Body的长度。
     */
    public abstract void onContentLength(int length);

    /**
     * 进度回调，progress为当前进度，total为总长度。
     */
    public void onProgress2(int progress, int total) {
    }

    public void onFailure2(int code, Exception exception) {

    }

    public void onMessage(Message msg) {
    }

    /**
     * Runs the runnable at once in sync mode; in async mode it is posted to the main-thread
     * handler, or dropped if the calling thread is interrupted.
     */
    protected final void post(Runnable runnable) {
        if (!async) {
            runnable.run();
        } else if (!Thread.currentThread().isInterrupted()
                && Thread.currentThread().isAlive()) {
            handler.post(runnable);
        }
    }

    /**
     * The ResponseMessageHandler binds to the calling thread's Looper. This is why async mode is
     * refused off the main thread, and why even setAsync(false) needs a thread that has a Looper.
     */
    void setAsync(boolean isAsync) {
        boolean ismainthread = Looper.myLooper() != null
                && Looper.getMainLooper() == Looper.myLooper();

        if (!ismainthread && isAsync) {
            Logger
                    .error(TAG,
                            "can not handle the asyncrequest which is not create from mainthread !");
            throw new UnsupportedOperationException(
                    "can not handle the asyncrequest which is not create from mainthread !");
        }
        handler = new ResponseMessageHandler(this);
        this.async = isAsync;
    }

    public abstract void onSuccess2(Header[] headers, Object response);

    /**
     * Reads the whole body into memory 512 bytes at a time. The content length is cast to int, and
     * an unknown length of -1 makes onProgress ignore every report. Any Throwable, checked or not,
     * is rethrown unchanged.
     */
    protected final byte[] readBytes(HttpEntity httpEntity) {

        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int n;
            int total = 0;

            int length = (int) httpEntity.getContentLength();
            InputStream inputStream = httpEntity.getContent();
            while ((n = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, n);

                total += n;

                // Progress goes through onProgress, which throttles and dispatches it.
                onProgress(total, length);
            }

            return outputStream.toByteArray();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public abstract Object parseResponse(Header[] headerArray,
            HttpEntity httpEntity);

    /**
     * EntityUtils uses the charset named in the entity's Content-Type when present and this
     * handler's charset otherwise.
     */
    protected final String readString(HttpEntity httpEntity) {
        try {
            return EntityUtils.toString(httpEntity, charset);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 请求完成回调。
     */
    public void onFinish2() {
    }

    /**
     * 进度回调。
     * 
     * @param progress 已处理的长度
     * @param total 总长度
     */
    public void onUploadProgress(int progress, int total) {

    }

    /**
     * 请求失败回调。
     * 
     * @param statusCode
     * @param exception
     */
    @Override
    public final void onFailure(int statusCode, Exception exception) {
        dispatch(obtainMessage(MSG_FAILURE, statusCode, exception));
    }

    /**
     * 请求消息传递。
     * 
     * @param msg
     */
    protected final void postMessage(Message msg) {
        dispatch(obtainMessage(MSG_MESSAGE, msg));
    }

    /**
     * 请求成功完成回调。
     * 
     * @param headers
     * @param response
     */
    @Override
    public void onSuccess(Header[] headers, Object response) {
        dispatch(obtainMessage(MSG_SUCCESS, headers, response));
    }

    /**
     * Returns null instead of throwing when the body is not a JSON object, while I/O errors from
     * readString still propagate.
     */
    protected final JSONObject readJson(HttpEntity httpEntity) {
        String json = readString(httpEntity);
        JSONObject object = null;

        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            Logger.warn(TAG, "wrong json format : " + json);
        }

        return object;
    }

    public void onRetry() {
    }

    /**
     * Its argument travels as MSG_CONTENT_LENGTH and so reaches onContentLength.
     */
    @Override
    public void onError(int contentLength) {
        dispatch(obtainMessage(MSG_CONTENT_LENGTH, contentLength));
    }

    protected final JSONArray readJsonArray(HttpEntity httpEntity)
            throws JSONException {
        return new JSONArray(readString(httpEntity));
    }

    /**
     * The written count must be non-negative and the total positive. Reports at 0, 300 and 1200 ms
     * after the first dispatch send only those at 0 and 1200.
     */
    @Override
    public final void onRetry(int retryAfterTime, int retryCount) {
        // mute retry progress for speed, 1s trigger
        if (retryCount > 0 && retryAfterTime >= 0
                && System.currentTimeMillis() - lastProgressTime >= MIN_PROGRESS_INTERVAL_MS) {
            lastProgressTime = System.currentTimeMillis();
            dispatch(obtainMessage(MSG_UPLOAD_PROGRESS, retryAfterTime, retryCount));
        }
    }

    /**
     * 请求开始回调。
     */
    @Override
    public final void onStart() {
        dispatch(obtainMessage(MSG_START));
    }

    /**
     * 进度回调。
     * 
     * @param progress 已读取的Body长度
     * @param total Body总长度
     */
    @Override
    public final void onProgress(int progress, int total) {
        // mute retry progress for speed, 1s trigger
        if (total > 0 && progress >= 0
                && System.currentTimeMillis() - lastProgressTime >= MIN_PROGRESS_INTERVAL_MS) {
            // Shares lastProgressTime with onRetry, so a download report within a second of an
            // upload report is dropped, and the last chunk is reported only if a second has
            // passed.
            lastProgressTime = System.currentTimeMillis();
            dispatch(obtainMessage(MSG_PROGRESS, progress, total));
        }
    }

    @Override
    public final void onFinish() {
        dispatch(obtainMessage(MSG_FINISH));
    }

    @Override
    public final void onCancel() {
        dispatch(obtainMessage(MSG_RETRY));
    }

    /**
     * In async mode a message raised on an interrupted thread is dropped and its hook never runs.
     */
    private void dispatch(Message msg) {

        if (!async) {
            handleMessage(msg);
        } else if (!Thread.currentThread().isInterrupted()
                && Thread.currentThread().isAlive()) {
            handler.sendMessage(msg);
        }
    }

    // 重新抛出异常，无需声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at each call site, so checked exceptions escape
        // without a throws clause; the method never returns, and its return type only lets callers
        // write throw rethrow(...).
        throw (T) throwable;
    }

}
