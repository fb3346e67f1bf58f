/*
 * Converts text to and from Base64 through EncodeUtils, always working with UTF-8 bytes and
 * passing null straight through. Both methods are static, so INSTANCE adds nothing beyond them.
 */
package codec;

import java.nio.charset.Charset;

import cn.callalin.android.core.utils.EncodeUtils;

/**
 * Base64 of UTF-8 text, for values kept in preferences and the ad log. Null stays null.
 */
public final class Base64Codec {

    public static final Base64Codec INSTANCE = new Base64Codec();

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private Base64Codec() {
    }

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return EncodeUtils.encodeToString(text.getBytes(UTF8));
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        return new String(EncodeUtils.decodeToBytes(text), UTF8);
    }
}
