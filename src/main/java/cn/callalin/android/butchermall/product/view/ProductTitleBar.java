/*
 * Product details title bar: it fixes its own height, inflates its layout into itself and keeps
 * paired views, namely two title bars, two go-back views and two share-car views, plus one title
 * text view. It sets no listeners, visibility or text, so callers fetch each view through getters
 * and decide which member of each pair to use. getView returns the bar itself.
 */
package cn.callalin.android.butchermall.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class ProductTitleBar extends FrameLayout implements MvpView {
    private TextView titleTextView;
    private View titleBar1;
    private View titleBar2;
    private View goBack1;
    private View goBack2;
    private View shareCar1;
    private View shareCar2;

    public ProductTitleBar(Context context) {
        this(context, null);
    }

    public ProductTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Full width and 64dp tall as plain ViewGroup.LayoutParams; a parent that adds the bar
        // without params of its own keeps this size.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(64.0F)));
        LayoutInflater.from(context).inflate(R.layout.tufu__product_details_title_bar, this, true);


        // The members of each pair differ only by the suffix 1 or 2. Both are looked up here and
        // neither is hidden, so this class does not choose between them.
        goBack1 = findViewById(R.id.go_back1);
        goBack2 = findViewById(R.id.go_back2);

        shareCar1 = findViewById(R.id.share_car1);
        shareCar2 = findViewById(R.id.share_car2);

        titleBar1 = findViewById(R.id.title_bar1);
        titleBar2 = findViewById(R.id.title_bar2);

        titleTextView = (TextView) findViewById(R.id.title_text_view);
    }

    public View getGoBack1() {
        return goBack1;
    }

    public View getGoBack2() {
        return goBack2;
    }

    public View getShareCar1() {
        return shareCar1;
    }

    public View getShareCar2() {
        return shareCar2;
    }

    public View getTitleBar1() {
        return titleBar1;
    }

    public View getTitleBar2() {
        return titleBar2;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    @Override
    public View getView() {
        return this;
    }
}
