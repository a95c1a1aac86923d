/*
 * Adds nothing to HttpRequest; it serves as an alternative type name.
 */
package com.qihoo360.accounts.api.http;

import com.qihoo360.accounts.api.net.HttpRequest;

public interface Request extends HttpRequest {
}
