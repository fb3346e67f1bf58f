/*
 * Comment row view for question topics that extends the common comment view with a dislike
 * counter, a best-answer area and an accept control. After inflation it looks these up by id, on
 * top of the parent's lookups. inflateAsk builds it from the question comment layout, whose root
 * must be this class for the cast to succeed.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class TopicDetailAskCommentView extends TopicDetailCommonCommentView implements BaseView {
    public TextView dislikeView;
    public View bestAnswerLayout;
    public View askAccept;

    public TopicDetailAskCommentView(Context context) {
        super(context);
    }

    public TopicDetailAskCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailAskCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onFinishInflate() {
        // The parent's lookups run first, so both sets of fields are filled once inflation ends.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        bestAnswerLayout = findViewById(R.id.best_answer_layout);
        askAccept = findViewById(R.id.ask_accept);
        // The cast requires the widget with this id to be a TextView; an id missing from the
        // layout leaves the field null.
        dislikeView = (TextView) findViewById(R.id.saturn__comment_cai);
    }

    public static TopicDetailAskCommentView inflateAsk(Context context) {
        return (TopicDetailAskCommentView) ViewUtils.inflate(context, R.layout.saturn__row_topic_detail_comment_item_ask);
    }
}
