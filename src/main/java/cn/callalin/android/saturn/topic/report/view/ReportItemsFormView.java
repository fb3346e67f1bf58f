/*
 * Exposes the report items' fields to ItemsFormPresenter. Each field is looked up by id among this
 * view's children on every call, so the layout inflated into it must hold those ids with those
 * types.
 */
package cn.callalin.android.saturn.topic.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * The items of the report form: the car, its bare price, the pickup date, the city and dealer it
 * was bought from and why.
 */
public class ReportItemsFormView extends LinearLayout implements BaseView {

    public ReportItemsFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText getCarNameView() {
        return (EditText) findViewById(R.id.report_car_name);
    }

    public EditText getPriceView() {
        return (EditText) findViewById(R.id.report_price);
    }

    /** Tapped, it asks for the pickup date. */
    public TextView getBuyTimeView() {
        // A TextView, not an EditText: its text is set only by the presenter, from the chosen
        // date.
        return (TextView) findViewById(R.id.report_buy_time);
    }

    public EditText getCityView() {
        return (EditText) findViewById(R.id.report_city);
    }

    public EditText getDealerView() {
        return (EditText) findViewById(R.id.report_dealer);
    }

    /**
     * Holds all reasons as one text; the presenter splits it on commas and whitespace.
     */
    public EditText getReasonView() {
        return (EditText) findViewById(R.id.report_reason);
    }

    @Override
    public View getView() {
        return this;
    }
}
