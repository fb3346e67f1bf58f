/*
 * Drives the lead form's name, phone and city inputs plus an optional loan prompt. preBind wires a
 * validator, prefilled values from stored user info and click listeners. bind then copies city
 * state from the model into presenter fields and sets visibility, and updateCity later replaces
 * that city state after the host picks a new city. validateInput reads those fields and the two
 * edit texts, reporting a bad name or phone through a listener and a missing city with a toast.
 * The loan prompt text is built from a stored JSON of user detail info.
 */
package com.solvino.qichebaojia.lib.app.clue.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.selectcity.Area;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter.BitautoBasePresenter;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.ToastFormEditText;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.validator.UserNameValidator;
import com.solvino.qichebaojia.lib.app.clue.model.ClueInputModel;
import com.solvino.qichebaojia.lib.app.clue.view.ClueInputView;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.app.dna.userdetailinfo.UserDetailInfoActivity;
import cn.callalin.bitauto.order.OrderType;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

public class ClueInputPresenter extends BitautoBasePresenter<ClueInputView, ClueInputModel> {
    private String cityName;
    private String cityCode;
    private OnChangeCityListener onChangeCityListener;
    private OnUserInfoInputWrongListener onUserInfoInputWrongListener;
    /**
     * Mirrors the model's flag after bind; while it is true, validateInput requires a real city.
     */
    private boolean showSelectCity = true;

    public ClueInputPresenter(ClueInputView view) {
        super(view);
    }

    public ClueInputPresenter(ClueInputView view, UserBehaviorStatProvider statProvider) {
        super(view, statProvider);
    }

    public interface OnChangeCityListener {
        public void onChangeCity();
    }

    public interface OnUserInfoInputWrongListener {
        public void onUserInfoInputWrong();
    }

    @Override
    public void preBind() {
        super.preBind();
        view.getNameInputView().addValidator(new UserNameValidator());
        // Both fields are prefilled from the stored name and mobile, so a returning user need not
        // retype them.
        view.getNameInputView().setText(UserDnaInfoPrefs.from().getUserName());
        view.getPhoneInputView().setText(UserDnaInfoPrefs.from().getMobile());
        view.getPhoneInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Hide the keyboard once a full 11-digit phone number has been entered
                if (!TextUtils.isEmpty(charSequence) && getActivity().getCurrentFocus() != null) {
                    if (charSequence.length() == 11) {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        view.getChangeCityView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is logged and forwarded only if a listener is set; with no listener,
                // taps do nothing.
                if (onChangeCityListener != null) {
                    UserBehaviorStatisticsUtils.onEvent(getStatNameProvider(), "点击城市");
                    onChangeCityListener.onChangeCity();
                }
            }
        });
        // The loan row starts hidden, and bind shows it only for loan orders.
        view.getLoanView().setVisibility(View.GONE);
    }

    @Override
    public void bind(ClueInputModel model) {
        // A null model leaves the views and fields as preBind left them.
        if (model == null) {
            return;
        }
        // cityCode is read from the model, so the whole country check in validateInput applies
        // before updateCity is called.
        cityName = model.getCityName();
        cityCode = model.getCityCode();
        showSelectCity = model.isShowSelectCity();
        // When the picker is hidden, the city text is left untouched and validateInput skips the
        // city check.
        if (model.isShowSelectCity()) {
            view.getChangeCityView().setVisibility(View.VISIBLE);
            if (model.getCityName() != null) {
                view.getCityView().setText(model.getCityName());
            } else {
                view.getCityView().setText("");
            }
        } else {
            view.getChangeCityView().setVisibility(View.GONE);
        }
        // Expects the model's order type to be set. For a loan order the row becomes tappable to
        // open the detail-info screen, and its text shows the current completeness.
        if (model.getOrderType().equals(OrderType.LOAN)) {
            view.getLoanView().setVisibility(View.VISIBLE);
            view.getLoanView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserBehaviorStatisticsUtils.onEvent(getStatNameProvider(), "点击完善资料");
                    startActivity(UserDetailInfoActivity.newIntent(getActivity()));
                }
            });
            updateUserDetailInfoProgress();
        }
    }

    /**
     * Checks the name first, then the phone. The first failing field stops the loop and fires the
     * wrong-input listener once, so the city check is never reached. A city failure shows a toast
     * instead of calling that listener.
     */
    public boolean validateInput() {
        ToastFormEditText[] edits = new ToastFormEditText[]{
                view.getNameInputView(),
                view.getPhoneInputView()
        };
        for (ToastFormEditText edit : edits) {
            if (!edit.testValidity()) {
                if (onUserInfoInputWrongListener != null) {
                    onUserInfoInputWrongListener.onUserInfoInputWrong();
                }
                return false;
            }
        }
        // For example, with the picker shown and cityCode equal to the whole-country area code,
        // validation fails even if a city name is present; with the picker hidden, a null city
        // passes.
        if (showSelectCity && (cityName == null || TextUtils.equals(cityCode, Area.WHOLE_COUNTRY.getAreaCode()))) {
            HandlerUtils.toast("请选择城市");
            return false;
        }
        return true;
    }

    public boolean validatePhoneInput() {
        return view.getPhoneInputView().testValidity();
    }

    public String getUserName() {
        return view.getNameInputView().getText().toString();
    }

    public String getPhone() {
        return view.getPhoneInputView().getText().toString();
    }

    /**
     * Replaces the city state read from the model in bind and refreshes the label; it leaves
     * showSelectCity unchanged.
     */
    public void updateCity(String cityName, String cityCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        view.getCityView().setText(cityName);
    }

    public void setOnChangeCityListener(OnChangeCityListener onChangeCityListener) {
        this.onChangeCityListener = onChangeCityListener;
    }

    public void setOnUserInfoInputWrongListener(OnUserInfoInputWrongListener onUserInfoInputWrongListener) {
        this.onUserInfoInputWrongListener = onUserInfoInputWrongListener;
    }

    /**
     * Counts the top-level keys of the stored detail JSON, drops orderId and salaryMin if present,
     * and scales the rest against 11 using integer division. For instance, 8 keys including
     * orderId give 7 * 100 / 11 = 63. An empty string or a null parse result leaves the percentage
     * at 0.
     */
    public void updateUserDetailInfoProgress() {
        int percentage = 0;
        String json = UserDnaInfoPrefs.from().getDetailInfo();
        if (StringUtils.isNotEmpty(json)) {
            JSONObject userDetailInfo = JSONObject.parseObject(json);
            if (userDetailInfo != null) {
                int size = userDetailInfo.entrySet().size();
                if (userDetailInfo.containsKey("orderId")) {
                    size--;
                }
                if (userDetailInfo.containsKey("salaryMin")) {
                    size--;
                }
                percentage = size * 100 / 11;
            }
        }

        StringBuilder progressText = new StringBuilder();
        if (percentage > 0) {
            progressText.append("信息完整度").append(percentage).append("%");
        }
        // The builder is non-empty only when a percentage was written, so the separator appears
        // only then, and a 0 result shows just the fixed prompt.
        if (progressText.length() > 0) {
            progressText.append("，");
        }
        progressText.append("完善资料，提高成功率");
        view.getLoanMessageView().setText(progressText.toString());
    }

}
