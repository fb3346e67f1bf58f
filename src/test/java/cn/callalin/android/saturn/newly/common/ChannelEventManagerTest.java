/*
 * Registers one keyword listener and one tag-edit listener on the ChannelEventManager instance,
 * each recording what it receives. It then posts an EditTagApplier and a KeywordEvent and checks
 * that each reaches only its own kind of listener. The assertions run right after each post with
 * no waiting, so delivery is expected to be synchronous.
 */
package cn.callalin.android.saturn.newly.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cn.callalin.android.saturn.newly.common.listener.EditTagListener;
import cn.callalin.android.saturn.newly.common.listener.KeywordListener;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Channel events reach the listeners of their own kind: a moderator's tag edit reaches the edit
 * listeners, not the search box; a keyword reaches the search box.
 */
public class ChannelEventManagerTest {

    @Test
    public void anEventReachesOnlyItsKind() {
        final List<String> keywords = new ArrayList<>();
        // edits gains two entries per edit call, the mode then the tag collection, so its size is
        // twice the number of calls.
        final List<Object> edits = new ArrayList<>();
        KeywordListener keywordListener = new KeywordListener() {
            @Override
            public void onKeyword(String keyword, boolean fromEvent) {
                keywords.add(keyword);
            }
        };
        EditTagListener editTagListener = new EditTagListener() {
            @Override
            public void finishEdit(EditMode editMode, Collection<TagDetailJsonData> tags) {
                edits.add(editMode);
                edits.add(tags);
            }
        };
        // getInstance returns one shared manager, so listeners registered by other tests in the
        // same process may also see these posts.
        ChannelEventManager.getInstance().addKeywordListener(keywordListener);
        ChannelEventManager.getInstance().registerEditTagListener(editTagListener);

        Collection<TagDetailJsonData> tags = Collections.singletonList(new TagDetailJsonData());
        ChannelEventManager.getInstance().post(new EditTagListener.EditTagApplier(EditTagListener.EditMode.ADD, tags));
        assertEquals(0, keywords.size());
        assertEquals(EditTagListener.EditMode.ADD, edits.get(0));
        // assertSame requires the listener to receive the very collection that was posted.
        assertSame(tags, edits.get(1));

        ChannelEventManager.getInstance().postKeywordEvent(new KeywordListener.KeywordEvent("朗逸", false));
        assertEquals(Collections.singletonList("朗逸"), keywords);
        // The size is still 2, so the keyword event did not call the edit listener again.
        assertEquals(2, edits.size());
    }
}
