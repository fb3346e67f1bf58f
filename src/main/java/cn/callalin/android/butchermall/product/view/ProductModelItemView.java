/*
 * One row for a product model: it inflates its layout into itself and keeps the model name, price,
 * guide price and selected-mark views, which callers fetch through getters. The row sets no text
 * or listeners itself, and getView returns the row for MvpView users.
 */
package cn.callalin.android.butchermall.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * Product Model Item View
 *
 */
public class ProductModelItemView extends RelativeLayout implements MvpView {
    private TextView modelName;
    private TextView price;
    private TextView guidePrice;
    private View selectedMark;

    /**
     * There is no Context-only constructor, so the view is created either by layout inflation or
     * with an AttributeSet passed explicitly, which may be null.
     */
    public ProductModelItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductModelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.tufu__product_model_item, this, true);
        modelName = (TextView) findViewById(R.id.model_name);
        price = (TextView) findViewById(R.id.price);
        guidePrice = (TextView) findViewById(R.id.guide_price);
        // The selected mark is kept as a plain View rather than a TextView, unlike the three
        // fields above.
        selectedMark = findViewById(R.id.selected_mark);
    }

    public TextView getModelName() {
        return modelName;
    }

    public TextView getPrice() {
        return price;
    }

    public TextView getGuidePrice() {
        return guidePrice;
    }

    public View getSelectedMark() {
        return selectedMark;
    }

    @Override
    public View getView() {
        return this;
    }
}
