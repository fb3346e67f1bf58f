/*
 * Binds a comment-header model to its view: the title becomes the view's text, and the divider is
 * shown or taken out of the layout according to the model's divider flag.
 */
package saturn.topic.detail;

import android.view.View;

import cn.callalin.android.saturn.refactor.detail.model.TopicDetailCommentHeaderModel;
import cn.callalin.android.saturn.refactor.detail.view.TopicDetailCommentHeaderView;
import presenter.CardPresenter;

public class CommentHeaderHolder extends CardPresenter<TopicDetailCommentHeaderView, TopicDetailCommentHeaderModel> {

    public CommentHeaderHolder(TopicDetailCommentHeaderView view) {
        super(view);
    }

    @Override
    public void bind(TopicDetailCommentHeaderModel commentHeaderModel) {
        view.setText(commentHeaderModel.getTitle());
        // GONE rather than INVISIBLE, so a hidden divider takes no space in the header.
        view.getDivider().setVisibility(commentHeaderModel.isShowDivider() ? View.VISIBLE : View.GONE);
    }
}
