/*
 * The two URL schemes FrameworkHttpClient tells apart when registering schemes.
 */
package com.garvotor.framework.http;

/**
 * the supported http protocols
 *
 */
public enum HttpProtocol {
    HTTP, HTTPS
}
