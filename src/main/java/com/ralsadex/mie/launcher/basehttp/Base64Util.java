/*
 * Converts between byte arrays and unpadded Base64 text, passing null through; decode also returns
 * null when the input cannot be decoded.
 */
package com.ralsadex.mie.launcher.basehttp;

import android.util.Base64;

public class Base64Util {

    public static String encode(byte[] bytes) {
        return bytes == null ? null : new String(Base64.encode(bytes, Base64.NO_PADDING));
    }

    public static byte[] decode(String text) {
        byte[] base64Bytes = null;
        if (text != null)
            try {
                base64Bytes = Base64.decode(text.getBytes("utf-8"),
                        Base64.NO_PADDING);

            } catch (Exception e) {
            }
        return base64Bytes;
    }

}
