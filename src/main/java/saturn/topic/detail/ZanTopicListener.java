/*
 * Forwards zan events to a ZanController, triggering its animation only for updates about the
 * controller's own topic with no positive comment id; cancellations are ignored.
 */
package saturn.topic.detail;

import cn.callalin.android.saturn.event.ZanDetailUpdateModel;
import zan.ZanDetailReceiver;

public class ZanTopicListener implements ZanDetailReceiver.ZanDetailListener {

    public final long topicId;
    public final ZanController controller;

    public ZanTopicListener(ZanController controller, long topicId) {
        this.controller = controller;
        this.topicId = topicId;
    }

    @Override
    public void onZan(ZanDetailUpdateModel zanDetailUpdateModel) {
        // Uses <= 0, unlike TopicZanListener's == 0, so a negative comment id also counts as the
        // topic itself.
        if (zanDetailUpdateModel.getCommentId() <= 0 && topicId == zanDetailUpdateModel.getTopicId()) {
            ZanController.triggerZanAnimation(controller);
        }
    }

    @Override
    public void onZanCancel(ZanDetailUpdateModel zanDetailUpdateModel) {
    }
}
