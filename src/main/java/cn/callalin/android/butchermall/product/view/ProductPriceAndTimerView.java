/*
 * Price and countdown block: on construction it paints a sunflower-yellow background, inflates its
 * layout into itself and keeps the current price, guide price and sold count text views plus the
 * CountDownBoard timer, all handed to callers through getters. The block starts no timer itself.
 */
package cn.callalin.android.butchermall.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.butchermall.views.CountDownBoard;
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class ProductPriceAndTimerView extends LinearLayout implements MvpView {
    private TextView price;
    private TextView guidePrice;
    private TextView soldCount;
    private CountDownBoard timer;

    public ProductPriceAndTimerView(Context context) {
        this(context, null);
    }

    public ProductPriceAndTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductPriceAndTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setBackgroundResource(R.color.tufu__sunflowerYellow);
        // View.inflate with this view as root attaches the layout, so the lookups below can find
        // its ids.
        inflate(context, R.layout.tufu__product_price_and_timer, this);

        price = (TextView) findViewById(R.id.current_price);
        guidePrice = (TextView) findViewById(R.id.guide_price);
        soldCount = (TextView) findViewById(R.id.sold_count);
        // The view with id timer must be a CountDownBoard in the layout; otherwise this cast
        // throws ClassCastException during construction.
        timer = (CountDownBoard) findViewById(R.id.timer);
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

    public CountDownBoard getTimer() {
        return timer;
    }

    @Override
    public View getView() {
        return this;
    }
}
