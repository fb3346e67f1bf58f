/*
 * Builds a fixed fee-summary strip: on construction it sets its background, size, margin, padding
 * and vertical centring, inflates its layout into itself and keeps the view with id
 * total_text_view, which callers reach through getTotalTextView.
 */
package cn.callalin.android.butchermall.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.tufumall.lib.R;

public class OrderFeeSummaryView extends LinearLayout {
    private TextView totalTextView;

    public OrderFeeSummaryView(Context context) {
        this(context, null);
    }

    public OrderFeeSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderFeeSummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setBackgroundResource(R.color.tufu__white_seven);
        // Full width and 64dp tall, with 20dp below; dip2px converts each dp value to pixels for
        // the current screen density.
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(64.0F));
        params.bottomMargin = DensityUtils.dip2px(20.0F);
        int h15 = DensityUtils.dip2px(15.0F);
        setPadding(h15, 0, h15, 0);
        setLayoutParams(params);
        setGravity(Gravity.CENTER_VERTICAL);
        // The layout must be attached before findViewById below can find the total text view; a
        // layout without that id leaves the field null.
        inflate(context, R.layout.tufu__order_fee_summary, this);

        totalTextView = (TextView) findViewById(R.id.total_text_view);
    }

    public TextView getTotalTextView() {
        return totalTextView;
    }
}
