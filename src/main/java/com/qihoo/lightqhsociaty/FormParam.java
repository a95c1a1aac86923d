/*
 * Public FormPart subclass that adds nothing, so callers build a text or file field from a name
 * and a value.
 */
package com.qihoo.lightqhsociaty;

import com.qihoo.lightqhsociaty.util.FormPart;

/** a form field: a text value, or for file fields the file's path */
public class FormParam extends FormPart {

	public FormParam(String name, String value) {
		super(name, value);
	}
}
