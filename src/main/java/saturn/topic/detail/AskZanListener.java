/*
 * Keeps the presenter's ask like state in step with like broadcasts. Each event is matched against
 * the view model's topic, and only events aimed at the topic itself set or clear the presenter's
 * flag.
 */
package saturn.topic.detail;

import cn.callalin.android.saturn.event.ZanDetailUpdateModel;
import cn.callalin.android.saturn.refactor.detail.model.OwnerTopicDetailAskViewModel;

import receiver.ZanDetailReceiver;

public class AskZanListener implements ZanDetailReceiver.ZanDetailListener {
    public final TopicDetailPresenter presenter;
    public final OwnerTopicDetailAskViewModel askViewModel;

    public AskZanListener(TopicDetailPresenter presenter, OwnerTopicDetailAskViewModel askViewModel) {
        this.presenter = presenter;
        this.askViewModel = askViewModel;
    }

    @Override
    public void onZan(ZanDetailUpdateModel updateModel) {
        // A comment id of zero marks a like on the topic rather than on one of its comments.
        // Events for other topics or for comments are ignored.
        if (updateModel.getTopicId() == askViewModel.topicData.getTopicId()
                && updateModel.getCommentId() == 0) {
            presenter.setAskZan(true);
        }
    }

    @Override
    public void onZanCancel(ZanDetailUpdateModel updateModel) {
        if (updateModel.getTopicId() == askViewModel.topicData.getTopicId()
                && updateModel.getCommentId() == 0) {
            presenter.setAskZan(false);
        }
    }
}
