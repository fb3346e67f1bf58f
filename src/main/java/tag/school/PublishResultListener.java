/*
 * Publish callback for a tag list page. Every publish is counted as an event. When a topic comes
 * back and the page's loaded tag detail matches the page's own tag id, a topic event is logged
 * with the tag's type and the new topic's type. Draft updates are ignored.
 */
package tag.school;

import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import publish.PublishCallback;
import cn.callalin.android.saturn.utils.EventStatistics;
import saturn.events.SaturnEvents;

public class PublishResultListener implements PublishCallback {

    private final TagListFragment fragment;

    public PublishResultListener(TagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPublished(TopicListJsonData topicListJsonData, DraftData draftData) {
        SaturnEvents.onEvent("标签页－发帖成功");
        if (topicListJsonData != null) {
            try {
                // The id comparison skips logging when the loaded detail belongs to a different
                // tag than fragment.tagId. Any exception is printed and swallowed.
                if (fragment.tagParams != null &&
                        fragment.tagParams.getTagDetailJsonData() != null &&
                        fragment.tagId == fragment.tagParams.getTagDetailJsonData().getTagId()) {
                    EventStatistics.logTopicEvent("标签页-点击发帖-发帖成功",
                            null,
                            String.valueOf(fragment.tagParams.getTagDetailJsonData().getTagType()),
                            String.valueOf(topicListJsonData.getTopicType()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDraftUpdated(DraftData draftData, int sendCount) {

    }
}
