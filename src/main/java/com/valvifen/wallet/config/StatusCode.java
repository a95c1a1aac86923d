/*
 * Server status codes kept as strings, so values such as "0000" keep their leading zeros. They
 * must be compared with equals, not as numbers.
 */
package com.valvifen.wallet.config;

public class StatusCode {
    public static final String CODE_SUCCESS = "0000";

    public static final String CODE_REAL_NAME_REQUIRED = "1233";

    public static final String CODE_BALANCE_INSUFFICIENT = "1008";

    public static final String CODE_LOGIN_REQUIRED = "2005";

    public static final String CODE_TOKEN_EXPIRED = "1234";

    public static final String CODE_CANCELLED = "-1017";

    public static final String CODE_PASSWORD_ERROR = "-1047";

    public static final String CODE_BANK_CARD_BOUND = "8903";
}
