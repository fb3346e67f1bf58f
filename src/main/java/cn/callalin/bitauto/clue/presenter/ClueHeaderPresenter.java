/*
 * Fills the clue form header from a model and validates the user's name, phone and city before
 * submission. preBind adds a name validator, prefills name and phone from stored user info and
 * hides the soft keyboard when the phone text reaches 11 characters. bind then sets the banner,
 * car details, city and change-city handling according to the order type and entrance. The chosen
 * city is kept in a field that bind sets, updateCity replaces and validateInput reads, and two
 * listener interfaces let the host react to a change-city tap and to invalid name or phone input.
 */
package cn.callalin.bitauto.clue.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.clue.model.ClueHeaderModel;
import cn.callalin.bitauto.clue.view.ClueHeaderView;
import cn.callalin.bitauto.data.CityEntity;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.validator.UserNameValidator;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.PictureUtil;

import com.andreabaccega.widget.FormEditText;

public class ClueHeaderPresenter extends BitautoBasePresenter<ClueHeaderView, ClueHeaderModel> {

    private CityEntity cityEntity;

    /**
     * Package-private, unlike the other listener; it is read at click time, so a listener set
     * after bind still takes effect.
     */
    OnChangeCityListener onChangeCityListener;
    private OnUserInfoInputWrongListener onUserInfoInputWrongListener;

    public ClueHeaderPresenter(ClueHeaderView view) {
        super(view);
    }

    @Override
    public void preBind() {
        super.preBind();

        view.getNameInputView().addValidator(new UserNameValidator());
        // Prefilled values are editable; getUserName and getPhone return the current input text,
        // not these stored values.
        view.getNameInputView().setText(UserDnaInfoPrefs.from().getUserName());
        view.getPhoneInputView().setText(UserDnaInfoPrefs.from().getMobile());

        view.getPhoneInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Requires non-empty text and a focused view, because the focused view's window
                // token is what hideSoftInputFromWindow is given.
                if (!TextUtils.isEmpty(s) && getActivity().getCurrentFocus() != null) {
                    // The keyboard is hidden only when the length is exactly 11 after a change,
                    // e.g. typing the 11th digit or deleting from 12 characters down to 11.
                    if (s.length() == 11) {
                        ((InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void bind(ClueHeaderModel model) {
        if (model != null) {
            // Group buy, serial price and test drive each get their own banner; any other order
            // type falls back to the general price banner.
            if (model.getOrderType().equals(OrderType.GROUP_BUY)) {
                view.getBannerView().setImageResource(R.drawable.bitauto__b_group_buy);
            } else if (model.getOrderType().equals(OrderType.GET_PRICE_SERIAL)) {
                view.getBannerView().setImageResource(R.drawable.bitauto__b_get_low_price);
            } else if (model.getOrderType().equals(OrderType.TEST_DRIVE)) {
                view.getBannerView().setImageResource(R.drawable.bitauto__b_test_drive);
            } else {
                view.getBannerView().setImageResource(R.drawable.bitauto__b_get_price);
            }

            // 从优惠详情页进入：不可点击更换城市
            if (model.getOrderEntrance().equals(OrderEntrance.CutPriceDetail)) {
                // The change-city view is only ever hidden here, never made visible.
                view.getChangeCityView().setVisibility(View.GONE);
            }

            // The serial picture URL is resized through PictureUtil before loading, and a local
            // drawable is passed alongside it.
            String src = PictureUtil.changeImageUrlSize(model.getSerial().getCsPic(), 3);
            view.getCarLogoView().loadNetWorkImage(src, R.drawable.bitauto__img_02);
            view.getSerialNameView().setText(model.getSerial().getCsShowName());
            // Group-buy orders hide the car line even when a model is present; otherwise it shows
            // the year, the "款" suffix and the name, e.g. 2020 and X give "2020款 X".
            if (model.getModel() != null && !model.getOrderType().equals(OrderType.GROUP_BUY)) {
                view.getCarNameView().setText(model.getModel().getCarYear() + "款 " + model.getModel().getCarName());
            } else {
                view.getCarNameView().setVisibility(View.GONE);
            }

            // This is stored even when null, and validateInput then rejects the form with a
            // choose-a-city message. updateCity changes both the label and this field.
            cityEntity = model.getCity();
            if (model.getCity() != null) {
                view.getCityView().setText(model.getCity().getName());
            } else {
                view.getCityView().setText("");
            }

            view.getChangeCityView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChangeCityListener != null) {
                        onChangeCityListener.onChangeCity();
                    }
                }
            });

        }

    }

    public boolean validateInput() {
        boolean isValidateInput = true;

        // Every field is validated, and the running result is placed last in the && so that testValidity is
        // not skipped after an earlier failure.
        FormEditText[] formEditTexts = new FormEditText[]{view.getNameInputView(), view.getPhoneInputView()};
        for (FormEditText formEditText : formEditTexts) {
            isValidateInput = formEditText.testValidity() && isValidateInput;
        }

        // The city is checked only after name and phone pass, so a form with bad input and no city
        // fires the wrong-input listener but shows no city toast.
        if (isValidateInput) {
            if (cityEntity == null) {
                ToastUtils.showToast("请选择城市");
                isValidateInput = false;
            }
        } else {
            if (onUserInfoInputWrongListener != null) {
                onUserInfoInputWrongListener.onUserInfoInputWrong();
            }
        }
        return isValidateInput;
    }

    public String getUserName() {
        return view.getNameInputView().getText().toString();
    }

    public String getPhone() {
        return view.getPhoneInputView().getText().toString();
    }

    /**
     * Unlike bind, this reads the city's name without a null check, so the caller must pass a
     * non-null city.
     */
    public void updateCity(CityEntity cityEntity) {
        this.cityEntity = cityEntity;
        view.getCityView().setText(cityEntity.getName());
    }

    public void setOnChangeCityListener(OnChangeCityListener onChangeCityListener) {
        this.onChangeCityListener = onChangeCityListener;
    }

    public void setOnUserInfoInputWrongListener(OnUserInfoInputWrongListener onUserInfoInputWrongListener) {
        this.onUserInfoInputWrongListener = onUserInfoInputWrongListener;
    }

    /**
     * Called only when name or phone fails validation, not when the city is missing.
     */
    public interface OnUserInfoInputWrongListener {
        void onUserInfoInputWrong();
    }

    public interface OnChangeCityListener {
        void onChangeCity();
    }
}
