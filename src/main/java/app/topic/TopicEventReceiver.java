/*
 * Turns local broadcasts about topics into calls on a TopicListController: deleted, publish
 * started, publish succeeded and changed. Each action is tested in a separate if, and matching
 * ignores case. An intent is forwarded only when its required extras are present. The action
 * strings must match the ones TopicListController registers, including their mix of separators.
 */
package app.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.saturn.manager.TopicManagerData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

public class TopicEventReceiver extends BroadcastReceiver {
    public final TopicListController topicListController;

    public TopicEventReceiver(TopicListController topicListController) {
        this.topicListController = topicListController;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses -1 as the missing-id marker, so a deletion without a topic id is ignored.
        if (intent.getAction().equalsIgnoreCase("cn.callalin.android.saturn_ACTION_TOPIC_DELETED")) {
            long topicId = intent.getLongExtra("__topic_id__", -1L);
            if (topicId != -1) {
                topicListController.onTopicDeleted(topicId);
            }
        }

        // 发帖开始
        if (intent.getAction().equalsIgnoreCase("cn.callalin.android.saturn.ACTION_START_PUBLISH")) {
            topicListController.onPublishStarted();
        }

        // 发帖成功
        if (intent.getAction().equalsIgnoreCase("cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS")) {
            // A success intent without the serialized topic data is ignored.
            TopicListJsonData topicListJsonData = (TopicListJsonData) intent.getSerializableExtra("__topic_list_json_data__");
            if (topicListJsonData != null) {
                topicListController.onPublishSuccess(topicListJsonData);
            }
        }

        // The early returns sit in the last check, so they cannot skip the other actions.
        if (intent.getAction().equalsIgnoreCase("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED")) {
            int changedType = intent.getIntExtra("__topic_changed_type__", -1);
            if (changedType == -1) {
                return;
            }

            long topicId = intent.getLongExtra("__topic_id__", -1L);
            if (topicId == -1) {
                return;
            }

            // Only change type 2 is forwarded; the content may be null, since it is not checked.
            TopicManagerData data = (TopicManagerData) intent.getSerializableExtra("__topic_content__");
            if (changedType == 2) {
                topicListController.onTopicChanged(topicId, data);
            }
        }
    }
}
