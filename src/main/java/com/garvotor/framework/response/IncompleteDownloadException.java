/*
 * Raised when a resumed temp file no longer fits the response's length.
 */
package com.garvotor.framework.response;

import java.io.IOException;

/**
 * 
 * 校验对比不完整
 * 
 */
class IncompleteDownloadException extends IOException {

	private static final long serialVersionUID = -625128459854923234L;

}
