/*
 * Name and value pair for a form field; both are kept exactly as given, null included.
 */
package com.qihoo.lightqhsociaty.util;

/** a name/value form field */
public class FormPart {
	private String name;
	private String value;

	public FormPart(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
