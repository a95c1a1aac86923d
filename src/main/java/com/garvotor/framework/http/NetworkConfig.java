/*
 * Reads the JVM's http.proxyHost and http.proxyPort properties once, at construction, and reports
 * whether a proxy is set. Separately, checks whether the device has a connected active network.
 * The Context passed to the constructor is not read.
 */
package com.garvotor.framework.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络设置：是否可用，以及系统设置的代理。
 */
public class NetworkConfig {

    private String proxyHost;
    private String proxyPort;

    public NetworkConfig(Context context) {
        proxyHost = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
        // A host with no port gets the default "80"; a missing host leaves proxyPort as read, and
        // isProxyEnabled returns false.
        if (proxyHost != null && proxyHost.length() > 0 && (proxyPort == null || proxyPort.length() == 0)) {
            proxyPort = "80";
        }
    }

    public boolean isProxyEnabled() {
        return proxyHost != null && proxyHost.length() > 0;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    /**
     * Returns false when the connectivity service is unavailable or when there is no active
     * network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
