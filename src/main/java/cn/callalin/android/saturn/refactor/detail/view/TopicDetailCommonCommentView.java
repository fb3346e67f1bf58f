/*
 * Row view for a comment on the topic detail screen, a LinearLayout whose public fields point at
 * its child views: avatar, name and title line, content text, image list, the reply, manage,
 * delete and like controls, quote area and dividers. The fields are filled once, in
 * onFinishInflate, so they stay null on a view created in code without the layout. inflate builds
 * it from the common comment layout. Subclasses such as the ask comment view add their own lookups
 * after calling super.onFinishInflate.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.topic.view.TopicTitleViewImpl;
import cn.callalin.android.saturn.view.AvatarViewImpl;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class TopicDetailCommonCommentView extends LinearLayout implements BaseView {
    public AvatarViewImpl avatarView;
    public TopicTitleViewImpl userNameTitleView;
    public LinearLayout imageList;
    public TextView myContent;
    public TextView replyTextView;
    public TextView replyOther;
    public View topDivider;
    public View bottomDivider;
    public TextView managerTextView;
    public TextView deleteTextView;
    public TextView likeTextView;
    public View quoteLayout;

    public TopicDetailCommonCommentView(Context context) {
        super(context);
    }

    public TopicDetailCommonCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailCommonCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        // Each cast must match the widget type in the layout, or ClassCastException is thrown; an
        // id missing from the layout leaves its field null.
        avatarView = (AvatarViewImpl) findViewById(R.id.avatar);
        imageList = (LinearLayout) findViewById(R.id.image_list);
        myContent = (TextView) findViewById(R.id.my_content);
        replyOther = (TextView) findViewById(R.id.reply_other);
        topDivider = findViewById(R.id.top_line);
        bottomDivider = findViewById(R.id.botom_line);
        managerTextView = (TextView) findViewById(R.id.saturn__manager_manage);
        deleteTextView = (TextView) findViewById(R.id.saturn__delete);
        replyTextView = (TextView) findViewById(R.id.saturn__reply);
        quoteLayout = findViewById(R.id.quote_layout);
        userNameTitleView = (TopicTitleViewImpl) findViewById(R.id.topicTitle);
        likeTextView = (TextView) findViewById(R.id.saturn__comment_like);
    }

    public static TopicDetailCommonCommentView inflate(Context context) {
        // The cast holds only if the layout's root element is this class; subclasses use their own
        // factories and layouts.
        return (TopicDetailCommonCommentView) ViewUtils.inflate(context, R.layout.saturn__row_topic_detail_comment_item_common);
    }
}
