/*
 * Unchecked exception that SmsRegister throws for a null or empty password. getMessage returns the
 * same fixed text whatever message was given to the constructor.
 */
package com.qihoo360.accounts.request;

public final class ParamException extends RuntimeException {
    public ParamException() {
        super();
    }

    public ParamException(String detailMessage) {
        super(detailMessage);
    }

    @Override
    public String getMessage() {
        return "Parameter 'PhoneNumber' or 'Password' not set before call register";
    }
}
