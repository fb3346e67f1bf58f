/*
 * Builds a SpannableString of a topic's text. Every non-overlapping occurrence of each keyword
 * gets the highlight colour, and each match of Android's WEB_URL pattern gets a LinkSpan. A
 * LinkSpan draws in the link colour, underlined only when linkUrlStyle is LINK_URL_UNDERLINE. As a
 * TopicTextView.MotionEventConsumer, it passes the matched text to the LinkListener when the
 * finger lifts.
 */
package cn.callalin.android.saturn.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.MotionEvent;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;

import cn.callalin.android.saturn.ui.TopicTextView;

/**
 * A topic's text with its search keywords in colour and its web addresses as links that tell the
 * link listener when tapped (underlined, or in the link colour alone).
 */
public class SpannableUtils {
    /**
     * Both colours are parsed once, when the class loads, and are fixed rather than taken from a
     * theme.
     */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#ff801a");
    private static final int LINK_COLOR = Color.parseColor("#4ac3ff");

    private SpannableUtils() {
    }

    public static SpannableString createSpannable(CharSequence text, List<String> keywords,
                                                  TopicTextView.LinkListener linkListener, int lineHeight, int linkUrlStyle) {
        SpannableString spannable = SpannableString.valueOf(text);
        String plain = text.toString();
        if (keywords != null) {
            for (String keyword : keywords) {
                // An empty keyword is skipped (start is -1). Each next search starts past the last
                // match, so matches never overlap: "aaa" searched for "aa" colours only 0 to 2.
                for (int start = keyword.isEmpty() ? -1 : plain.indexOf(keyword); start >= 0; start = plain.indexOf(keyword, start + keyword.length())) {
                    spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        Matcher matcher = Patterns.WEB_URL.matcher(plain);
        while (matcher.find()) {
            spannable.setSpan(new LinkSpan(matcher.group(), linkListener, linkUrlStyle == TopicTextView.LINK_URL_UNDERLINE),
                    matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private static class LinkSpan extends CharacterStyle implements TopicTextView.MotionEventConsumer {
        private final String url;
        private final TopicTextView.LinkListener linkListener;
        private final boolean underline;

        LinkSpan(String url, TopicTextView.LinkListener linkListener, boolean underline) {
            this.url = url;
            this.linkListener = linkListener;
            this.underline = underline;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(LINK_COLOR);
            paint.setUnderlineText(underline);
        }

        @Override
        public boolean doEvent(MotionEvent event, TextView widget) {
            // Every event is consumed by returning true. Only the lift (ACTION_UP) opens the link,
            // and only when a listener was given.
            if (event.getAction() == MotionEvent.ACTION_UP && linkListener != null) {
                linkListener.doLink(url);
            }
            return true;
        }
    }
}
