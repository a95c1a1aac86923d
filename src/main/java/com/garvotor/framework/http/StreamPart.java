/*
 * Holds one stream upload entry for RequestParams, with an optional name and a content type that
 * becomes application/octet-stream when null or empty.
 */
package com.garvotor.framework.http;

import android.text.TextUtils;

import java.io.InputStream;

class StreamPart {
	InputStream stream;
	String name;
	String contentType;

	StreamPart(InputStream stream, String name, String contentType) {
		this.stream = stream;
		this.name = name;
		if (TextUtils.isEmpty(contentType)) {
			this.contentType = "application/octet-stream";
		} else {
			this.contentType = contentType;
		}
	}
}
