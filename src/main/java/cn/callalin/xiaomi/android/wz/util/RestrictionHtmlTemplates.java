/*
 * Builds styled text for the violation screens: an HTML page wrapper meant for String.format, a
 * count coloured through HTML, and spans laid over plain strings. The span helpers find their spot
 * with indexOf and leave the text unstyled when the placeholder or the address is missing.
 */
package cn.callalin.xiaomi.android.wz.util;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

/**
 * Text and page templates of the violation screens.
 */
public class RestrictionHtmlTemplates {

    /** A page for a city's restriction rule (the %s). */
    public static final String RULE_HTML = "<html><head><meta charset=\"utf-8\"/></head>"
            + "<body style=\"color:#333333;font-size:14px;\">%s</body></html>";

    /** "n cities chosen", the number stressed. */
    public static Spanned formatSelectedCount(int count) {
        // Html.fromHtml turns the font tag into a colour span over the number only.
        return Html.fromHtml("已选择<font color=\"#2B8BE8\">" + count + "</font>个查询城市");
    }

    /** The format (with one %s) filled with the value, the value in the colour. */
    public static SpannableStringBuilder buildHighlightText(String format, int color, String value) {
        // The placeholder's index in the format; the value begins at the same index in the result
        // only when no other format element comes before it.
        int start = format.indexOf("%s");
        SpannableStringBuilder text = new SpannableStringBuilder(String.format(format, value));
        if (start >= 0) {
            // Colours value.length() characters starting at start, so format "a%sb" with value
            // "xy" gives "axyb" and colours indices 1 to 3; value must not be null here.
            text.setSpan(new ForegroundColorSpan(color), start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** The text with the address in it shown as a link. */
    public static CharSequence linkify(String content, String url) {
        SpannableString text = new SpannableString(content);
        // Only the first place the url occurs gets styled.
        int start = content.indexOf(url);
        if (start >= 0) {
            int end = start + url.length();
            text.setSpan(new ForegroundColorSpan(Color.rgb(0x2B, 0x8B, 0xE8)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
