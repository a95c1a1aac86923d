/*
 * Endpoint URLs for the wallet server, built when the class loads by joining the host, a service
 * path, the action and the platform path. Most actions sit under MPACK_PATH. Transaction query and
 * the secure SMS code use a /securePay path instead.
 */
package com.valvifen.wallet.config;

public class ApiUrl {
    public static final String API_HOST = "https://api.wallet.example";

    public static final String MPACK_PATH = "/mpack";

    public static final String PLATFORM_PATH = "/platform/YOUR_PLATFORM_ID";

    /**
     * For example, URL_CHARGE becomes API_HOST + "/mpack/charge" + PLATFORM_PATH.
     */
    public static final String URL_GET_USER_INFO = API_HOST + MPACK_PATH
            + "/getUserInfo" + PLATFORM_PATH;

    public static final String URL_VERIFY_PHONE_PWD = API_HOST + MPACK_PATH
            + "/verifyYaPhonePwd" + PLATFORM_PATH;

    public static final String URL_DEPOSIT = API_HOST + MPACK_PATH
            + "/deposit" + PLATFORM_PATH;

    public static final String URL_UNBIND_CARD = API_HOST + MPACK_PATH
            + "/unBindCard" + PLATFORM_PATH;

    public static final String URL_MODIFY_PHONE_PWD = API_HOST + MPACK_PATH
            + "/modifyYaPhonePwd" + PLATFORM_PATH;

    public static final String URL_SEND_SMS_CODE = API_HOST + MPACK_PATH
            + "/sendSmsCode" + PLATFORM_PATH;

    public static final String URL_VERIFY_SMS_CODE = API_HOST
            + MPACK_PATH + "/verifySmsCode" + PLATFORM_PATH;

    public static final String URL_CHARGE = API_HOST + MPACK_PATH +
            "/charge" + PLATFORM_PATH;

    public static final String URL_GET_TRANS_LIST = API_HOST + MPACK_PATH +
            "/getTransList" + PLATFORM_PATH;

    public static final String URL_GET_TRANS_DETAIL = API_HOST + MPACK_PATH +
            "/getTransDetail" + PLATFORM_PATH;

    /**
     * Here a version segment sits between the action and the platform path.
     */
    public static final String URL_GET_ORDER = API_HOST + MPACK_PATH +
            "/getOrder/v/2" + PLATFORM_PATH;
    /**
     * 实名认证
     */
    public static final String URL_VERIFY_REAL_NAME = API_HOST + MPACK_PATH +
            "/verifyRealName" + PLATFORM_PATH;

    public static final String URL_CHECK_ACC_NO = API_HOST + MPACK_PATH +
            "/checkAccNo" + PLATFORM_PATH;

    public static final String URL_TRAN_QUERY = API_HOST + "/securePay" +
            "/tranQry" + PLATFORM_PATH;

    public static final String URL_SECURE_SEND_SMS_CODE = API_HOST +
            "/securePay" + "/sendSMSCode" + PLATFORM_PATH;

    /**
     * These three are not final, so they can be reassigned at runtime, unlike the constants above.
     */
    public static String URL_PAY_ORDER = API_HOST + MPACK_PATH +
            "/payOrder" + PLATFORM_PATH;

    public static String URL_PREPAY_ORDER = API_HOST + MPACK_PATH +
            "/prepayOrder" + PLATFORM_PATH;

    public static String URL_CONFIRM_PAY_ORDER = API_HOST + MPACK_PATH +
            "/confirmPayOrder" + PLATFORM_PATH;

    /**
     * A standalone page address, not built from API_HOST.
     */
    public static String URL_REGISTER_PROTOCOL = "http://help.wallet.example/html/user_register_protocol/terms.html";
}
