/*
 * Describes one upload part for HttpSender.post: either a file, whose stream is opened at
 * construction, or an in-memory byte array. Each part has a send name, and a content type and
 * charset that keep their defaults when null is passed. getData yields the bytes of either kind,
 * reading a file part fully into memory and closing its stream.
 */
package com.garvotor.framework.errlog;

import com.garvotor.framework.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FormFile {
	private final String tag = "FormFile";

	private File file; // 上传文件
	private byte[] data;
	private InputStream inputStream;
	private String contentType = "sampleco/error_param"; // 上传文件类型
	private String charset = "UTF-8";
	private String sendName;

	   
    public FormFile(String file_send_name, File file, String contentType, String charset) {
        this.sendName = file_send_name;
        Logger.d(tag, "FormFile, file_send_name is : " + file_send_name);
        this.file = file;
        try {
			// If the file cannot be opened, the stream stays null and getData tries to open it
			// again later.
			this.inputStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
        if (contentType != null)
            this.contentType = contentType;
        if (charset != null)
            this.charset = charset;
    }
    public FormFile(String file_send_name, byte[] data, String contentType, String charset) {
        this.sendName = file_send_name;
        Logger.d(tag, "FormFile, file_send_name is : " + file_send_name);
        this.data = data;
        if (contentType != null)
            this.contentType = contentType;
        if (charset != null)
            this.charset = charset;
    }
    
    public File getFile() {
        return file;
    }
    public void setSendName(String name) {
    	this.sendName = name;
    }
    
    public InputStream getInputStream() {
        return this.inputStream;
    }
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
    public void setCharset(String charset) {
        this.charset = charset;
    }
    /**
     * Byte-array parts return their array directly. For file parts, this reads until the buffer
     * sized from file.length() is full or the stream ends, then closes and drops the stream so a
     * later call reopens it. For example, a 10-byte file read as 4 then 6 bytes returns all 10,
     * but if the stream ends after 4 the method returns null.
     */
    public byte[] getData() throws IOException{
    	if (this.data != null)
    		return this.data;
    	if (file != null) {
    		if (this.inputStream == null) {
    			this.inputStream = new FileInputStream(this.file);
    		}
    		byte[] data_file = new byte[(int)file.length()];
    		int offset_file = 0;
    		int n = 0;
    		while (offset_file < data_file.length) {
				n = this.inputStream.read(data_file, offset_file, data_file.length - offset_file);
				if (n < 0)
					break;
				offset_file += n;
			}
    		this.inputStream.close();
    		this.inputStream = null;
    		if (offset_file != (int)file.length()) {
    			Logger.d(tag, "getData, offset_file != (int) file.length()!");
    			return null;
    		}
    		return data_file;
    	}
    	else {
    		Logger.d(tag, "getData, file is null!");
    		return null;
    	}
    }
    public String getSendName() {
    	return this.sendName;
    }
    public String getContentType() {
        return contentType;
    }
    public String getCharset() {
        return charset;
    }
}
