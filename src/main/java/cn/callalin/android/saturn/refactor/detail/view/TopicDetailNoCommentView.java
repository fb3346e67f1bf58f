/*
 * Empty-state view inflated from the no-reply layout with the application context, and it requires
 * that layout's root to be this class. onMeasure swaps the width spec for one matching the screen
 * width, so the view spans the screen whatever its parent allows. The height still follows the
 * parent's spec, and getView returns the view itself to satisfy BaseView.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class TopicDetailNoCommentView extends FrameLayout implements BaseView {
    public TopicDetailNoCommentView(Context context) {
        super(context);
    }

    public TopicDetailNoCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicDetailNoCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static TopicDetailNoCommentView inflate() {
        return (TopicDetailNoCommentView) ViewUtils.inflate(AppConfig.getContext(), R.layout.saturn__topic_detail_no_reply);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width is forced, through DisplayUtils; the incoming widthMeasureSpec is
        // ignored.
        super.onMeasure(DisplayUtils.getScreenWidthMeasureSpec(), heightMeasureSpec);
    }

    @Override
    public View getView() {
        return this;
    }
}
