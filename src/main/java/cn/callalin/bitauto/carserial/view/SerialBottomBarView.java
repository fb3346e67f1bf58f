/*
 * A compound bottom bar that inflates its layout into itself. It caches the get-price layout, icon
 * and text, and the group-buy and used-car text views, so callers can fill and wire them through
 * the getters. Every constructor chains to the three-argument one, so init runs exactly once per
 * instance.
 */
package cn.callalin.bitauto.carserial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;

public class SerialBottomBarView extends LinearLayout {

    private LinearLayout getPriceLayout;
    private ImageView getPriceImageView;
    private TextView getPriceTextView;
    private TextView groupBuyTextView;
    private TextView erShouCheTextView;

    public SerialBottomBarView(Context context) {
        this(context, null);
    }

    public SerialBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerialBottomBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // inflate attaches the layout to this view, which is why the findViewById lookups must
        // come after it.
        inflate(context, R.layout.bitauto__serial_model_bottom_bar, this);
        // If an id is missing from the layout, its field stays null and the matching getter
        // returns null.
        getPriceLayout = (LinearLayout) findViewById(R.id.get_price_layout);
        getPriceImageView = (ImageView) findViewById(R.id.get_price_image_view);
        getPriceTextView = (TextView) findViewById(R.id.get_price_text_view);
        groupBuyTextView = (TextView) findViewById(R.id.group_buy_text_view);
        erShouCheTextView = (TextView) findViewById(R.id.er_shou_che_text_view);
    }

    /**
     * The getters return the references cached in init rather than doing fresh lookups.
     */
    public LinearLayout getGetPriceLayout() {
        return getPriceLayout;
    }

    public ImageView getGetPriceImageView() {
        return getPriceImageView;
    }

    public TextView getGetPriceTextView() {
        return getPriceTextView;
    }

    public TextView getGroupBuyTextView() {
        return groupBuyTextView;
    }

    public TextView getErShouCheTextView() {
        return erShouCheTextView;
    }
}
