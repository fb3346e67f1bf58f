/*
 * parse takes a TopicViewFrame.TopicData wrapped in Input and returns its title and content in a
 * ContentResult. parseIcons builds a SpannableStringBuilder with a 16dp image for each attribute
 * bit set, in the order jinghua, zhiding, hot, locked, followed by the text. IconResult records
 * whether any icon went in.
 */
package cn.callalin.android.saturn.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

/**
 * The title and text a topic card shows, and the icons of the topic's attributes (jinghua,
 * zhiding, hot, locked) put before a text.
 */
public class TopicContentUtils {

    private TopicContentUtils() {
    }

    public static ContentResult parse(Input input) {
        // input and its data must be non-null. An empty title or content becomes null rather than
        // an empty string.
        TopicViewFrame.TopicData data = input.data;
        CharSequence title = StringUtils.isNotEmpty(data.getTitle()) ? data.getTitle() : null;
        CharSequence text = StringUtils.isNotEmpty(data.getContent()) ? data.getContent() : null;
        return new ContentResult(title, text);
    }

    /**
     * The text with one icon per attribute bit of the topic before it; null for an empty text.
     */
    public static IconResult parseIcons(String text, int attr, int jinghuaIcon, int zhidingIcon,
                                        int hotIcon, int lockedIcon) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Example: attr 3 (jinghua + zhiding) adds two icons, so count is 2 and hasIcon is true.
        // attr 0 gives the text alone.
        int count = 0;
        if (ReplyTopicTypes.isJinghua(attr)) {
            count += appendIcon(builder, jinghuaIcon);
        }
        if (ReplyTopicTypes.isZhiding(attr)) {
            count += appendIcon(builder, zhidingIcon);
        }
        if (ReplyTopicTypes.isHot(attr)) {
            count += appendIcon(builder, hotIcon);
        }
        if ((attr & ReplyTopicTypes.ATTR_LOCKED) != 0) {
            count += appendIcon(builder, lockedIcon);
        }
        builder.append(text);
        return new IconResult(builder, count);
    }

    private static int appendIcon(SpannableStringBuilder builder, int iconRes) {
        // The drawable is read from the app context's resources on each call and sized to a 16dp
        // square.
        Drawable drawable = CallalinConfig.getContext().getResources().getDrawable(iconRes);
        int size = DisplayUtils.getPxByDipReal(16);
        drawable.setBounds(0, 0, size, size);
        int start = builder.length();
        // Each icon takes two spaces: the ImageSpan covers the first, and the second stays as the
        // gap before the next icon or the text.
        builder.append("  ");
        builder.setSpan(new ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Always 1, so count equals the number of icons appended.
        return 1;
    }

    public static class Input {
        final TopicViewFrame.TopicData data;

        public Input(TopicViewFrame.TopicData data) {
            this.data = data;
        }
    }

    public static class ContentResult {
        private final CharSequence title;
        private final CharSequence text;

        ContentResult(CharSequence title, CharSequence text) {
            this.title = title;
            this.text = text;
        }

        public CharSequence getTitle() {
            return title;
        }

        public CharSequence getText() {
            return text;
        }
    }

    public static class IconResult {
        private final CharSequence text;
        private final int iconCount;

        IconResult(CharSequence text, int iconCount) {
            this.text = text;
            this.iconCount = iconCount;
        }

        public CharSequence getText() {
            return text;
        }

        public boolean hasIcon() {
            return iconCount > 0;
        }
    }
}
