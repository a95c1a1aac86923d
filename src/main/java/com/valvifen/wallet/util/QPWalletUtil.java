package com.valvifen.wallet.util;

import android.content.Context;

public class QPWalletUtil {
    
	// 将<s><l>url:...</l><t>...</t></s>标记转换为<a>标签
    public static String convertLinkMarkup(String message) {
    	// Only exact tag sequences are rewritten; an unmatched opening piece leaves the rest
    	// untouched, and text after "url:" becomes the href as is.
    	String result = message.replace("<s><l>url:", "<a href=\"");
    	result = result.replace("</l><t>", "\">");
    	result = result.replace("</t></s>", "</a>");
        return result;
    }
    
    /**
     * 将分转成元,保留小数点后两位
     * 
     * @param cents 分
     * @return 元 ,如 0.00
     */
    public static String centsToYuan(int cents) {
    	// Float division keeps the fraction, e.g. 1234 cents becomes 12.34; %.2f pads to two
    	// places, so 5 gives "0.05".
    	float result = cents / 100f;
        // String.format uses the default locale, so the decimal mark may be a comma on some
        // devices.
        return String.format("%.2f", result);
    }

    public static native byte[] getAesSign(String body, String decode_body);
    
    // The native library is not available: its stand-in in stubs/ does the decryption.
    public static byte[] getDeAesSign(Context context, byte[] result,
			String secKey) {
        return LibQPWallet.getDeAesSign(context, result, secKey);
    }
}
