/*
 * Plain holder of the fid, tid and url strings that a JsBridgeHelper message carries.
 */
package com.qihoo.lightqhsociaty.web.params;

public class ArticlePostInfo {
    public String fid;
    public String tid;
    public String url;
}
