/*
 * Builds the header of the clue form by inflating its layout into itself and caching the banner
 * and car logo images, the serial and car name labels, the name and phone inputs, and the
 * change-city row with its city label. Outside code reads these through getters to fill them in,
 * read the inputs and attach click handling; the view itself sets no text and no listeners.
 */
package cn.callalin.bitauto.clue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.bitauto.R;

import com.andreabaccega.widget.FormEditText;

public class ClueHeaderView extends LinearLayout {
    private CallalinImageView bannerView;
    private CallalinImageView carLogoView;
    private TextView serialNameView;
    private TextView carNameView;
    private FormEditText nameInputView;
    private FormEditText phoneInputView;
    private RelativeLayout changeCityView;
    private TextView cityView;

    public ClueHeaderView(Context context) {
        this(context, null);
    }

    public ClueHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here with null attrs and style 0, so init runs once per
     * instance.
     */
    public ClueHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Must precede the lookups; before inflation findViewById finds none of these ids and the
        // fields would stay null.
        inflate(context, R.layout.bitauto__clue_header_view, this);

        bannerView = (CallalinImageView) findViewById(R.id.banner_view);
        carLogoView = (CallalinImageView) findViewById(R.id.car_logo_view);
        serialNameView = (TextView) findViewById(R.id.serial_name_view);
        carNameView = (TextView) findViewById(R.id.car_name_view);
        // Name and phone are FormEditText fields, so callers can run that library's per-field
        // validation on them before use.
        nameInputView = (FormEditText) findViewById(R.id.name_input_view);
        phoneInputView = (FormEditText) findViewById(R.id.phone_input_view);
        changeCityView = (RelativeLayout) findViewById(R.id.change_city_view);
        cityView = (TextView) findViewById(R.id.city_view);
    }

    public CallalinImageView getBannerView() {
        return bannerView;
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

    public FormEditText getNameInputView() {
        return nameInputView;
    }

    public FormEditText getPhoneInputView() {
        return phoneInputView;
    }

    public RelativeLayout getChangeCityView() {
        return changeCityView;
    }

    public TextView getCityView() {
        return cityView;
    }
}
