/*
 * Encrypts UTF-8 text into raw DES bytes and decrypts such bytes back. Both directions go through
 * run, which builds a new cipher on every call from the UTF-8 bytes of the key string.
 */
package cn.callalin.bitauto.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with the module's key, for the user details the DNA pages send.
 */
public class CryptoUtil {

    /**
     * The result is raw cipher bytes, not text, so callers must encode them before putting them in
     * a string.
     */
    public static byte[] encrypt(String text, String key) {
        return run(Cipher.ENCRYPT_MODE, text.getBytes(java.nio.charset.StandardCharsets.UTF_8), key);
    }

    public static byte[] decrypt(byte[] data, String key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec uses the first eight key bytes and throws when there are fewer. That
            // failure, and a padding failure in doFinal when decrypting, both leave run as an
            // IllegalStateException that wraps the cause.
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
