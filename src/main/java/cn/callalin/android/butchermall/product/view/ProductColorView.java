/*
 * Product colour row: a vertical LinearLayout that inflates its layout into itself and keeps the
 * color_name text view, exposed through getSelectedColor; getView returns the view itself for
 * MvpView users.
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

public class ProductColorView extends LinearLayout implements MvpView {
    private TextView selectedColor;

    public ProductColorView(Context context) {
        this(context, null);
    }

    public ProductColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.tufu__product_color, this, true);

        // The field name differs from its id: selectedColor reads R.id.color_name.
        selectedColor = (TextView) findViewById(R.id.color_name);
    }

    public TextView getSelectedColor() {
        return selectedColor;
    }

    @Override
    public View getView() {
        return this;
    }
}
