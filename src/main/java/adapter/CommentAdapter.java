/*
 * Adapts a list of topic view models for a RecyclerView in two row types. Any
 * TopicDetailBaseCommentViewModel becomes a CommentCommonView row, and every other model becomes a
 * hint row inflated from a layout. The type chosen in getItemViewType decides which holder is
 * created, and onBindViewHolder relies on that pairing when it casts the model back. The same
 * callback is handed to every comment row.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailBaseCommentViewModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailBaseViewModel;
import cn.callalin.android.saturn.topic.comment.CommentCommonView;
import cn.callalin.android.saturn.topic.comment.CommentView;
import cn.callalin.android.core.utils.ViewUtils;

import list.ListAdapterInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the reply page: each reply as the topic detail page's reply row, and the hint row
 * between the hot replies and the others.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.RowHolder>
        implements ListAdapterInterface<TopicDetailBaseViewModel> {
    /**
     * Chosen by model class, not by position, so a hint row may stand anywhere in the list.
     */
    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_HINT = 1;

    private final CommentView.CommentViewCallback callback;
    /**
     * Replaced wholesale by setData; getData returns this same list, so callers may edit it in
     * place.
     */
    private List<TopicDetailBaseViewModel> data = new ArrayList<>();

    public CommentAdapter(CommentView.CommentViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public List<TopicDetailBaseViewModel> getData() {
        return data;
    }

    @Override
    public void setData(List<TopicDetailBaseViewModel> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of [comment, hint, comment] gives the types 0, 1, 0.
        return data.get(position) instanceof TopicDetailBaseCommentViewModel ? TYPE_COMMENT : TYPE_HINT;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HINT) {
            return new RowHolder(ViewUtils.inflate(parent, R.layout.communityrest__item_comment_detail_hint));
        }
        CommentCommonView view = new CommentCommonView(parent.getContext());
        view.setCommentViewCallback(callback);
        // Without a callback the rows' reply and manage buttons would reach no one.
        view.setHideReply(callback == null);
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // Hint rows carry only their static layout, so nothing is bound for them.
        if (holder.itemView instanceof CommentCommonView) {
            // The cast holds because only comment models get the comment row type.
            TopicDetailBaseCommentViewModel model = (TopicDetailBaseCommentViewModel) data.get(position);
            CommentCommonView view = (CommentCommonView) holder.itemView;
            CommentListJsonData comment = model.getCommentListJsonData();
            TopicDetailJsonData topic = model.getTopicDetailJsonData();
            if (topic == null) {
                // The reply page has no topic's data; a row's like is told with its reply's topic.
                topic = new TopicDetailJsonData();
                // Only the topic id and type are filled, both taken from the reply; every other
                // field keeps the default of a new object.
                topic.setTopicId(comment.getTopicId());
                topic.setTopicType(comment.getType());
            }
            view.setTopicDetailJsonData(topic);
            view.bindView(position, comment, view);
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
