/*
 * Calls TopicContentUtils.parseIcons with a text, an attribute bit mask and four icon resources,
 * then counts the ImageSpans in the resulting text. All four icon slots get the same drawable,
 * because only the number of spans is checked.
 */
package cn.callalin.android.saturn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A topic's attribute bits put one icon each before its text: jinghua, zhiding, hot, locked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TopicContentUtilsTest {

    private static final int ICON = R.drawable.saturn__generic_ding_icon_34x34;

    @Test
    public void oneIconPerAttributeBit() {
        // Three of the four bits are set, so three ImageSpans are expected, with the text itself
        // still at the end.
        int attr = ReplyTopicTypes.ATTR_JINGHUA | ReplyTopicTypes.ATTR_ZHIDING | ReplyTopicTypes.ATTR_LOCKED;
        TopicContentUtils.IconResult result = TopicContentUtils.parseIcons("内容", attr, ICON, ICON, ICON, ICON);
        assertTrue(result.hasIcon());
        Spanned text = (Spanned) result.getText();
        assertEquals(3, text.getSpans(0, text.length(), ImageSpan.class).length);
        assertTrue(text.toString().endsWith("内容"));

        // A zero mask yields a result with no icon and the text unchanged.
        TopicContentUtils.IconResult plain = TopicContentUtils.parseIcons("内容", 0, ICON, ICON, ICON, ICON);
        assertFalse(plain.hasIcon());
        assertEquals("内容", plain.getText().toString());

        // Empty text yields null even with bits set.
        assertNull(TopicContentUtils.parseIcons("", attr, ICON, ICON, ICON, ICON));
    }
}
