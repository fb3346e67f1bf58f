/*
 * Receives zan and zan-cancel updates. When an update concerns this model's topic itself rather
 * than a comment, it sets the holder's zan state to true or false respectively.
 */
package saturn.topic.detail;

import cn.callalin.android.saturn.event.ZanDetailUpdateModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailCommonViewModel;
import zan.ZanDetailReceiver;

public class TopicZanListener implements ZanDetailReceiver.ZanDetailListener {

    public final TopicCommonHolder holder;
    public final TopicDetailCommonViewModel commonModel;

    public TopicZanListener(TopicCommonHolder holder, TopicDetailCommonViewModel commonModel) {
        this.holder = holder;
        this.commonModel = commonModel;
    }

    @Override
    public void onZan(ZanDetailUpdateModel updateModel) {
        // Only comment id exactly 0 and a matching topic id pass, so topic 42 with comment 7 is
        // ignored. The topic comes from the model given at construction, not from the holder's
        // current one.
        if (updateModel.getTopicId() == commonModel.topicData.getTopicId() && updateModel.getCommentId() == 0) {
            TopicCommonHolder.updateZanState(holder, true);
        }
    }

    @Override
    public void onZanCancel(ZanDetailUpdateModel updateModel) {
        if (updateModel.getTopicId() == commonModel.topicData.getTopicId() && updateModel.getCommentId() == 0) {
            TopicCommonHolder.updateZanState(holder, false);
        }
    }
}
