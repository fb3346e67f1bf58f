/*
 * Hashes a string's UTF-8 bytes with MD5 and formats the digest as fixed-width hex.
 */
package cn.callalin.android.core.hash;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of text as 32 lowercase hex digits.
 */
public final class Md5Utils {
    private Md5Utils() {
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            // Signum 1 keeps the number positive, and BigInteger drops leading zeros, so %032x
            // pads them back: a digest starting with byte 0x0a prints as 0a, not a.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
