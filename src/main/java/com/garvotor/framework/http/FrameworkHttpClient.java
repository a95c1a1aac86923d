/*
 * Builds an Apache DefaultHttpClient set up for one request. The constructor reads proxy settings
 * from NetworkConfig, applies timeouts, protocol version, charset and user agent, then registers
 * an https scheme when the URL starts with https. HttpRequestTask creates a fresh client for each
 * attempt and calls release afterwards, which shuts the connection manager down. A client that is
 * garbage-collected without release logs its allocation stack trace from finalize.
 */
package com.garvotor.framework.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.garvotor.framework.Logger;

import java.security.KeyStore;
import java.util.Locale;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class FrameworkHttpClient extends DefaultHttpClient {

    private static final String TAG = "PPHttpClient";
    /** connection wait timeout : 30 seconds */
    public static final int DEFAULT_TIMEOUT = 30 * 1000;

    private boolean proxyEnabled;

    private String proxyHost;

    private String proxyPort;

    /** records allocation for leak detection */
    private RuntimeException creationTrace = new IllegalStateException(
            "SdkHttpClient created and never closed");

    /**
     * @param context
     * @param scheme
     * @param userAgent
     * @param timeoutMillis
     */
    public FrameworkHttpClient(Context context, HttpProtocol scheme, String userAgent,
            int timeoutMillis) {

        // getParams builds the parameters lazily through createHttpParams below, so Expect:
        // 100-continue is already disabled before the settings here are added.
        HttpParams params = getParams();

        NetworkConfig networkConfig = new NetworkConfig(context);
        this.proxyEnabled = networkConfig.isProxyEnabled();
        this.proxyHost = networkConfig.getProxyHost();
        this.proxyPort = networkConfig.getProxyPort();

        // The proxy is applied only when a host is configured; the port string is parsed as a
        // decimal int, so a port of "8080" becomes 8080 on the proxy HttpHost.
        if (!TextUtils.isEmpty(proxyHost)) {
        	HttpHost proxy = new HttpHost(this.proxyHost, Integer.parseInt(proxyPort));
        	params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);   
        }

        // The same value limits connection setup and each socket read, so with DEFAULT_TIMEOUT a
        // body that stalls fails after 30 seconds of silence, not after 30 seconds in total.
        params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutMillis);
        params.setParameter(CoreConnectionPNames.SO_TIMEOUT, timeoutMillis);
        params.setParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 8 * 1024);

        params.setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, false);

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        // A null or empty agent keeps the library's default user agent.
        if (!TextUtils.isEmpty(userAgent)) {
            HttpProtocolParams.setUserAgent(params, userAgent);
        }

        // Any other value, including null, leaves the scheme registry untouched.
        if (HttpProtocol.HTTP == scheme) {
            useHttp();
        } else if (HttpProtocol.HTTPS == scheme) {
            registerHttps();
        }
    }

    /**
     * http request timeout : DEFAULT_TIMEOUT
     * 
     * @param context
     * @param host
     */
    public FrameworkHttpClient(Context context, String host) {
        this(context, parseScheme(host), null, DEFAULT_TIMEOUT);
    }

    public FrameworkHttpClient(Context context, String host, int timeoutMillis) {
        this(context, parseScheme(host), null, timeoutMillis);
    }

    /**
     * @param context
     * @param host
     * @param userAgent
     */
    public FrameworkHttpClient(Context context, String host, String userAgent) {
        this(context, parseScheme(host), userAgent, DEFAULT_TIMEOUT);
    }

    /**
     * parse the scheme (protocol) of the given url; the return value is one of
     * {@code #HTTP} or {@code #HTTPS} .
     * 
     * @param host
     * @return one of {@code #HTTP} or {@code #HTTPS}
     */
    public static HttpProtocol parseScheme(String host) {

        if (host.toLowerCase(Locale.US).startsWith(HttpProtocol.HTTPS.name().toLowerCase(Locale.US))) {
            return HttpProtocol.HTTPS;
        } else {
            return HttpProtocol.HTTP;
        }
    }

    /** nothing extra to set up for plain http */
    private void useHttp() {

    }

    /**
     * registers the https scheme on the connection manager.
     */
    private void registerHttps() {

        // Registers https on port 443 with the library's default SSL socket factory; both branches
        // register the same scheme and differ only in the debug log below API 8. Any exception is
        // logged and swallowed, so construction still succeeds with the registry unchanged.
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            SchemeRegistry sr = getConnectionManager().getSchemeRegistry();

            int apiLevel = Build.VERSION.SDK_INT;
            if (apiLevel < 8) {
                Logger.debug(TAG, "system api level lower than API 8 FROYO");
                Scheme https = new Scheme("https", SSLSocketFactory.getSocketFactory(), 443);
                sr.register(https);
            } else {
                Scheme https = new Scheme("https", SSLSocketFactory.getSocketFactory(), 443);
                sr.register(https);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Exception", e);
        }
    }

    public void release() {
        // The non-null trace doubles as the not-yet-released flag, which makes release idempotent
        // and silences the leak report in finalize.
        if (creationTrace != null) {
            getConnectionManager().shutdown();
            creationTrace = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // A client collected without release logs the trace, whose stack points at the constructor
        // call that created it.
        if (creationTrace != null) {
            Logger.error(TAG, "Leak found", creationTrace);
        }
    }

    /**
     * Reports the NetworkConfig flag as read at construction, whether or not a proxy host was
     * actually applied.
     */
    public boolean isProxyEnabled() {
        return proxyEnabled;
    }

    @Override
    protected HttpParams createHttpParams() {

        // Runs once, on the first getParams call made by the constructor.
        HttpParams params = super.createHttpParams();

        // do not send "Expect: 100-continue"
        HttpProtocolParams.setUseExpectContinue(params, false);
        return params;
    }

}
