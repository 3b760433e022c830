/*
 * Encrypts and decrypts query strings with DES in CBC mode with PKCS5 padding, using one fixed key
 * whose bytes also serve as the IV. encrypt and decrypt each build a fresh Cipher through
 * cipher(mode) and pass the bytes through Base64 with no line breaks. On failure they return null
 * instead of throwing.
 */
package com.branobex.Utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 旧版接口的query加密：DES/CBC/PKCS5Padding，密钥兼作向量，密文以Base64传输
 * （IConstants.isEncryption为true时，请求参数加密、返回数据解密）
 */
public class DESEncryptionUtils {
    private static final String KEY = "gxw520DE";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** 明文 -> Base64密文，失败时为null */
    public static String encrypt(String text) {
        try {
            // Any exception, including a null text, is caught and gives null, so callers must
            // check the result.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Base64密文 -> 明文，失败时为null */
    public static String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * DES in CBC mode needs an 8-byte key and an 8-byte IV, so KEY must encode to exactly 8 UTF-8
     * bytes. Changing it also makes earlier ciphertext impossible to decrypt.
     */
    private static Cipher cipher(int mode) throws Exception {
        byte[] key = KEY.getBytes(UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(key));
        return cipher;
    }
}
