/*
 * Collects crash logs from a CrashLog directory beside the app's files directory and uploads them
 * as one zip in a hand-built multipart/form-data POST. uploadCrashLogsAsync starts an
 * UploadThread, which calls zipLogs, then postMultipart, then deletes the zip and calls
 * deleteCrashLogs. zipLogs and deleteCrashLogs pick files with the same LogFileFilter, so only
 * non-empty .log files are archived and removed. Network failures are logged and reported as a
 * null result; only a null URL throws.
 */
package com.qihoo.lightqhsociaty.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.qihoo.lightqhsociaty.util.FormPart;
import com.qihoo.lightqhsociaty.util.Logger;

public class CrashLogHelper {
    private static FilenameFilter logFilter = new LogFileFilter();

    /**
     * Decodes the response as UTF-8 and joins its lines with no separator, so line breaks are
     * lost; on a read error it returns whatever was read before the error.
     */
    private static String readStream(InputStream in) {
        BufferedReader reader = null;
        StringBuilder data = new StringBuilder();
        String line;
        try {
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            while ((line = reader.readLine()) != null) {
                data.append(line);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Sends texts as plain form fields and files as file parts whose FormPart value is a local
     * path, and returns the response body, or null on a non-200 status or any exception.
     * HttpURLConnection's getInputStream throws on 4xx and 5xx statuses, so those usually end in
     * the catch block rather than at the status check.
     */
    public static String postMultipart(String actionUrl, List<FormPart> texts,
                                       List<FormPart> files) {
        if (actionUrl == null) {
            throw new IllegalArgumentException("url == null");
        }
        // A random UUID keeps the boundary out of the uploaded bytes; each part opens with CRLF,
        // --boundary and CRLF, and the body closes with CRLF, --boundary-- and CRLF.
        String BOUNDARY = "-" + UUID.randomUUID() + "-";
        HttpURLConnection conn = null;
        String result = null;

        try {
            List<FormPart> allNV = new ArrayList<FormPart>();
            if (texts != null) {
                allNV.addAll(texts);
            }
            if (files != null) {
                allNV.addAll(files);
            }

            conn = openConnection2(actionUrl, "POST");
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + BOUNDARY);
            // Headers, including the multipart Content-Type, must be set before connect, since
            // they cannot change once the connection is open.
            conn.connect();
            DataOutputStream streamOut = new DataOutputStream(conn.getOutputStream());
            // All text parts are buffered into one string and written in the platform default
            // charset, ahead of every file part.
            if (texts != null) {
                StringBuffer strBuf = new StringBuffer();
                for (FormPart v : texts) {
                    String key = v.getName();
                    String value = v.getValue();
                    strBuf.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                    strBuf.append("Content-Disposition: form-data; name=\""
                            + key + "\"" + "\r\n\r\n");
                    strBuf.append(value);
                }
                streamOut.write(strBuf.toString().getBytes());
            }
            if (files != null) {
                for (FormPart v : files) {
                    String key = v.getName();
                    String value = v.getValue();
                    File file = new File(value);
                    String fname = file.getName();
                    try {
                        // The file name is URL-encoded as UTF-8, so crash log.zip is sent as
                        // crash+log.zip; if encoding fails, the raw name is kept.
                        fname = URLEncoder.encode(fname, "UTF-8");
                    } catch (Exception e) {
                    }

                    StringBuffer strBuf = new StringBuffer();
                    strBuf.append("\r\n").append("--").append(BOUNDARY).append("\r\n");
                    strBuf.append("Content-Disposition: form-data; name=\""
                            + key + "\"; " + "filename=\"" + fname + "\"\r\n");
                    strBuf.append("Content-Type:application/octet-stream\r\n\r\n");

                    streamOut.write(strBuf.toString().getBytes());

                    // File bytes are copied in 512-byte chunks straight into the request body; a
                    // missing file throws here and the whole call returns null.
                    InputStream in = new FileInputStream(file);
                    byte[] bufferOut = new byte[512];
                    int bytes = 0;
                    while ((bytes = in.read(bufferOut)) != -1) {
                        streamOut.write(bufferOut, 0, bytes);
                    }
                    in.close();
                }
            }

            byte[] endData = ("\r\n--" + BOUNDARY + "--" + "\r\n").getBytes();
            streamOut.write(endData);

            streamOut.flush();
            streamOut.close();

            // The body is read before the status is checked; a 200 returns it, and any other
            // status logs it and returns null.
            InputStream in = conn.getInputStream();
            result = readStream(in);
            in.close();

            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.logDebug("BugReportHelper", "" + result);
                result = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        Logger.logDebug("BugReportHelper", "" + result);
        return result;
    }

    /**
     * Applies resolveUrl first, so the union.host property also redirects uploads. Connect and
     * read timeouts are 30 seconds, and POST enables output for the request body.
     */
    private static HttpURLConnection openConnection2(String urlStr,
                                                     String method) throws IOException {
        URL url = new URL(AppConfig.resolveUrl(urlStr));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(30000);
        if ("GET".equalsIgnoreCase(method)) {
            conn.setDoOutput(false);
            conn.setDoInput(true);
        } else if ("POST".equalsIgnoreCase(method)) {
            conn.setDoOutput(true);
            conn.setDoInput(true);
        }
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(true);
        conn.setRequestMethod(method);
        conn.setRequestProperty("Connection", "Keep-Alive");

        return conn;
    }

    public static void uploadCrashLogsAsync(Context context) {
		UploadThread thread = new UploadThread(context);
		thread.start();
	}

    /**
     * Deletes any old zip, then writes each non-empty .log file in crashLogDir as a top-level
     * entry that keeps its size and modification time. Returns true only when at least one log was
     * zipped without error; with no logs, no zip is created and the result is false. The archive
     * ends in .zip, so the filter never feeds it back into itself.
     */
    static boolean zipLogs(Context context, File crashLogDir, File zipFile) {
        ZipOutputStream zout = null;
        boolean result = false;
        try {
            if (zipFile.exists()) {
                zipFile.delete();
            }
            File[] files = crashLogDir.listFiles(logFilter);
            if (files != null && files.length > 0) {
                zout = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), 8192));
                for (File file : files) {
                    ZipEntry zipEntry = new ZipEntry(file.getName());
                    zipEntry.setSize(file.length());
                    zipEntry.setTime(file.lastModified());
                    zout.putNextEntry(zipEntry);
                    InputStream is = null;
                    try {
                        is = new BufferedInputStream(new FileInputStream(file));
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int count = is.read(buffer, 0, buffer.length);
                            if (count == -1)
                                break;
                            zout.write(buffer, 0, count);
                        }
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }
                }
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zout != null) {
                try {
                    zout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Deletes each non-empty .log file in the CrashLog directory and returns true when any was
     * found, whether or not every delete succeeded; empty .log files stay.
     */
    static boolean deleteCrashLogs(Context context) {
        boolean result = false;
        File crashLogDir = new File(context.getFilesDir().getParent(), "CrashLog");
        File[] files = crashLogDir.listFiles(logFilter);
        if (files != null && files.length > 0) {
            for (File file : files) {
                file.delete();
            }
            result = true;
        }
        return result;
    }
}
