/*
 * Turns the FormPart lists into a parameter map and a FormFile list, then sends them as one
 * multipart POST through HttpRequestClient.execute with a Q/T cookie. The request runs
 * synchronously, so the caller's thread blocks until it ends. The callback is then called on that
 * same thread.
 */
package com.qihoo.lightqhsociaty;

import com.qihoo.lightqhsociaty.request.FormFile;
import com.qihoo.lightqhsociaty.request.HttpRequestClient;
import com.qihoo.lightqhsociaty.util.FormPart;
import com.qihoo.lightqhsociaty.util.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Posts a multipart form (text fields and files, each a FormPart name/value, the value of a file
 * field being its path) with the login cookie, on the calling thread.
 */
public class ArticleFetcher {

	public void fetchArticle(String url, List texts, List files, String qid, String token,
			String unionId, ApiCallback callback) {
		// LinkedHashMap keeps the text fields in the order they were given; a repeated name keeps
		// its first position but takes the last value.
		Map params = new LinkedHashMap();
		if (texts != null) {
			for (Object o : texts) {
				FormPart part = (FormPart) o;
				params.put(part.getName(), part.getValue());
			}
		}
		List formFiles = new ArrayList();
		if (files != null) {
			for (Object o : files) {
				FormPart part = (FormPart) o;
				formFiles.add(new FormFile(new File(part.getValue()), part.getName()));
			}
		}
		List headers = new ArrayList();
		headers.add(new KeyValue("Cookie", "Q=" + qid + "; T=" + token));
		HttpRequestClient.Result result = HttpRequestClient.execute(url, headers, params, formFiles, true);
		// Only exactly 200 counts as success; a 204, a redirect or a failed connection (code -1)
		// all go to onError.
		if (result.code == 200) {
			callback.onSuccess(result.text());
		} else {
			callback.onError(result.code, result.error);
		}
	}
}
