/*
 * Resolves a bank logo for a card key and hands it to a View or a LogoListener. loadLogoForView
 * and loadLogoForListener split the key at its last "@", lowercase the bank code and call
 * loadLogo. loadLogo returns a bundled drawable resource at once; if there is none, it starts a
 * LogoDownloadTask on a new thread and returns null. That task posts a LoadRequest to the
 * LogoHandler, which passes the drawable to the listener or to the LogoCallback. The timeout and
 * callback fields are read by those helper classes.
 */
package com.valvifen.wallet.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.garvotor.framework.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 银行ICON加载器
 * <p/>
 * 加载银行ICON的优先级为：
 * <p/>
 * 资源 -- 本地sdcard -- 网络
 * <p/>
 * 若本地sdcard没有ICON，会从网络下载ICON
 * <p/>
 * <b>为了实现ICON的缓存，要求必须在AndroidManifest中加入WRITE_EXTERNAL_STORAGE权限</b>
 */
public class BankLogoLoader {

    /**
     * 银行卡id和银行卡代号的分隔符
     */
    public static final String KEY_SEPARATOR = "@";

    /**
     * 默认文件名
     */
    public static final String DEFAULT_FILE_NAME = "____.pp";

    /**
     * 文件后缀
     */
    public static final String PP_SUFFIX = ".pp";

    /**
     * 下载时的备份文件后缀
     */
    public static final String BACKUP_SUFFIX = ".bak";

    /**
     * 默认连接超时时间
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 10 * 1000;

    /**
     * 默认读取超时时间
     */
    private static final int DEFAULT_READ_TIMEOUT = 15 * 1000;

    /**
     * 银行ICON存储目录
     */
    private static final String LOGO_DIR = "qihoopp/banklogos";

    /**
     * LogoHandler compares request types with the literals 1 and 2, so these values must stay the
     * same as those literals.
     */
    private static final int TYPE_VIEW = 1;
    private static final int TYPE_LISTENER = 2;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs the loader; that thread must have a Looper, usually the main one, or
     * construction throws.
     */
    final Handler handler;

    final Context context;

    LogoCallback callback = new DefaultLogoCallback(this);

    int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    int readTimeout = DEFAULT_READ_TIMEOUT;

    public BankLogoLoader(Context context) {
        this.context = context;
        this.handler = new LogoHandler(this);
    }

    public BankLogoLoader(Context context, LogoCallback callback) {
        this.context = context;
        this.handler = new LogoHandler(this);
        this.callback = callback;
    }

    /**
     * 获取默认的银行ICON Logo
     *
     * @param logoName the file name without suffix
     */
    private Drawable loadBundledLogo(String logoName) {
        Drawable drawable = null;
        String drawableName = "qihoo_pay_plugin_img_bankicon_" + logoName;
        // getIdentifier returns 0 when no drawable of that name exists in this package, and that
        // is the signal to fall back to the download.
        int identifier = this.context.getResources().getIdentifier(drawableName, "drawable", this.context.getPackageName());
        if (identifier != 0) {
            Logger.info("loadBankLogo", "find in res");
            drawable = this.context.getResources().getDrawable(identifier);
        }

        return drawable;
    }

    private Drawable loadLogo(String cardId, String bankCode, LoadRequest request) {
        Logger.debug("loadBankLogo", cardId);
        // The name always ends in .pp, so it is never empty and the condition below reduces to
        // whether a bundled drawable was found; an empty bank code gives just ".pp".
        String fileName = bankCode + PP_SUFFIX;
        Logger.debug("loadBankLogo", "logo_name: " + fileName);

        Drawable drawable = null;
        if (!TextUtils.isEmpty(bankCode)) {
            drawable = loadBundledLogo(bankCode);
        }
        if (drawable == null && (!TextUtils.isEmpty(cardId) || !TextUtils.isEmpty(fileName))) {
            // The card id is passed as the download address and the .pp name as the cache file
            // name; this returns at once and any result arrives later through the handler.
            startDownload(cardId, fileName, request);
        }
        return drawable;
    }

    /**
     * 生成文件key
     *
     * @param cardId   银行卡ID
     * @param bankCode 银行代号
     * @return 文件缓存key
     */
    public static final String composeKey(String cardId, String bankCode) {
        String fileKey;
        // Examples: ("12", "xy") gives "12@xy", ("", "xy") gives "@xy", ("12", "") gives "12", and
        // two empty values give null.
        if (TextUtils.isEmpty(cardId) && TextUtils.isEmpty(bankCode)) {
            fileKey = null;
        } else if (TextUtils.isEmpty(cardId)) {
            fileKey = KEY_SEPARATOR + bankCode;
        } else if (TextUtils.isEmpty(bankCode)) {
            fileKey = cardId;
        } else {
            fileKey = cardId + KEY_SEPARATOR + bankCode;
        }
        return fileKey;
    }

