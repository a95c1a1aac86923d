/*
 * The two methods AsyncHttpRequest.execute can send; builders default to POST.
 */
package com.garvotor.framework.http;

/**
 * Http请求方式。
 *
 */
public enum HttpMethod {
    POST, GET
}
