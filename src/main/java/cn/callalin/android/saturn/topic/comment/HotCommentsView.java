/*
 * Shows a list of hot comments under a topic, one CommentCommonView per comment, inside a
 * container taken from the inflated layout. The view starts hidden. setComments rebuilds the rows
 * and shows the view, and addComment inserts one more row only once rows exist. Visibility changes
 * are applied to the direct children as well as to this view.
 */
package cn.callalin.android.saturn.topic.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

import java.util.List;

public class HotCommentsView extends LinearLayout {
    private LinearLayout commentsContainer;

    public HotCommentsView(Context context) {
        super(context);
    }

    public HotCommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout's root must be a HotCommentsView, or the cast fails.
     */
    public static HotCommentsView inflate(Context context) {
        return (HotCommentsView) ViewUtils.inflate(context, R.layout.saturn__comment_hot_list);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        commentsContainer = (LinearLayout) findViewById(R.id.comments_container);
        // Stays hidden until setComments has comments to show; through the override below, this
        // also hides the children.
        setVisibility(GONE);
    }

    public boolean hasComments() {
        return commentsContainer.getChildCount() > 0;
    }

    public void setComments(List<CommentListJsonData> commentList,
                            TopicDetailJsonData topicDetailJsonData,
                            CommentView.CommentViewCallback commentViewCallback) {
        // An empty or null list, or missing topic data, hides the view but leaves any earlier rows
        // in the container, so hasComments can still return true.
        if (CollectionUtils.isEmpty(commentList) || topicDetailJsonData == null) {
            setVisibility(GONE);
            return;
        }
        commentsContainer.removeAllViews();
        for (int i = 0; i < commentList.size(); i++) {
            CommentCommonView commentView = new CommentCommonView(getContext());
            commentView.setCommentViewCallback(commentViewCallback);
            commentView.setTopicDetailJsonData(topicDetailJsonData);
            // Each row is bound with its list index as its position; for three comments, rows are
            // bound as 0, 1 and 2 in order.
            commentView.bindView(i, commentList.get(i), this);
            commentsContainer.addView(commentView);
        }
        setVisibility(VISIBLE);
    }

    public void addComment(CommentListJsonData commentJsonData,
                           TopicDetailJsonData topicDetailJsonData,
                           CommentView.CommentViewCallback commentViewCallback,
                           int position) {
        // Insertion only happens into a list already filled by setComments. Position serves both
        // as the bind index and as the index in the container.
        if (commentJsonData == null || topicDetailJsonData == null || commentsContainer.getChildCount() <= 0) {
            return;
        }
        CommentCommonView commentView = new CommentCommonView(getContext());
        commentView.setCommentViewCallback(commentViewCallback);
        commentView.setTopicDetailJsonData(topicDetailJsonData);
        commentView.bindView(position, commentJsonData, this);
        commentsContainer.addView(commentView, position);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // 子View同步设置相同的可见性
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView != null) {
                childView.setVisibility(visibility);
            }
        }
    }
}
