/*
 * Product name-and-tip block: a vertical LinearLayout that inflates its layout into itself and
 * keeps the name and tip text views plus the container and the more view, all handed out through
 * getters. The block wires no listeners itself, and getView returns it for MvpView users.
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

public class ProductNameAndTipView extends LinearLayout implements MvpView {
    private TextView productName;
    private TextView tip;
    /**
     * nameAndTipContainer and more are plain Views, so callers can set visibility or click
     * handling on them but cannot set text without a cast.
     */
    private View nameAndTipContainer;
    private View more;

    public ProductNameAndTipView(Context context) {
        this(context, null);
    }

    public ProductNameAndTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductNameAndTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children here, which the lookups
        // below rely on.
        LayoutInflater.from(context).inflate(R.layout.tufu__product_name_and_tip, this, true);
        productName = (TextView) findViewById(R.id.product_name);
        tip = (TextView) findViewById(R.id.tip);
        nameAndTipContainer = findViewById(R.id.name_and_tip_container);
        more = findViewById(R.id.more);
    }

    public TextView getProductName() {
        return productName;
    }

    public TextView getTip() {
        return tip;
    }

    public View getNameAndTipContainer() {
        return nameAndTipContainer;
    }

    public View getMore() {
        return more;
    }

    @Override
    public View getView() {
        return this;
    }
}
