/*
 * Stacks a section header above a grid in a vertical, white LinearLayout, inflating both from one
 * layout and handing them out through getters to be filled elsewhere. It is built only from XML,
 * as both constructors take an AttributeSet.
 */
package cn.callalin.android.butchermall.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * Title widget + grid widget
 */
public class TailPromotionsContainer extends LinearLayout implements MvpView {

    private SectionHeaderView sectionHeader;

    private GridView gridView;

    public TailPromotionsContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TailPromotionsContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    /**
     * This runs from the constructor, so an override in a subclass runs before that subclass's own
     * fields are initialized.
     */
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        setOrientation(VERTICAL);

        setBackgroundResource(android.R.color.white);

        inflate(context, R.layout.tufu__home_page_tail_promotions, this);

        // The casts require section_header to be a SectionHeaderView and grid_view to be a
        // GridView in the layout.
        sectionHeader = (SectionHeaderView) findViewById(R.id.section_header);
        gridView = (GridView) findViewById(R.id.grid_view);

    }

    public SectionHeaderView getSectionHeader() {
        return this.sectionHeader;
    }

    public GridView getGridView() {
        return gridView;
    }

    @Override
    public View getView() {
        return this;
    }
}
