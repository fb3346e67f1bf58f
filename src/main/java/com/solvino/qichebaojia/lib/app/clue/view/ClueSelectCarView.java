/*
 * Builds the car-choosing section of a quick lead form as a SwitchLayout that inflates its own
 * child layout. It caches the choose-car layout, the car info block with its logo image, serial
 * name and car name, an arrow, and a price row with title and text. Callers fill these views and
 * decide which are shown through the getters; this class only looks them up once after inflating.
 */
package com.solvino.qichebaojia.lib.app.clue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.ui.framework.image.view.CallalinImageView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.SwitchLayout;

/**
 * 快速留资选车区
 */
public class ClueSelectCarView extends SwitchLayout {
    private View chooseCarLayout;
    private View carInfoView;
    private CallalinImageView carLogoView;
    private TextView serialNameView;
    private TextView carNameView;
    private View arrowView;
    private View priceView;
    private TextView priceTitleView;
    private TextView priceTextView;

    public ClueSelectCarView(Context context) {
        this(context, null);
    }

    public ClueSelectCarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Target of the other two constructors, so the SwitchLayout superclass is fully constructed
     * with the given style before init inflates children into it.
     */
    public ClueSelectCarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Inflating with this view as root attaches the layout's views as children here, which is
        // why the findViewById calls that follow can find them.
        inflate(context, R.layout.bitauto__clue_select_car_view, this);
        chooseCarLayout = findViewById(R.id.choose_car_layout);
        carInfoView = findViewById(R.id.car_info_view);
        // The logo is cast to CallalinImageView, so the layout must declare that view type under
        // this id or the cast throws ClassCastException.
        carLogoView = (CallalinImageView) findViewById(R.id.car_logo_view);
        serialNameView = (TextView) findViewById(R.id.serial_name_view);
        carNameView = (TextView) findViewById(R.id.car_name_view);
        priceView = findViewById(R.id.price_view);
        priceTitleView = (TextView) findViewById(R.id.price_title_view);
        priceTextView = (TextView) findViewById(R.id.price_text_view);
        arrowView = findViewById(R.id.arrow_view);
    }

    public View getChooseCarLayout() {
        return chooseCarLayout;
    }

    public View getCarInfoView() {
        return carInfoView;
    }

    public CallalinImageView getCarLogoView() {
        return carLogoView;
    }

    public TextView getSerialNameView() {
        return serialNameView;
    }

    public TextView getCarNameView() {
        return carNameView;
    }

    public View getArrowView() {
        return arrowView;
    }

    public View getPriceView() {
        return priceView;
    }

    public TextView getPriceTitleView() {
        return priceTitleView;
    }

    public TextView getPriceTextView() {
        return priceTextView;
    }
}
