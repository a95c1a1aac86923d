/*
 * Hands a response body to callers as raw bytes: parseResponse reads the whole entity via
 * readBytes, and onSuccess2 casts that object back to byte[] for the onSuccess hook.
 */
package com.garvotor.framework.response;

import com.garvotor.framework.http.BaseResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 返回值类型是字节数组
 * 
 */
public class ByteArrayResponseHandler extends BaseResponseHandler {

	/**
	 * Reads the whole entity and returns it; onSuccess gets it through onSuccess2.
	 */
	public byte[] parseEntity(Header[] headers, HttpEntity entity) {
		byte[] data = readBytes(entity);
		return data;
	}
	
	/**
	 * Empty hook for subclasses; DeliverTask also calls it directly.
	 */
	public void onSuccess(Header[] headers, byte[] data){
	}

	@Override
	public void onContentLength(int max) {
	}

	@Override
	public void onSuccess2(Header[] headers, Object data) {
		onSuccess(headers, (byte[]) data);
	}

	@Override
	public Object parseResponse(Header[] headers, HttpEntity entity) {
		return parseEntity(headers, entity);
	}

}
