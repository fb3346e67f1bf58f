/*
 * A compound summary header that inflates its layout and caches a SerialCoverView, which is the
 * view type SerialCoverPresenter binds, along with text views for name, country, level and pl.
 * Every constructor chains to the three-argument one, so init runs once per instance.
 */
package cn.callalin.bitauto.carserial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.carserial.serialcover.SerialCoverView;

public class SerialSummaryView extends LinearLayout {

    private SerialCoverView serialCoverView;
    private TextView serialNameTextView;
    private TextView countryTextView;
    private TextView levelTextView;
    private TextView plTextView;

    public SerialSummaryView(Context context) {
        this(context, null);
    }

    public SerialSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerialSummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The lookups that follow need this inflate to have attached the layout first.
        inflate(context, R.layout.bitauto__serial_summary, this);
        // If an id is missing from the layout, that field and its getter are null.
        serialCoverView = (SerialCoverView) findViewById(R.id.serial_cover_view);
        serialNameTextView = (TextView) findViewById(R.id.serial_name_text_view);
        countryTextView = (TextView) findViewById(R.id.country_text_view);
        levelTextView = (TextView) findViewById(R.id.level_text_view);
        plTextView = (TextView) findViewById(R.id.pl_text_view);
    }

    /**
     * This returns the cover view cached in init, which is what callers pass to a
     * SerialCoverPresenter.
     */
    public SerialCoverView getSerialCoverView() {
        return serialCoverView;
    }

    public TextView getSerialNameTextView() {
        return serialNameTextView;
    }

    public TextView getCountryTextView() {
        return countryTextView;
    }

    public TextView getLevelTextView() {
        return levelTextView;
    }

    public TextView getPlTextView() {
        return plTextView;
    }
}
