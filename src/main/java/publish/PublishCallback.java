/*
 * Callback for the topic-publishing flow, with one method for a published topic and one for a
 * change in a draft's send count.
 */
package publish;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.db.data.DraftData;

/**
 * Hears a topic published (the topic as the server answered it, or null; the draft when known)
 * and a draft's sending count changing.
 */
public interface PublishCallback {
    void onPublished(TopicListJsonData topicListJsonData, DraftData draftData);

    void onDraftUpdated(DraftData draftData, int sendCount);
}
