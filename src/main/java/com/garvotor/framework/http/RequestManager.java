/*
 * Keeps a list of registered RequestHandlers for each Context, so that all of a context's requests
 * can be cancelled together. The lists live in a WeakHashMap keyed by Context, so an entry goes
 * away once its Context is no longer strongly reachable. cancelAll(context) cancels unfinished
 * requests and drops the list. cancelAll(context, interrupt) cancels them with the interrupt flag
 * but keeps the list, so those handlers stay tracked.
 */
package com.garvotor.framework.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Http请求管理器。
 * 
 */
public final class RequestManager {

    private static RequestManager instance;
    /**
     * 各Context所持有的请求列表
     */
    private WeakHashMap contextRequests = new WeakHashMap();

    public static void cancelAll(Context context) {
        getInstance().cancelAndRemove(context);
    }

    private static RequestManager getInstance() {
        if (instance == null) {
        	//多线程同步
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    private RequestManager() {

    }

    /**
     * 注册属于context的请求
     * 
     * @param context 请求所属的Context
     * @param requestHandler 请求
     */
    static void register(Context context, RequestHandler requestHandler) {
        // Appends to the context's list, creating it on first use; registering the same handler
        // twice adds it twice.
        getInstance().getRequests(context).add(requestHandler);
    }

    public static void cancelAll(Context context, boolean interrupt) {
        getInstance().cancelRequests(context, interrupt);
    }

    //根据context返回相应的请求列表
    private List getRequests(Context context) {
    	//查找该context的请求列表
        List requests = (List) contextRequests.get(context);
        if (requests == null) {
        	//如果没有，创建一个
            requests = new ArrayList();
            contextRequests.put(context, requests);
        }
        return requests;
    }

    /**
     * 取消context的所有请求，可选“取消并中断”选项。
     * 
     * @param context
     * @param interrupt
     */
    private void cancelRequests(Context context, boolean interrupt) {
        List requests = getRequests(context);

        for (Iterator iterator = requests.iterator(); iterator.hasNext();) {
            RequestHandler requestHandler = (RequestHandler) iterator.next();
            if (!requestHandler.isFinished()) {
                requestHandler.cancel(interrupt);
            }
        }
    }

    /**
     * 取消context的所有请求，并清空请求队列。
     * 
     * @param context
     */
    private void cancelAndRemove(Context context) {
        List requests = getRequests(context);

        for (Iterator iterator = requests.iterator(); iterator.hasNext();) {
            RequestHandler requestHandler = (RequestHandler) iterator.next();
            if (!requestHandler.isFinished()) {
                requestHandler.cancel();
            }
        }
        contextRequests.remove(context);
    }
}
