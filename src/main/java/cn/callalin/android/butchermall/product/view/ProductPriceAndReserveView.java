/*
 * Price and reservation block: on construction it paints a sunflower-yellow background, inflates
 * its layout into itself and keeps four text views for the current price, guide price, sold count
 * and money saved. Callers fetch these through getters, and getView returns the block for MvpView
 * users.
 */
package cn.callalin.android.butchermall.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class ProductPriceAndReserveView extends LinearLayout implements MvpView {
    private TextView price;
    private TextView guidePrice;
    private TextView soldCount;
    private TextView moneySaved;

    public ProductPriceAndReserveView(Context context) {
        this(context, null);
    }

    public ProductPriceAndReserveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPriceAndReserveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setBackgroundResource(R.color.tufu__sunflowerYellow);
        // View.inflate with this view as root attaches the layout to it, so the lookups below can
        // find its ids.
        inflate(context, R.layout.tufu__product_price_and_reservation, this);

        // Each id must exist in the layout; otherwise the matching field and getter yield null.
        price = (TextView) findViewById(R.id.current_price);
        guidePrice = (TextView) findViewById(R.id.guide_price);
        soldCount = (TextView) findViewById(R.id.sold_count);
        moneySaved = (TextView) findViewById(R.id.money_saved);
    }

    public TextView getPrice() {
        return price;
    }

    public TextView getGuidePrice() {
        return guidePrice;
    }

    public TextView getSoldCount() {
        return soldCount;
    }

    public TextView getMoneySaved() {
        return moneySaved;
    }

    @Override
    public View getView() {
        return this;
    }
}
