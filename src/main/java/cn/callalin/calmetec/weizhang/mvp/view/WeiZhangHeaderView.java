/*
 * Header with a scrolling query text and a city text; its widgets are looked up after inflation
 * and exposed for others to fill.
 */
package cn.callalin.calmetec.weizhang.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.views.ScrollTextView;

public class WeiZhangHeaderView extends RelativeLayout implements BaseView {

    private ScrollTextView queryHeader;
    private TextView cityHeader;

    public WeiZhangHeaderView(Context context) {
        super(context);
    }

    public WeiZhangHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The widget fields stay null unless the view was inflated from a layout.
        initView();
    }

    private void initView() {
        queryHeader = (ScrollTextView) findViewById(R.id.query_header);
        cityHeader = (TextView) findViewById(R.id.city_header);
    }

    public ScrollTextView getQueryHeader() {
        return queryHeader;
    }

    public TextView getCityHeader() {
        return cityHeader;
    }

    @Override
    public View getView() {
        return this;
    }
}
