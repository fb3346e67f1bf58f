/*
 * Builds a vertical white panel with a section title, a more view and a RecyclerView, inflated
 * from one layout and exposed through getters. It only finds the children; titles, click handling
 * and list content are left to the caller.
 */
package cn.callalin.android.butchermall.onemoneybuy.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * Marked deprecated, so each use site gets a compiler warning.
 */
@Deprecated
public class OneMoneyBuyPanelView extends LinearLayout implements MvpView {

    private TextView sectionTitleView;
    private View moreView;
    private RecyclerView recyclerView;

    public OneMoneyBuyPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneMoneyBuyPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        inflate(context, R.layout.tufu__one_money_buy_panel_view, this);

        setBackgroundResource(android.R.color.white);

        sectionTitleView = (TextView) findViewById(R.id.section_title_view);
        moreView = findViewById(R.id.more_view);
        // A RecyclerView lays out nothing until it has a layout manager and an adapter, and
        // neither is set here, so the caller must provide both.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    public TextView getSectionTitleView() {
        return sectionTitleView;
    }

    public View getMoreView() {
        return moreView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getView() {
        return this;
    }

}
