/*
 * Represents one file part of a MultipartEntity. Its header bytes are built once from the owner's
 * boundary and header helpers, while the file itself is read only when writeTo streams it.
 * getLength tells the entity how many bytes that write will produce, and each write step reports
 * its byte count to the owner for upload progress.
 */
package com.garvotor.framework.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.garvotor.framework.Logger;

/**
 * 文件对象，由一个MultipartEntity所拥有，除引用外与外部无关。
 * 
 */
class FileParam {
    final MultipartEntity owner;// 属于的MultipartEntity
    private byte[] headerBytes;// byte序列
    private File file;// 存放的文件

    public FileParam(MultipartEntity owner, String key, File file,
            String fileName, String contentType) {
        // owner must be assigned before createHeader runs, since the header is built from its
        // boundary and helper methods.
        this.owner = owner;
        headerBytes = createHeader(key, fileName, contentType);
        this.file = file;
    }

    /**
     * 创建Http请求实体的文件头，其中CRLF为"\r\n"。
     * 
     * @param key
     * @param fileName
     * @param contentType
     * @return
     */
    private byte[] createHeader(String key, String fileName, String contentType) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {

            bos.write(owner.boundaryBytes);
            bos.write(owner.fileDispositionHeader(key, fileName));
            bos.write(owner.contentTypeHeader(contentType));
            bos.write(MultipartEntity.TRANSFER_ENCODING_8BIT);
            bos.write(MultipartEntity.CRLF);
        } catch (IOException e) {
            Logger.error("HttpMultipartEntity",
                    "FileParam createHeader to RequestParamBufferStream exception",
                    e);
        }
        return bos.toByteArray();
    }

    /**
     * 获取Http请求实体的长度信息。
     * 
     * @return
     */
    public long getLength() {
        // Must equal what writeTo writes: header, file contents and trailing CRLF; a 150-byte
        // header and a 1000-byte file give 1152.
        return file.length() + MultipartEntity.CRLF.length
                + headerBytes.length;
    }

    /**
     * 将多部分实体写入到Http请求实体中。
     * 
     * @param outputStream
     * @throws IOException
     */
    public void writeTo(OutputStream outputStream) throws IOException {

        outputStream.write(headerBytes);

        owner.addProgress(headerBytes.length);

        // The file is opened only at write time, so it must still exist then, even though its
        // length was already counted.
        FileInputStream fis = new FileInputStream(file);

        byte[] tmp = new byte[4096];
        int len;
        while ((len = fis.read(tmp)) != -1) {
            outputStream.write(tmp, 0, len);
            owner.addProgress(len);
        }

        outputStream.write(MultipartEntity.CRLF);

        owner.addProgress(MultipartEntity.CRLF.length);

        outputStream.flush();

        try {
            fis.close();
        } catch (IOException e) {
            Logger.warn("HttpMultipartEntity", "Cannot close input stream", e);
        }

    }

}
