/*
 * Bottom action bar for product details: it inflates its layout into itself, fixes its own height
 * and keeps the call view and the try-calculate, reserve and attend-group text views, which
 * callers fetch through getters. The bar wires no listeners itself, and getView returns the bar
 * for MvpView users.
 */
package cn.callalin.android.butchermall.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class ProductBottomView extends LinearLayout implements MvpView {
    private View makeCall;
    private TextView tryCalculate;
    private TextView reserve;
    private TextView attendGroup;

    public ProductBottomView(Context context) {
        this(context, null);
    }

    public ProductBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.tufu__product_detail_bottom, this);
        // Plain ViewGroup.LayoutParams with full width and a height of 50dp; they carry no
        // margins.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(50.0F)));
        // make_call is kept as a plain View, so unlike the other three it offers callers no
        // TextView methods.
        makeCall = findViewById(R.id.make_call);
        tryCalculate = (TextView) findViewById(R.id.try_calculate);
        reserve = (TextView) findViewById(R.id.reserve);
        attendGroup = (TextView) findViewById(R.id.attend_group);
    }

    public View getMakeCall() {
        return makeCall;
    }

    public TextView getTryCalculate() {
        return tryCalculate;
    }

    public TextView getReserve() {
        return reserve;
    }

    public TextView getAttendGroup() {
        return attendGroup;
    }

    @Override
    public View getView() {
        return this;
    }
}
