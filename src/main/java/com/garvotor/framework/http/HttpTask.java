package com.garvotor.framework.http;

/**
 * 一个，抽象的HttpTask，用于標識和限定一个Http請求。
 * 
 */
public interface HttpTask {

    /**
     * 标识当前是否正在执行。
     * 
     * @return
     */
    boolean isRunning();

    /**
     * 取消正在执行的请求。
     */
    void cancel();

    /**
     * 根据参数选择是否终止取消正在执行的请求。
     * 
     * @param mayInterruptIfRunning
     */
    void cancel(boolean mayInterruptIfRunning);

    /**
     * 标识请求是否以及完成或取消。
     * 
     * @return
     */
    boolean isCanceled();

    /**
     * 暂停或恢复请求。
     *
     * @param paused
     */
    void setPaused(boolean paused);

    /**
     * 标识请求是否已暂停。
     *
     * @return
     */
    boolean isPaused();
    
    /**
     * 标识任务是否执行完毕
     * 
     * @return 执行完毕(不一定成功)返回 true，否则返回 false
     */
    boolean isFinished();
}
