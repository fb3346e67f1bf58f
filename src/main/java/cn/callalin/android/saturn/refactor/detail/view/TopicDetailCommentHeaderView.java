/*
 * Header line above the comment list: a plain TextView that ignores the width its parent offers
 * and measures with a width spec from DisplayUtils instead, while the height follows the parent's
 * spec. inflate builds it from its own layout, whose root must be this class.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class TopicDetailCommentHeaderView extends TextView implements BaseView {
    public TopicDetailCommentHeaderView(Context context) {
        super(context);
    }

    public TopicDetailCommentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailCommentHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given width spec is ignored in favour of a fixed one
        super.onMeasure(DisplayUtils.getWidthMeasureSpec(), heightMeasureSpec);
    }

    public static TopicDetailCommentHeaderView inflate(Context context) {
        // The cast holds only if the layout's root element is this class.
        return (TopicDetailCommentHeaderView) ViewUtils.inflate(context, R.layout.saturn__view_topic_detail_comment_header);
    }

    @Override
    public View getView() {
        return this;
    }
}
