/*
 * Checked exception whose message prepends a fixed label to the given text.
 */
package com.qihoo.lightqhsociaty.role;

/**
 * 无效参数异常.
 */
public class InvalidParamException extends Exception {
    public InvalidParamException(String msg) {
        super("no corrent param:" + msg);
    }
}
