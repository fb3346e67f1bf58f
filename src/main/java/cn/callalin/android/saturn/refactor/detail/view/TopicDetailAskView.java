/*
 * Topic body view for question posts, built on the common topic view. Two factories inflate either
 * a plain or a media layout into a parent. Once inflation finishes, it finds the append container
 * and returns it through getAppendContainer, overriding the parent's version.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class TopicDetailAskView extends TopicDetailCommonView implements BaseView {
    private LinearLayout appendContainer;

    public TopicDetailAskView(Context context) {
        super(context);
    }

    public TopicDetailAskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TopicDetailAskView inflate(ViewGroup parent) {
        // The layout's root must be a TopicDetailAskView, or the cast throws ClassCastException.
        return (TopicDetailAskView) ViewUtils.inflateInParent(parent, R.layout.saturn__item_topic_detail_ask);
    }
    
    public static TopicDetailAskView inflateMedia(ViewGroup parent) {
        return (TopicDetailAskView) ViewUtils.inflateInParent(parent, R.layout.saturn__item_topic_detail_ask_media);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Null if the layout has no view with this id, and then getAppendContainer returns null
        // too.
        appendContainer = (LinearLayout) findViewById(R.id.append);
    }

    @Override
    public LinearLayout getAppendContainer() {
        return appendContainer;
    }
}
