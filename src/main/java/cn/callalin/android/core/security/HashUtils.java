/*
 * Static helpers that return raw digest bytes, MD5 or CRC-32, for a byte array.
 */
package cn.callalin.android.core.security;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

/**
 * Digests of bytes.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /** The MD5 digest (16 bytes). */
    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so a missing algorithm is rethrown as an
            // unchecked error.
            throw new IllegalStateException(e);
        }
    }

    /** The CRC-32 checksum as a big-endian long (8 bytes). */
    public static byte[] crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        // A CRC-32 value fits in 32 bits, so the first four bytes are always zero.
        return ByteBuffer.allocate(8).putLong(crc.getValue()).array();
    }
}
