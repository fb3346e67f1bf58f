/*
 * Robolectric tests cover the newer topic editor. In the first test, a signed-in ask search for a
 * keyword shows an ask button, and its intent opens NewTopicActivity. The editor receives tags
 * posted through ChannelEventManager and a coin choice, and on publish sends a topic that
 * PublishTopicActivityTest.publishedTopic reads back from the stub server. Another test checks
 * that only the live editor takes up a later tag post, not one already destroyed. The last test
 * opens the editor through a channel's publish button and its list dialog. findText finds views by
 * their shown text where the test has no id to use.
 */
package cn.callalin.android.saturn.newly.topic.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.newly.channel.view.ChannelPublishImageButton;
import cn.callalin.android.saturn.newly.common.ChannelEventManager;
import cn.callalin.android.saturn.newly.common.listener.EditTagListener;
import cn.callalin.android.saturn.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.newly.search.data.SearchType;
import cn.callalin.android.saturn.newly.topic.widget.AddMoreSelectedTagsView;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topic.PublishTopicActivityTest;
import cn.callalin.android.saturn.ui.ListDialog;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The newer editor as an ask search without answer opens it: an ask with neither title nor text is
 * refused; one with a tag from the tag search and a reward is published to the ask club. A
 * channel's publish button opens it for the channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class NewTopicActivityTest {

    /**
     * A fresh stub server per test; PublishTopicActivityTest's helpers sign in against it and read
     * the published topic back.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given one exactly. It returns null when none matches, for example on a destroyed editor's
     * tag view.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anAskWithATagAndARewardIsPublished() throws Exception {
        PublishTopicActivityTest.signIn(server, "me", "小明");
        Application app = RuntimeEnvironment.getApplication();
        // Opens the search in ask mode with the question as its keyword.
        SearchActivity.startSearch(app, "怎么换机油", SearchType.WENDA);
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        // The ask button only appears after the search completes, so each poll idles the looper
        // before looking for it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                return search.findViewById(R.id.ask) != null;
            }
        });
        search.findViewById(R.id.ask).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(NewTopicActivity.class.getName(), intent.getComponent().getClassName());

        NewTopicActivity editor = Robolectric.buildActivity(NewTopicActivity.class, intent).setup().get();
        // The publish button is located by its text in the decor view, and the same view is
        // clicked again later.
        View publish = findText(editor.getWindow().getDecorView(), "发布");
        publish.performClick();
        // With neither title nor text the editor shows a toast and stays open.
        assertEquals("标题和内容不能同时为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        TagDetailJsonData tag = new TagDetailJsonData();
        tag.setTagId(31);
        tag.setTagType(1);
        tag.setTagName("保养");
        tag.setLabelName("保养");
        // REPLACE puts exactly this one tag into the open editor's tag view.
        ChannelEventManager.getInstance().post(new EditTagListener.EditTagApplier(EditTagListener.EditMode.REPLACE,
                Collections.singletonList(tag)));
        AddMoreSelectedTagsView tags = (AddMoreSelectedTagsView) editor.findViewById(R.id.tags);
        assertTrue(findText(tags, "保养") != null);

        // Tapping ask_coin makes the coin grid visible. Position 2 is the choice that sends a
        // score of 10 below.
        editor.findViewById(R.id.ask_coin).performClick();
        GridView coins = (GridView) editor.findViewById(R.id.coin_panel);
        assertEquals(View.VISIBLE, coins.getVisibility());
        coins.performItemClick(null, 2, 2);
        ((EditText) editor.findViewById(R.id.new_topic_title)).setText("多久换一次机油");
        ((EditText) editor.findViewById(R.id.new_topic_content)).setText("新车第一次保养该在什么时候");
        // With title, text, tag and coins set, publishing closes the editor.
        publish.performClick();
        assertTrue(editor.isFinishing());

        Map<?, ?> topic = PublishTopicActivityTest.publishedTopic(server);
        // The topic goes out as an ask (type 105) to the ask club, with the reward as "score"
        // inside the extraData JSON string.
        assertEquals(105, ((Number) topic.get("topicType")).intValue());
        assertEquals(ChannelData.getAskClubId(), ((Number) topic.get("clubId")).intValue());
        assertEquals(10, JSON.parseObject((String) topic.get("extraData")).getIntValue("score"));
    }

    @Test
    public void aClosedEditorsTagsStayWhenALaterEditIsPosted() {
        // Builds the editor intent by hand with NewTopicParams: channel 364, normal entry, topic
        // type 100.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTopicActivity.class);
        intent.putExtra("new_topic_params", new NewTopicParams.Builder().setChannelId(364)
                .setEntryType(NewTopicParams.ENTRY_TYPE_NORMAL).setTopicType(100).build());
        ActivityController<NewTopicActivity> closed = Robolectric.buildActivity(NewTopicActivity.class, intent).setup();
        AddMoreSelectedTagsView closedTags = (AddMoreSelectedTagsView) closed.get().findViewById(R.id.tags);
        // The first editor is fully torn down, but its tag view is kept for the check at the end.
        closed.pause().stop().destroy();

        NewTopicActivity editor = Robolectric.buildActivity(NewTopicActivity.class, intent).setup().get();
        TagDetailJsonData tag = new TagDetailJsonData();
        tag.setTagId(32);
        tag.setTagName("自驾");
        tag.setLabelName("自驾");
        ChannelEventManager.getInstance().post(new EditTagListener.EditTagApplier(EditTagListener.EditMode.REPLACE,
                Collections.singletonList(tag)));
        // Only the live editor shows the posted tag; the destroyed one's view stays without it.
        assertTrue(findText(editor.findViewById(R.id.tags), "自驾") != null);
        assertNull(findText(closedTags, "自驾"));
    }

    @Test
    public void aChannelsPublishButtonOpensTheEditorForThatChannel() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The button is made directly on a plain host and given channel 364 before the click.
        ChannelPublishImageButton button = new ChannelPublishImageButton(host);
        button.setChannelId(364);
        button.performClick();
        // The click shows a ListDialog whose first item is "发话题".
        ListDialog dialog = (ListDialog) ShadowDialog.getLatestDialog();
        assertEquals("发话题", dialog.getItemList().get(0).getText());
        findText(dialog.getWindow().getDecorView(), "发话题").performClick();
        // The started intent carries the channel's id and the normal entry type in its
        // NewTopicParams.
        NewTopicParams params = (NewTopicParams) shadowOf(host).getNextStartedActivity().getSerializableExtra("new_topic_params");
        assertEquals(364, params.channelId);
        assertEquals(NewTopicParams.ENTRY_TYPE_NORMAL, params.entryType);
    }
}
