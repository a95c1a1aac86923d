/*
 * Adds nothing to GeneralResponse and parses only errno and errmsg.
 */
package com.qihoo360.accounts.api.request.impl.parser;

public class SendCodeResponse extends GeneralResponse {
}
