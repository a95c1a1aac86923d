/*
 * Copies the status code, headers and body from a SyncHttpResult into accessors, using code 5 when
 * there is no result.
 */
package com.garvotor.framework.http;

import com.garvotor.framework.Logger;

import org.apache.http.Header;

public class SyncHttpResponse {
    /**
     * http返回包头信息。
     */
    private Header[] headers;
    /**
     * 状态码，5-结果为空，9-类型转换失败。
     */
    private int code;
    /**
     * http返回包body内容。
     */
    private Object body;
    
    /**
     * 构造函数，对包头和包body赋值。
     * 
     * @param result
     */
    SyncHttpResponse(SyncHttpResult result)
    {
        // A null result leaves headers and body null and sets code 5, so callers can check getCode
        // before reading them.
        if (result == null) {
            code = 5;
            return;
        }
        
        try {
            // Otherwise the code is the result's statusCode as it stands.
            code = result.statusCode;
            headers = result.headers;
            body = result.body;
        } catch (ClassCastException e) {
            Logger.error("SyncHttpRequst", "SyncHttpRequest classcastfailed", e);
            code = 9;
            body = null;
        }
    }
    
    /**
     * 获取http返回包头信息。
     * 
     * @return
     */
    public Header[] getHeaders() {
        return headers;
    }
    
    /**
     * 获取http返回包body内容。
     * 
     * @return
     */
    public Object getBody() {
        return body;
    }
    
    /**
     * 获取http请求的状态码。
     * 
     * @return
     */
    public int getCode() {
        return code;
    }
}
