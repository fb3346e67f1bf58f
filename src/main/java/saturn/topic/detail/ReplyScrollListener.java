/*
 * Scroll callback that ReplyBasePresenter registers on its model. onScroll ignores every argument,
 * so scrolling changes nothing in the reply panel.
 */
package saturn.topic.detail;

import cn.callalin.android.saturn.refactor.detail.model.TopicDetailReplyBaseModel;

public class ReplyScrollListener implements TopicDetailReplyBaseModel.OnScrollListener {
    public final ReplyBasePresenter presenter;

    public ReplyScrollListener(ReplyBasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScroll(int t, int oldt, int scrollY, int offset, int dy) {
        //ignore
    }
}
