/*
 * Comment row for PK topics. It extends the common comment row and adds one public TextView,
 * supportCart, which is looked up in onFinishInflate after the base class has handled its
 * children. inflate builds the row from the PK comment-row layout.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class TopicDetailPkCommentView extends TopicDetailCommonCommentView implements BaseView {
    public TextView supportCart;

    public TopicDetailPkCommentView(Context context) {
        super(context);
    }

    public TopicDetailPkCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailPkCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // supportCart is null if the layout has no view with this id, so code using the public
        // field must allow for that.
        supportCart = (TextView) findViewById(R.id.supportCart);
    }

    public static TopicDetailPkCommentView inflate(Context context) {
        return (TopicDetailPkCommentView) ViewUtils.inflate(context,
                R.layout.saturn__row_topic_detail_comment_item_pk);
    }
}
