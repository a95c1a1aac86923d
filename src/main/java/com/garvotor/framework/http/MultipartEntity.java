/*
 * Builds a multipart/form-data request body. Text fields and streams are written into an in-memory
 * buffer as they are added, while files are recorded as FileParam parts and read only when writeTo
 * runs. The body therefore carries all buffered parts first, then files in the order added, then
 * the closing boundary, whatever the order of add calls. getContentLength sums the same pieces so
 * it matches what writeTo sends, and writeTo reports cumulative bytes to the listener's onRetry.
 */
package com.garvotor.framework.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import com.garvotor.framework.Logger;

/**
 * multipart/form-data POST请求。
 *
 */
class MultipartEntity implements HttpEntity {
    private static final String TAG = "HttpMultipartEntity";

    static final String OCTET_STREAM = "application/octet-stream";
    static final byte[] CRLF = "\r\n".getBytes();
    static final byte[] TRANSFER_ENCODING_8BIT = "Content-Transfer-Encoding: 8bit\r\n"
            .getBytes();

    private List files;
    private ByteArrayOutputStream buffer;

    private String boundary;
    /**
     * Receives onRetry(written, total) from addProgress and may be null.
     */
    private ResponseCallback listener;// 请求的Token

    /**
     * Reset at the start of each writeTo, so a repeated write reports progress from zero again.
     */
    private int writtenBytes;
    private int totalBytes;

    byte[] boundaryBytes;
    private byte[] closingBoundaryBytes;

    MultipartEntity(ResponseCallback listener) {

        files = new ArrayList();
        buffer = new ByteArrayOutputStream();
        // A new random UUID for each entity; with its 36-character text, boundaryBytes is 40 bytes
        // and closingBoundaryBytes is 42.
        boundary = UUID.randomUUID().toString();
        boundaryBytes = ("--" + boundary + "\r\n").getBytes();
        closingBoundaryBytes = ("--" + boundary + "--\r\n").getBytes();
        this.listener = listener;
    }

    // 供FileParam调用
    void addProgress(int bytesCount) {
        writtenBytes += bytesCount;

        if (listener != null) {
            listener.onRetry(writtenBytes, totalBytes);
        }
    }

    /**
     * 返回FileParam与RequestParamBufferStream的Content-type字段。
     * 
     * @param contentType
     * @return
     */
    byte[] contentTypeHeader(String contentType) {
        return ("Content-Type: " + contentType + "\r\n").getBytes();
    }
    
    private byte[] dispositionHeader(String key) {
        return ("Content-Disposition: form-data; name=\"" + key + "\"\r\n")
                .getBytes();
    }

    final byte[] fileDispositionHeader(String key, String fileName) {
        return ("Content-Disposition: form-data; name=\"" + key
                + "\"; filename=\"" + fileName + "\"\r\n").getBytes();
    }

    /**
     * Only a reference is kept; the file is neither measured nor opened until getContentLength or
     * writeTo.
     */
    void addFile(String key, File file, String fileName, String contentType) {
        files.add(new FileParam(this, key, file, fileName, contentType));
    }

    void addParam(String key, String value) {
        addPart(key, value, "text/plain; charset=UTF-8");
    }

    /**
     * 将InputStream的内容写入缓冲区，写完后关闭InputStream。
     * 
     * @param name - 参数名
     * @param fileName - 文件名称
     * @param stream - 输入流（可为网络输入流）
     * @param contentType - 附加文件类型（如JPEG、通用）
     */
    void addStream(String name, String fileName, InputStream stream,
            String contentType) {
        // The whole stream is copied into memory now, so its size counts toward the buffer; it is
        // closed after a successful copy, and read failures are rethrown unchecked.
        try {
            buffer.write(boundaryBytes);
            buffer.write(fileDispositionHeader(name, fileName));
            buffer.write(contentTypeHeader(contentType));
            buffer.write(TRANSFER_ENCODING_8BIT);
            buffer.write(CRLF);

            byte[] buf = new byte[4096];
            while (true) {
                int len = stream.read(buf);
                if (len == -1)
                    break;
                buffer.write(buf, 0, len);
            }
            buffer.write(CRLF);
            buffer.flush();

            try {
                stream.close();
            } catch (IOException e) {
                Logger.warn(TAG, "Cannot close input stream", e);
            }

        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * 将文本参数添加到byte数组中。
     * 
     * @param key
     * @param value
     * @param contentType
     */
    void addPart(String key, String value, String contentType) {
        // A text part is boundary, Content-Disposition, Content-Type, blank line, value and CRLF,
        // without the transfer-encoding line that file and stream parts carry.
        try {
            buffer.write(boundaryBytes);
            buffer.write(dispositionHeader(key));
            buffer.write(contentTypeHeader(contentType));
            buffer.write(CRLF);
            buffer.write(value.getBytes());
            buffer.write(CRLF);
        } catch (IOException e) {
            Logger.error(TAG, "addParam to RequestParamBufferStream exception", e);
        }
    }

    public void consumeContent() {

    }

    @Override
    public InputStream getContent() {
        return new ByteArrayInputStream(toString().getBytes());
    }

    @Override
    public Header getContentEncoding() {
        return null;// Multipart without a content encoding
    }

    /**
     * 返回Content-length值。
     */
    @Override
    public long getContentLength() {
        // Returns -1 as soon as any file part reports a negative length; otherwise it is the
        // buffer size plus each file part's length plus the closing boundary.
        long contentLength =  buffer.size();
        for (Iterator it = files.iterator(); it.hasNext();) {
            FileParam fileParam = (FileParam) it.next();
            long length = fileParam.getLength();
            if (length < 0){
                Logger.error(TAG,"get FileParam length failed.");
                return -1;
            }
            contentLength += length;
        }
        contentLength += closingBoundaryBytes.length;
        return contentLength;
    }

    /**
     * 返回Content-Type值。
     */
    @Override
    public Header getContentType() {
        return new BasicHeader("Content-Type",
                "multipart/form-data; boundary=" + boundary);
    }

    public boolean isChunked() {
        return false;
    }

    /**
     * The buffer is kept after writing and files are reopened on every write, so the body can be
     * written more than once.
     */
    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    /**
     * 将Http请求实体写入输出流。
     */
    @Override
    public void writeTo(OutputStream outputStream) {
        try {
            writtenBytes = 0;
            // The total is fixed before anything is written, so every progress report compares
            // against the full size.
            totalBytes = (int) getContentLength();
            buffer.writeTo(outputStream);
            addProgress(buffer.size());

            FileParam fileParam;
            // The update clause runs after the body has fetched the next part, so each file part
            // is written once, in list order.
            for (Iterator it = files.iterator(); it.hasNext(); fileParam
                    .writeTo(outputStream)) {
                fileParam = (FileParam) it.next();
            }

            outputStream.write(closingBoundaryBytes);
            addProgress(closingBoundaryBytes.length);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // 重新抛出异常，无需声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
