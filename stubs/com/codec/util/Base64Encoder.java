// Stand-in for the codec library's Base64 encoder (com.codec.util is not served): plain Base64 text over android.util.Base64.
package com.codec.util;

import android.util.Base64;

public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
