package com.branobex.gxw520.utiles;

/**
 * Base64 text of bytes, on one line (no line breaks), as the server reads it.
 */
public class Base64 {

    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
