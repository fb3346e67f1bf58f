/*
 * Cuts over-long text and turns its web addresses into URLSpans.
 */
package cn.callalin.android.saturn.utils;

import android.text.SpannableString;
import android.text.util.Linkify;

/**
 * A topic's or reply's text as a row shows it: web addresses become links.
 */
public class TextFormatUtils {

    private TextFormatUtils() {
    }

    /**
     * @param maxLength longest text shown, cut with "..." beyond it; 0 shows all of it
     */
    public static CharSequence formatContent(String content, int maxLength) {
        if (content == null) {
            return "";
        }
        // Example: "abcdef" with maxLength 4 gives "abcd...". A limit of 0 or less, or text no
        // longer than the limit, keeps the whole text.
        String text = maxLength > 0 && content.length() > maxLength ? content.substring(0, maxLength) + "..." : content;
        SpannableString spannable = new SpannableString(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        return spannable;
    }
}
