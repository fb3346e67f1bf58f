/*
 * Price and group-buy block: it inflates the same tufu__product_price_and_groupon layout as
 * ProductPriceAndGrouponView and keeps the current_price, group_count and money_saved text views,
 * exposing group_count through getGroupSize. Unlike that class, it is a LinearLayout and has a
 * Context-only constructor.
 */
package cn.callalin.android.butchermall.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * ProductPriceAndGroupBuyView
 */
public class ProductPriceAndGroupBuyView extends LinearLayout implements MvpView {
    private TextView price;
    private TextView groupSize;
    private TextView moneySaved;

    public ProductPriceAndGroupBuyView(Context context) {
        this(context, null);
    }

    public ProductPriceAndGroupBuyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPriceAndGroupBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // No orientation is set, so the LinearLayout keeps its default horizontal orientation
        // around the inflated content.
        LayoutInflater.from(context).inflate(R.layout.tufu__product_price_and_groupon, this, true);
        price = (TextView) findViewById(R.id.current_price);
        // The field name differs from its id: groupSize reads R.id.group_count.
        groupSize = (TextView) findViewById(R.id.group_count);
        moneySaved = (TextView) findViewById(R.id.money_saved);

    }

    public TextView getPrice() {
        return price;
    }

    public TextView getGroupSize() {
        return groupSize;
    }

    public TextView getMoneySaved() {
        return moneySaved;
    }

    @Override
    public View getView() {
        return this;
    }
}
