/*
 * Checks the editor's fixed rules with no server: the length limits isInvalidTopic enforces and
 * the toast each breach shows, how PublishTopicParams packs system tags into the intent
 * TopicPublisher starts, and TopicHelper refusing a draft for an entry without a topic type.
 * Robolectric records the toasts, so each refusal is checked by its message.
 */
package cn.callalin.android.saturn.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.manager.TopicHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the topic editor publishes by: which title and text may go, the system tags handed to
 * the editor, and the entries a draft can be made for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class PublishTopicRulesTest {

    @Test
    public void refusesTooShortOrTooLongTitlesAndTexts() {
        // The first argument is the text and the second the title. "abc" is 3 characters, one
        // under the 4-character minimum, and the text rule is reported even though the title is
        // null.
        assertTrue(PublishTopicActivity.isInvalidTopic("abc", null, true));
        assertEquals("内容不能少于4个字", ShadowToast.getTextOfLatestToast());
        StringBuilder longText = new StringBuilder();
        // 3001 characters is one over the 3000 limit on text.
        for (int i = 0; i < 3001; i++) {
            longText.append('字');
        }
        assertTrue(PublishTopicActivity.isInvalidTopic(longText.toString(), "标题够长", true));
        assertEquals("内容不能长于3000个字", ShadowToast.getTextOfLatestToast());
        // A text of 5 characters passes, so the title of 1 character is what fails.
        assertTrue(PublishTopicActivity.isInvalidTopic("内容够长了", "短", true));
        assertEquals("标题不能少于4个字", ShadowToast.getTextOfLatestToast());
        // a title alone, or a text alone, may go
        assertFalse(PublishTopicActivity.isInvalidTopic(null, "只有标题的帖", false));
        assertFalse(PublishTopicActivity.isInvalidTopic("只有内容的帖", "", false));
    }

    @Test
    public void handsTheSystemTagsToTheEditorAsTwoLists() {
        PublishTopicActivity.PublishTopicParams params = new PublishTopicActivity.PublishTopicParams(1);
        // A non-numeric type such as "x" goes into the types string as 0, and every entry, the
        // last included, ends with a comma, giving "3,0," and "保养,改装,".
        params.addSystemTagParams("3", "保养");
        params.addSystemTagParams("x", "改装");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TopicPublisher.publish(params);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("3,0,", intent.getStringExtra("__system_tag_types__"));
        assertEquals("保养,改装,", intent.getStringExtra("__system_tag_names__"));
        // no club chosen: none is handed on
        assertFalse(intent.hasExtra("__club_id__"));
        // With no tags added, the types string is null rather than empty.
        assertNull(new PublishTopicActivity.PublishTopicParams(1).getSystemTagTypesString());
    }

    /**
     * Entry 4 has no topic type, and the call must throw a RuntimeException.
     */
    @Test(expected = RuntimeException.class)
    public void noDraftIsMadeForAnEntryWithoutATopicType() {
        TopicHelper.loadEnsureDraftDataFromClub(4);
    }
}
