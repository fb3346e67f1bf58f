/*
 * Detail block that holds exactly three question TextViews, found by fixed ids after inflation and
 * exposed as an ordered list for callers to fill.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailHotAskView extends LinearLayout implements BaseView {

    private List<TextView> askViews;

    public static TopicDetailHotAskView inflateHotAsk(Context context) {
        return (TopicDetailHotAskView) ViewUtils.inflate(context, R.layout.saturn__topic_hot_asks);
    }

    public TopicDetailHotAskView(Context context) {
        super(context);
    }

    public TopicDetailHotAskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list is built only here, so getAskViews returns null until inflation finishes. Its
        // order is ask_1, ask_2, ask_3, and an id absent from the layout adds a null entry.
        askViews = new ArrayList<>();
        askViews.add((TextView) findViewById(R.id.ask_1));
        askViews.add((TextView) findViewById(R.id.ask_2));
        askViews.add((TextView) findViewById(R.id.ask_3));
    }

    /**
     * Returns the live list itself, so changes a caller makes to it affect this view's list.
     */
    public List<TextView> getAskViews() {
        return askViews;
    }

    @Override
    public View getView() {
        return this;
    }
}
