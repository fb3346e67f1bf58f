/*
 * Price and groupon block built as a FrameLayout: it inflates tufu__product_price_and_groupon into
 * itself and keeps the current_price, group_count and money_saved text views for callers to fetch;
 * getView returns the block itself.
 */
package cn.callalin.android.butchermall.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class ProductPriceAndGrouponView extends FrameLayout implements MvpView {
    private TextView price;
    private TextView groupCount;
    private TextView moneySaved;

    /**
     * Only AttributeSet constructors exist, so the view is made by layout inflation or with an
     * AttributeSet passed explicitly, which may be null.
     */
    public ProductPriceAndGrouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPriceAndGrouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The inflated root becomes a child of this FrameLayout, which the lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.tufu__product_price_and_groupon, this, true);
        price = (TextView) findViewById(R.id.current_price);
        groupCount = (TextView) findViewById(R.id.group_count);
        moneySaved = (TextView) findViewById(R.id.money_saved);

    }

    public TextView getPrice() {
        return price;
    }

    public TextView getGroupCount() {
        return groupCount;
    }

    public TextView getMoneySaved() {
        return moneySaved;
    }

    @Override
    public View getView() {
        return this;
    }
}
