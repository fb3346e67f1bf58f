/*
 * A vertical panel that inflates its own layout into itself and keeps the title, the "more" view
 * and the item container for a presenter to fill. It attaches no listeners and holds no data.
 * SpecialGroupPromotionPresenter writes into getSectionTitleView and getItemsContainer.
 */
package cn.callalin.android.butchermall.promotions.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * A panel of group-buy offers with its title and "more" at the top and the offers below.
 */
public class SpecialGroupPromotionPanelMoreTopView extends LinearLayout implements MvpView {
    private TextView sectionTitleView;
    private View moreView;
    private LinearLayout itemsContainer;

    public SpecialGroupPromotionPanelMoreTopView(Context context) {
        this(context, null);
    }

    public SpecialGroupPromotionPanelMoreTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this as the root makes the layout's views children of the panel, so the
        // findViewById calls below can find them.
        inflate(context, R.layout.tufu__special_group_promotion_panel_more_top, this);
        sectionTitleView = (TextView) findViewById(R.id.section_title_view);
        moreView = findViewById(R.id.more_view);
        itemsContainer = (LinearLayout) findViewById(R.id.items_container);
    }

    public TextView getSectionTitleView() {
        return sectionTitleView;
    }

    public View getMoreView() {
        // Returned for a caller to attach behaviour; the panel itself leaves it untouched.
        return moreView;
    }

    public LinearLayout getItemsContainer() {
        return itemsContainer;
    }

    @Override
    public View getView() {
        // The panel serves as its own MvpView view.
        return this;
    }
}
