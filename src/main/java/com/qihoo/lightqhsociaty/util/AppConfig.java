/*
 * Process-wide settings held in static fields: the chat server address, storage directory
 * templates under external storage, push broadcast action names and a cached user tag. Templates
 * containing %s are completed by ensureAppDir, and resolveUrl lets the union.host system property
 * send any http or https URL to another host.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AppConfig {
    public static String serverHost = "chat.example";
    public static int serverPort = 443;
    public static String serverUrlPrefix ="";
    public static int serverAltPort = 16360;

    public static final String defaultDir = Environment.getExternalStorageDirectory().getPath() + "/lightqhsociaty/default/";
    public static final String headDir = Environment.getExternalStorageDirectory().getPath() + "/lightqhsociaty/head/";
    /**
     * The %s slot takes the package name through ensureAppDir; defaultDir and headDir have no
     * slot, so formatting leaves them unchanged.
     */
    public static final String downloadDir = Environment.getExternalStorageDirectory()
            + "/lightqhsociaty/%s/download";
    public static final String clientDir = Environment.getExternalStorageDirectory()
            + "/lightqhsociaty/%s/client";
    public static final String webDownloadDir = Environment.getExternalStorageDirectory()
            + "/lightqhsociaty/%s/download_web";
    public static final String updateDir = Environment.getExternalStorageDirectory()
            + "/lightqhsociaty/%s/update";
    public static final String tmpDir = Environment.getExternalStorageDirectory()
            + "/lightqhsociaty/%s/tmp";
    public static final String bbsTmpDir = Environment.getExternalStorageDirectory()
            + "/lightqhsociaty/%s/bbstmp";

    public static String cachedUserTag = "";

    // 设置 union.host (如 127.0.0.1:8080) 时，代码里的各个 http 主机都指向这台机器
    public static String hostOverride = System.getProperty("union.host");

    public static String resolveUrl(String url) {
        if (hostOverride == null || url == null) {
            return url;
        }
        return url.replaceFirst("^https?://[^/?#]+", "http://" + hostOverride);
    }

    public static String noticePushAction = "net.gh.push.notice";
    public static String announcePushAction = "net.gh.push.gonggao";
    public static String broadcastPushAction = "net.gh.push.guangbo";


    public static String ensureAppDir(String dirFormat, Context context) {
        // For example, downloadDir with package com.x gives <external
        // storage>/lightqhsociaty/com.x/download; the mkdirs result is not checked, so the path is
        // returned even if it could not be created.
        String appDir = String.format(dirFormat, context.getPackageName());
        File ensureDir = new File(appDir);
        if (!ensureDir.exists()) {
            ensureDir.mkdirs();
        }
        return appDir;
    }
}
