/*
 * Raised when free storage is below the download's total; the message states both sizes.
 */
package com.garvotor.framework.response;

import java.io.IOException;

/**
 * 
 * 空间容量不足
 * 
 */
class InsufficientSpaceException extends IOException {

	private static final long serialVersionUID = 8003819574154303043L;

	public InsufficientSpaceException(String string) {
		super(string);
	}

}
