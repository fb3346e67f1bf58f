/*
 * Wraps an entrance list and a divider line in a vertical white LinearLayout built from XML. init
 * inflates the layout and caches both children, and the getters return them to be filled
 * elsewhere.
 */
package cn.callalin.android.butchermall.onemoneybuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.MvpView;
import cn.callalin.android.wuhan.widget.LinearLayoutHAverageWListView;

/**
 * 入口视图
 */
public class SomeEntranceView extends LinearLayout implements MvpView {

    private LinearLayoutHAverageWListView entranceListView;

    private View topLineView; // 分隔线

    public SomeEntranceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SomeEntranceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // These params hold only while the view is added without params of its own; when the view
        // is inflated from XML, the parsed params replace them.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        setBackgroundResource(android.R.color.white);

        inflate(context, R.layout.tufu__some_entrance_view, this);

        // The cast requires entrance_list_view to be a LinearLayoutHAverageWListView in the
        // layout.
        entranceListView = (LinearLayoutHAverageWListView) findViewById(R.id.entrance_list_view);

        topLineView = findViewById(R.id.top_line_view);
    }

    public LinearLayoutHAverageWListView getEntranceListView() {
        return entranceListView;
    }

    public View getTopLineView() {
        return topLineView;
    }

    @Override
    public View getView() {
        return this;
    }
}
