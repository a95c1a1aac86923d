/*
 * Holds one file upload entry for RequestParams, with a file name and a content type that becomes
 * application/octet-stream when null or empty.
 */
package com.garvotor.framework.http;

import android.text.TextUtils;

import java.io.File;

class FilePart {
	File file;
	String fileName;
	String contentType;

	FilePart(File file, String fileName, String contentType) {
		this.file = file;
		this.fileName = fileName;
		if (TextUtils.isEmpty(contentType)) {
			this.contentType = "application/octet-stream";
		} else {
			this.contentType = contentType;
		}
	}
}
