/*
 * Pairs a file with its form field name; HttpRequestClient sends the file's own name as filename
 * and its full contents as the part body.
 */
package com.qihoo.lightqhsociaty.request;

import java.io.File;

/** a file sent as a multipart form field */
public class FormFile {
	private File file;
	private String name;

	public FormFile(File file, String name) {
		this.file = file;
		this.name = name;
	}

	public File getFile() {
		return file;
	}

	public String getName() {
		return name;
	}
}
