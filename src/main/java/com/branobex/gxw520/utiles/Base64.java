package com.branobex.gxw520.utiles;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 text of bytes or of a file, on one line (no line breaks), as the server reads it.
 */
public class Base64 {

    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }

    /**
     * Reads the whole file and encodes it.
     */
    public static String encodeFromFile(String filename) throws IOException {
        InputStream in = new FileInputStream(filename);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return encodeBytes(out.toByteArray());
        } finally {
            in.close();
        }
    }
}
