/*
 * Turns request text into the Base64 of its UTF-8 bytes and back, with no line breaks, so decode
 * reverses encode for any text.
 */
package cn.callalin.android.core.codec;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The body codec of the encoded POST requests (see BaseApi#httpPostEncrypted): the UTF-8 bytes
 * of the text in Base64.
 */
public final class ByteCodec {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private ByteCodec() {
    }

    public static byte[] encode(String text) {
        return Base64.encode(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String decode(byte[] bytes) {
        return new String(Base64.decode(bytes, Base64.NO_WRAP), UTF_8);
    }
}
