/*
 * Inflates the model summary layout into itself and looks up the cover view and four text views
 * once, in the constructor. The getters hand those views out so that a caller can fill them; the
 * view sets no content of its own.
 */
package cn.callalin.bitauto.carserial.carmodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.carserial.serialcover.SerialCoverView;

/**
 * Summary header of a model's page: the serial's cover, its name, the model's name and its price.
 */
public class ModelSummaryView extends LinearLayout {

    private SerialCoverView serialCoverView;
    private TextView serialNameTextView;
    private TextView carNameTextView;
    private TextView priceNameTextView;
    private TextView priceTextView;

    public ModelSummaryView(Context context) {
        this(context, null);
    }

    public ModelSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the lookups run whether the view is created in code
     * or from XML. The layout must hold all five ids, or the matching getter returns null.
     */
    public ModelSummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.bitauto__model_summary, this);
        serialCoverView = (SerialCoverView) findViewById(R.id.serial_cover_view);
        serialNameTextView = (TextView) findViewById(R.id.serial_name_text_view);
        carNameTextView = (TextView) findViewById(R.id.car_name_text_view);
        priceNameTextView = (TextView) findViewById(R.id.price_name_text_view);
        priceTextView = (TextView) findViewById(R.id.price_text_view);
    }

    public SerialCoverView getSerialCoverView() {
        return serialCoverView;
    }

    public TextView getSerialNameTextView() {
        return serialNameTextView;
    }

    public TextView getCarNameTextView() {
        return carNameTextView;
    }

    public TextView getPriceNameTextView() {
        return priceNameTextView;
    }

    public TextView getPriceTextView() {
        return priceTextView;
    }
}