    /**
     * 从输入流读取字节流
     *
     * @param in 输入流
     * @return 字节数组
     * @throws IOException
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        return readBytes(in, 4 * 1024);
    }

    /**
     * 读取字节流
     *
     * @param in          输入流
     * @param bufferChunk the size of buffer chunk
     * @return 字节数组
     * @throws IOException
     */
    public static byte[] readBytes(InputStream in, int bufferChunk) throws IOException {
        byte[] data = null;
        if (null != in) {
            // Null input returns null; a bufferChunk of zero or less falls back to 4 KB, so
            // readBytes(in, 0) behaves like readBytes(in).
            if (bufferChunk <= 0) {
                bufferChunk = 4 * 1024;
            }
            int size = in.available();
            if (size <= 0) {
                size = bufferChunk;
            }
            ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream(size);
            byte[] buffer = new byte[bufferChunk];
            int count;
            // With a positive buffer length, read returns -1 only at end of stream, so the loop
            // reads the whole stream.
            while ((count = in.read(buffer)) > 0) {
                responseBuffer.write(buffer, 0, count);
            }

            data = responseBuffer.toByteArray();
        }

        return data;
    }

    private void startDownload(final String url, final String fileKey, final LoadRequest request) {
        Runnable task = new LogoDownloadTask(this, url, fileKey, request);
        new Thread(task).start();
    }

    /**
     * 加载Logo
     *
     * @param cardIdAndBankCode 银行卡ID和银行代号，用 {@link #KEY_SEPARATOR @ "@"}隔开
     * @param imageView         显示Logo的view
     * @return Logo Drawable
     */
    public Drawable loadLogoForView(String cardIdAndBankCode, View imageView) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(cardIdAndBankCode) && imageView != null) {
            String cardId;
            String bankCode = "";
            // lastIndexOf splits at the final separator, so the card id may itself contain "@":
            // "a@b@XY" gives card id "a@b" and bank code "xy". With no separator, the whole string
            // is the card id and the bank code stays empty.
            int index = cardIdAndBankCode.lastIndexOf(KEY_SEPARATOR);

            if (index == -1) {
                cardId = cardIdAndBankCode;
            } else {
                cardId = cardIdAndBankCode.substring(0, index);
                bankCode = cardIdAndBankCode.substring(index + 1);
                if (TextUtils.isEmpty(bankCode)) {
                    bankCode = "";
                }
            }
            // Locale.US keeps lowercasing independent of the device locale, so resource and file
            // names match. The view's current tag is captured so that the callback can later skip
            // a view that has been rebound.
            drawable = loadLogo(cardId, bankCode.toLowerCase(Locale.US),
                    new LoadRequest(this, imageView, TYPE_VIEW, imageView.getTag(), null));
        }
        return drawable;
    }

    /**
     * 加载Logo，并通过监听器返回
     *
     * @param cardIdAndBankCode 银行卡ID和银行代号，用 {@link #KEY_SEPARATOR @ "@"}隔开
     * @param listener          监听器
     * @return Logo Drawable
     */
    public Drawable loadLogoForListener(String cardIdAndBankCode, LogoListener listener) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(cardIdAndBankCode) && listener != null) {
            String cardId;
            String bankCode = "";
            int index = cardIdAndBankCode.lastIndexOf(KEY_SEPARATOR);

            if (index == -1) {
                cardId = cardIdAndBankCode;
            } else {
                cardId = cardIdAndBankCode.substring(0, index);
                bankCode = cardIdAndBankCode.substring(index + 1);
                if (TextUtils.isEmpty(bankCode)) {
                    bankCode = "";
                }
            }
            // The whole input string becomes the tag, which LogoHandler gives back to the listener
            // as the key.
            drawable = loadLogo(cardId, bankCode.toLowerCase(Locale.US),
                    new LoadRequest(this, listener, TYPE_LISTENER, cardIdAndBankCode, null));
        }
        return drawable;
    }

    public void setTimeouts(int connectTimeout, int readTimeout) {
        // Read when each download opens its connection; values of zero or less leave the
        // connection's own timeouts.
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * 一般不用调用此方法，使用默认实现即可
     *
     * @param callback 回调接口
     */
    public void setCallback(LogoCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }
}
