/*
 * Collects request parameters in three insertion-ordered maps (strings, streams and files) and
 * turns them into an Apache HttpEntity or a query string. getEntity builds a multipart body
 * through MultipartEntity; getParamString encodes only the string values. A key reused within one
 * map replaces the earlier value, but the same key can sit in several maps at once.
 */
package com.garvotor.framework.http;

import android.text.TextUtils;

import com.garvotor.framework.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public final class RequestParams {
	private static final String tag = "RequestParams";
	private LinkedHashMap urlParams;

	private LinkedHashMap streamParams;

	private LinkedHashMap fileParams;
	
	private String encoding = "UTF-8";

	public RequestParams() {
		initMaps();
	}

	public RequestParams(String key, String value) {
		initMaps();
		urlParams.put(key, value);
	}
	
	/**
	 * Every value must be a String or the cast fails; entries with an empty key or null value are
	 * skipped by addParameter.
	 */
	public RequestParams(final Map paramMap) {
		initMaps();
		if(paramMap!=null)
		for (Map.Entry entry : (Set<Map.Entry>) paramMap.entrySet()) {
			addParameter((String) entry.getKey(),
					(String) entry.getValue());
		}
	}

	/**
	 * Arguments alternate key and value, so ("a","1","b","2") adds a=1 and b=2. An odd count, such
	 * as three strings, throws before anything is added.
	 */
	public RequestParams(final String... keysAndValues) {
		initMaps();
		int len = keysAndValues.length;
		if (len % 2 != 0) {
			throw new IllegalArgumentException("Supplied arguments must be even");
		}
		for (int i = 0; i < len; i += 2) {
			addParameter(keysAndValues[i], keysAndValues[i + 1]);
		}
	}

	/**
	 * Adds strings first, then streams, then files, each in insertion order; a stream part goes
	 * under its map key with its own name as the file name.
	 */
	private HttpEntity buildMultipartEntity(ResponseCallback callback) {
		final MultipartEntity entity = new MultipartEntity(callback);
		for (Map.Entry entry : (Set<Map.Entry>) urlParams.entrySet()) {
			entity.addParam((String) entry.getKey(), (String) entry.getValue());
		}

		for (Map.Entry entry : (Set<Map.Entry>) streamParams.entrySet()) {
			StreamPart sp = (StreamPart) entry.getValue();
			if (sp.stream != null) {
				entity.addStream((String) entry.getKey(), sp.name,
						sp.stream, sp.contentType);
			}
		}

		for (Map.Entry entry : (Set<Map.Entry>) fileParams.entrySet()) {
			FilePart fp = (FilePart) entry.getValue();
			entity.addFile((String) entry.getKey(), fp.file,
					fp.fileName, fp.contentType);
		}
		return entity;
	}

	private void initMaps() {
		urlParams = new LinkedHashMap();
		streamParams = new LinkedHashMap();
		fileParams = new LinkedHashMap();
	}

	private HttpEntity createFormEntity() {
		HttpEntity result = null;
		try {
			result = new UrlEncodedFormEntity(buildNameValuePairs(), 
					this.encoding);
		} catch (UnsupportedEncodingException e) {
			Logger.d(tag, "createFormEntity failed", e);
		}
		return result;
	}

	private List buildNameValuePairs() {
		final List lparams = new LinkedList();
		for (Map.Entry entry : (Set<Map.Entry>) urlParams.entrySet()) {
			Logger.i(tag, (String) entry.getKey()
					+ " = " + (String) entry.getValue());
			lparams.add(new BasicNameValuePair((String) entry.getKey(),
					(String) entry.getValue()));
		}
		return lparams;
	}

	public LinkedHashMap getUrlParams() {
		return urlParams;
	}

	// multipart when streams or files are present, url-encoded form otherwise
	HttpEntity getEntity(ResponseCallback callback) {
		HttpEntity entity = null;
		if (!streamParams.isEmpty() || !fileParams.isEmpty()) {
			entity = buildMultipartEntity(callback);
		} else {
			entity = createFormEntity();
		}
		return entity;
	}

	public void removeParameter(String key) {
		urlParams.remove(key);
		streamParams.remove(key);
		fileParams.remove(key);
	}

	public void addFileParameter(String key, File file)
			throws FileNotFoundException {
		addFileParameter(key, file, null);
	}

	public void addFileParameter(String key, File file, String customFileName)
			throws FileNotFoundException {
		addFileParameter(key, file, customFileName, null);
	}

	/**
	 * A null or missing file throws before anything is stored. An empty key is silently ignored,
	 * and an empty custom name falls back to the file's own name.
	 */
	public void addFileParameter(String key, File file, String customFileName,
			String contentType) throws FileNotFoundException {
		if (file == null || !file.exists()) {
			throw new FileNotFoundException();
		}
		if (TextUtils.isEmpty(customFileName)) {
			customFileName = file.getName();
		}
		if (!TextUtils.isEmpty(key)) {
			fileParams.put(key, new FilePart(file, customFileName, contentType));
		}
	}

	public void addStreamParameter(String key, InputStream stream) {
		addStreamParameter(key, stream, null);
	}

	public void addStreamParameter(String key, InputStream stream,
			String customFileName) {
		addStreamParameter(key, stream, customFileName, null);
	}

	public void addStreamParameter(String key, InputStream stream,
			String customFileName, String contentType) {
		// Empty keys and null streams are dropped without error.
		if (!TextUtils.isEmpty(key) && stream != null) {
			streamParams.put(key, new StreamPart(stream, customFileName,
					contentType));
		}
	}

	public void addParameter(String key, String value) {
		// An empty key or null value is dropped; an empty value is kept.
		if (!TextUtils.isEmpty(key) && value != null) {
			urlParams.put(key, value);
		}
	}

	public void put(String key, String value) {
		addParameter(key, value);
	}

	/**
	 * Routes each entry by value type: Strings, InputStreams and Files go to their own maps, and
	 * values of any other type, null included, are skipped. Keys must be Strings.
	 */
	public void addParameters(Map map) throws FileNotFoundException {
		if (map != null) {
			for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				Object value = entry.getValue();
				if (value instanceof String) {
					addParameter((String) entry.getKey(),
							(String) entry.getValue());
				} else if (value instanceof InputStream) {
					addStreamParameter((String) entry.getKey(),
							(InputStream) entry.getValue());
				} else if (value instanceof File) {
					addFileParameter((String) entry.getKey(),
							(File) entry.getValue());
				}
			}
		}
	}

	public String getEncoding() {
		return encoding;
	}

	/**
	 * Null or empty keeps the current encoding, UTF-8 by default.
	 */
	public void setEncoding(String paramString) {
		if (!TextUtils.isEmpty(paramString))
			encoding = paramString;
	}

	/**
	 * Form encoding writes spaces as '+', which is replaced with %20, so q="a b" becomes q=a%20b;
	 * a literal '+' is already %2B and is unaffected.
	 */
	public String getParamString() {
		return URLEncodedUtils.format(buildNameValuePairs(), encoding)
				.replace("+", "%20");
	}

	/**
	 * Readable summary only: values are not URL-encoded. Streams appear as key=STREAM, plus _NAME_
	 * and the name when set; files appear as key=FILE_NAME_ plus the file name.
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder(28);
		for (Map.Entry entry : (Set<Map.Entry>) urlParams
				.entrySet()) {
			if (result.length() > 0)
				result.append('&');

			result.append((String) entry.getKey());
			result.append('=');
			result.append((String) entry.getValue());
		}

		for (Map.Entry entry : (Set<Map.Entry>) streamParams
				.entrySet()) {
			if (result.length() > 0)
				result.append('&');
			result.append((String) entry.getKey());
			result.append('=');
			result.append("STREAM");
			if (!TextUtils.isEmpty(((StreamPart) entry.getValue()).name))
				result.append("_NAME_"
						+ ((StreamPart) entry.getValue()).name);
		}

		for (Map.Entry entry : (Set<Map.Entry>) fileParams
				.entrySet()) {
			if (result.length() > 0)
				result.append('&');
			result.append((String) entry.getKey());
			result.append('=');
			result.append("FILE_NAME_"
					+ ((FilePart) entry.getValue()).file.getName());
		}
		return result.toString();
	}
}
