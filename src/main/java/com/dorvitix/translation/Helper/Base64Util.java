/*
 * Wraps android.util.Base64 for string round trips using the DEFAULT flags, which add line breaks
 * to encoded output.
 */
package com.dorvitix.translation.Helper;

import android.util.Base64;

public class Base64Util {

    /**
     * 功能描述：Base64 编码
     */
    public static String encode(String string) {
        // Uses getBytes() with the platform default charset; decode uses the same charset.
        return Base64.encodeToString(string.getBytes(), Base64.DEFAULT);
    }

    /**
     * 功能描述：Base64 解码
     */
    public static String decode(String encodeStr) {
        return new String(Base64.decode(encodeStr, Base64.DEFAULT));
    }
}
