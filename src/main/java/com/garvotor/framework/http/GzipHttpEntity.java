/*
 * Wraps a response entity so its content is read through gzip decompression and its length is
 * reported as unknown (-1).
 */
package com.garvotor.framework.http;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipHttpEntity extends HttpEntityWrapper {
	final FrameworkHttpClient client;

	public GzipHttpEntity(FrameworkHttpClient client, HttpEntity httpentity) {
		super(httpentity);
		this.client = client;
	}

	@Override
	public InputStream getContent() {
		try {
			return new GZIPInputStream(wrappedEntity.getContent());
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	// decompressed length is not known in advance
	@Override
	public long getContentLength() {
		return -1L;
	}
	
	/**
	 * Throws the caught throwable, checked or not, without wrapping, through an unchecked generic
	 * cast; the return type only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		throw (T) throwable;
	}
}
