/*
 * Collects a bargain request for one car model. The user picks a model in a right-side selection
 * dialog, whose id is loaded through ModelDataService into the car card. The purchase city comes
 * from the current area or from AreaActivity, and name and mobile are prefilled from
 * UserDnaInfoPrefs. modelId, serialEntity and cityEntity are shared between selection, validation
 * and order building. Submitting hands clueSubmitLifeCycle to ClueSubmitLifeCycleUtils, whose
 * callbacks validate, build the single order and show progress and the result. A global layout
 * listener tracks the soft keyboard and adjusts the scroll position after it closes.
 */
package cn.callalin.bitauto.clue.bargain;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.DataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;
import cn.callalin.bitauto.carserial.carmodel.dataservice.ModelDataService;
import cn.callalin.bitauto.clue.ClueSubmitLifeCycle;
import cn.callalin.bitauto.clue.ClueSubmitLifeCycleUtils;
import cn.callalin.bitauto.clue.view.InquirySecondMessageDialog;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarSerialTypeEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.validator.UserNameValidator;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.rightselectcar.RightSelectDialogFragment;
import cn.callalin.bitauto.rightselectcar.SelectDepth;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.SwitchLayout;

import com.andreabaccega.widget.FormEditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BargainFragment extends BitautoBaseFragment {

    /**
     * Matches the AreaActivity result in onActivityResult; any other request code is passed
     * straight to super.
     */
    private static final int REQUEST_CODE_LOCATION = 1988;
    /**
     * Page 0 is the empty "choose a car" state (restored on load failure), page 1 is the car card
     * filled by bindCarData.
     */
    private SwitchLayout switchLayout;
    private View chooseCarLayout;
    private View chooseHasCarLayout;
    private CallalinImageView carLogoView;
    private TextView serialNameTextView;
    private TextView modelNameTextView;
    private TextView priceTextView;
    private TextView priceUnitTextView;
    FormEditText expectPriceEditText;
    FormEditText userNameInputView;
    FormEditText phoneInputView;
    private View chooseCityLayout;
    private TextView buyCityTextView;
    private View submitButton;

    /**
     * Car id taken from the selection dialog; 0 or less means no model is chosen and submit is
     * blocked.
     */
    int modelId;
    /**
     * Set only by a successful load, so submit needs both this and a positive modelId.
     */
    SerialEntity serialEntity;
    /**
     * Null until a current city exists or the user picks one; validateInput refuses to pass while
     * it is null.
     */
    CityEntity cityEntity;
    ScrollView scrollContentView;
    /**
     * Created lazily on first show and reused for every later load and submit.
     */
    private ProgressDialog progressDialog;

    public static BargainFragment newInstance() {
        return new BargainFragment();
    }

    @Override
    protected void onStartLoading() {

    }

    @Override
    public void initViews() {
        scrollContentView = findCastedViewById(R.id.scroll_content_view);
        switchLayout = findCastedViewById(R.id.switch_layout);
        chooseCarLayout = findCastedViewById(R.id.choose_car_layout);
        chooseHasCarLayout = findCastedViewById(R.id.choose_has_car_layout);
        carLogoView = findCastedViewById(R.id.car_logo_view);
        serialNameTextView = findCastedViewById(R.id.serial_name_text_view);
        modelNameTextView = findCastedViewById(R.id.model_name_text_view);
        priceTextView = findCastedViewById(R.id.price_text_view);
        priceUnitTextView = findCastedViewById(R.id.price_unit_text_view);
        expectPriceEditText = findCastedViewById(R.id.expect_price_edit_text);
        userNameInputView = findCastedViewById(R.id.user_name_input_view);
        phoneInputView = findCastedViewById(R.id.phone_input_view);
        chooseCityLayout = findCastedViewById(R.id.choose_city_layout);
        buyCityTextView = findCastedViewById(R.id.buy_city_text_view);
        submitButton = findCastedViewById(R.id.submit_button);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        // Both the empty layout and the filled card open the same chooser, so an already chosen
        // car can be replaced.
        chooseCarLayout.setOnClickListener(onChooseCarClickListener);
        chooseHasCarLayout.setOnClickListener(onChooseCarClickListener);
        // Closes the keyboard once the phone field reaches 11 characters, the length of a mainland
        // mobile number.
        phoneInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The window token comes from the focused view, so a null focus skips hiding
                // instead of failing.
                if (!TextUtils.isEmpty(s) && getActivity().getCurrentFocus() != null) {
                    if (s.length() == 11) {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        chooseCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AreaActivity.class);
                // Asks the city picker not to offer the nationwide option, since the order needs a
                // concrete city id.
                intent.putExtra("allowQuanGuo", false);
                startActivityForResult(intent, REQUEST_CODE_LOCATION);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before validation so buildOrders and getSerial can rely on a chosen,
                // loaded model.
                if (modelId <= 0 || serialEntity == null) {
                    ToastUtils.showToast("请选择车型");
                    return;
                }
                ClueSubmitLifeCycleUtils.submit(OrderType.BARGAIN, clueSubmitLifeCycle);
            }
        });
        // Removed again in onDestroyView so the listener does not outlive the view.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    private View.OnClickListener onChooseCarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Limited to car depth without the "all" entry, so the callback always delivers one
            // specific CarEntity.
            RightSelectDialogFragment dialogFragment = new RightSelectDialogFragment();
            dialogFragment.setIsShowAll(false);
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectDepth", SelectDepth.CAR);
            dialogFragment.setArguments(bundle);
            dialogFragment.setOnCarSelectedListener(new RightSelectDialogFragment.OnCarSelectedListener() {
                @Override
                public void onCarSelected(CarEntity carEntity) {
                    // The id is stored before loading; a failed load clears it and the car card
                    // again.
                    modelId = carEntity.getCarID();
                    loadCarData();
                }
            });
            dialogFragment.show(getChildFragmentManager(), "dialog");
        }
    };

    /**
     * The callback holds the fragment through DataServiceContextCallback, and each callback method
     * reaches it with get(), which is declared to throw WeakRefLostException.
     */
    final void loadCarData() {
        new ModelDataService().loadSerialModelData(modelId, new LoadCarDataCallback(BargainFragment.this));
    }

    /**
     * keyboardShow flips only on transitions, so the show and hide handlers run once per change,
     * not on every layout pass.
     */
    boolean keyboardShow = false;
    /**
     * Bottom of the visible frame at the first layout pass, used as the keyboard-closed baseline.
     */
    int initBottom = 0;
    // Detects the soft keyboard by comparing the visible frame bottom with the initial one
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Example: first pass records 1920; a later bottom of 1100 marks the keyboard shown;
            // back to 1920 marks it hidden.
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            r.top = 0;
            if (initBottom == 0) {
                initBottom = r.bottom;
            } else if (r.bottom < initBottom) {
                if (!keyboardShow) {
                    keyboardShow = true;
                    onShowKeyboard();
                }
            } else if (keyboardShow) {
                keyboardShow = false;
                onHideKeyboard();
            }
        }
    };

    /**
     * Only logs at present; the keyboard state is still tracked in keyboardShow.
     */
    protected final void onShowKeyboard() {
        LogUtils.e("jin", "onShowKeyboard");
    }

    protected final void onHideKeyboard() {
        LogUtils.e("jin", "onHideKeyboard");
        // Delayed 100 ms so the layout settles first. Example: initBottom 1920 and scroll view
        // height 1500 scroll down by 420 px, and ScrollView clamps this to its scroll range.
        CallalinConfig.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                scrollContentView.scrollBy(0, initBottom - scrollContentView.getHeight());
            }
        }, 100);
    }

    private void showProgressDialog() {
        showProgressDialog("请稍候...");
    }

    /**
     * The message is applied only when the dialog is first built; later calls show the same dialog
     * with its first message.
     */
    final void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(message);
            // Outside touches cannot close the dialog, so it stays up until a load or submit
            // callback dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called only from a successful load, so the card is shown and serialEntity is set together
     * with the displayed data.
     */
    private void bindCarData(CarSerialTypeEntity carSerialTypeEntity) {
        switchLayout.switchTo(1);
        serialEntity = carSerialTypeEntity.getSerial();
        String url = PictureUtil.changeImageUrlSize(carSerialTypeEntity.getSerial().getCsPic(), 3);
        carLogoView.loadNetWorkImage(url, R.drawable.bitauto__img_02);
        serialNameTextView.setText(carSerialTypeEntity.getSerial().getCsShowName());
        // Model line is the model year, the year suffix and a space, then the model name.
        modelNameTextView.setText(carSerialTypeEntity.getCartype().getCarYear() + "款 " + carSerialTypeEntity.getCartype().getCarName());
        // The unit character is stripped because priceUnitTextView shows the unit. When the
        // formatter yields its no-data text, the unit is hidden with INVISIBLE, which keeps its
        // space in the layout.
        String price = Utils.formatPrice(carSerialTypeEntity.getCartype().getMinPrice()).replace("万", "");
        if ("暂无数据".equals(price)) {
            priceUnitTextView.setVisibility(View.INVISIBLE);
        } else {
            priceUnitTextView.setVisibility(View.VISIBLE);
        }
        priceTextView.setText(price);
    }

    /**
     * A static nested class, so the pending load holds the fragment only through the base callback
     * rather than as an implicit outer reference. onStarted and onFinished bracket the request
     * with the progress dialog.
     */
    private static class LoadCarDataCallback extends DataServiceContextCallback<BargainFragment, CarSerialTypeEntity> {
        public LoadCarDataCallback(BargainFragment bargainFragment) {
            super(bargainFragment);
        }

        @Override
        public void onStarted() throws WeakRefLostException {
            get().showProgressDialog();
        }

        @Override
        public void onSuccess(CarSerialTypeEntity carSerialTypeEntity) throws WeakRefLostException {
            get().bindCarData(carSerialTypeEntity);
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            // Resets the selection so submit is blocked again, and returns to the empty car page.
            BargainFragment fragment = get();
            fragment.modelId = 0;
            fragment.serialEntity = null;
            fragment.switchLayout.switchTo(0);
            ToastUtils.showToast("车型加载失败，请重试");
        }

        @Override
        public void onFinished() throws WeakRefLostException {
            get().dismissProgressDialog();
        }
    }

    /**
     * Prefill happens here, and the values saved in submitSuccess reappear on the next visit. The
     * city is left empty when the area manager has no current city.
     */
    @Override
    public void initData() {
        userNameInputView.addValidator(new UserNameValidator());
        userNameInputView.setText(UserDnaInfoPrefs.from().getUserName());
        phoneInputView.setText(UserDnaInfoPrefs.from().getMobile());
        cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
        if (cityEntity != null) {
            buyCityTextView.setText(cityEntity.getName());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__clue_bargain_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public LoadView getLoadView() {
        return null;
    }



    /**
     * testValidity is called before the && on every field, so each invalid field shows its error
     * even after an earlier one failed. Example: invalid price, valid name, invalid phone tests
     * all three and returns false. The city toast appears only when all fields pass.
     */
    final boolean validateInput() {
        FormEditText[] ets = {expectPriceEditText, userNameInputView, phoneInputView};
        boolean isAllValid = true;
        for (FormEditText et : ets) {
            isAllValid = (et.testValidity() && isAllValid);
        }
        if (isAllValid && cityEntity == null) {
            ToastUtils.showToast("请选择购车城市");
            return false;
        }
        return isAllValid;
    }

    /**
     * Its callbacks read the fragment's current fields, so the order reflects the form at the
     * moment of submission.
     */
    ClueSubmitLifeCycle clueSubmitLifeCycle = new ClueSubmitLifeCycle() {

        @Override
        public boolean prepare() {
            return validateInput();
        }

        // Builds exactly one order for the chosen car and city, with commonParams as the order id
        // and no specific dealer (-1).
        @Override
        public List<Order> buildOrders(String commonParams) {
            List<Order> orderList = new ArrayList<>();

            Order order = new Order();
            order.setSubmitPoint(OrderType.BARGAIN.getId());
            // The city id is a string parsed to int here, so a non-numeric id throws
            // NumberFormatException.
            order.setLocationId(Integer.parseInt(cityEntity.getId()));
            order.setMobile(phoneInputView.getText().toString());
            order.setUserName(userNameInputView.getText().toString());
            order.setPageUrl("");
            order.setCarId(modelId);
            order.setSerialId(serialEntity.getCsID());
            order.setRecommend(true);
            order.setOrderId(commonParams);
            order.setDefaultChecked(true);
            order.setNearbyCity(false);
            order.setSelectedLocationId(cityEntity.getId());
            order.setSelectedLocationName(cityEntity.getName());
            order.setDealerId(-1);

            // BigDecimal throws NumberFormatException for text that is not a decimal number, so
            // this relies on the field having passed validation.
            order.setExpectedPrice(new BigDecimal(expectPriceEditText.getText().toString()).floatValue());

            OrderSubmitManager.addOrderEntranceInfo(order, OrderEntrance.Home_Bargain);
            orderList.add(order);
            return orderList;
        }

        @Override
        public List<Dealer> getDealerList() {
            // No dealer list is supplied, matching the dealer id of -1 on the order.
            return null;
        }

        @Override
        public SerialEntity getSerial() {
            return serialEntity;
        }

        @Override
        public void preSubmit() {
            // The statistics event name combines the home bargain entrance with the order type
            // title and a submit suffix.
            StatisticsUtil.onEvent(getActivity(), Utils.buildOrderEventName(OrderEntrance.Home_Bargain, OrderType.BARGAIN.getTitle() + "提交"));
            showProgressDialog("提交中，请稍候");
        }

        @Override
        public void submitSuccess() {
            dismissProgressDialog();
            // Stores the submitted name and mobile so initData prefills them next time.
            UserDnaInfoPrefs.from()
                    .setUserName(userNameInputView.getText().toString())
                    .setMobile(phoneInputView.getText().toString())
                    .save();
            InquirySecondMessageDialog dialog = new InquirySecondMessageDialog(getActivity(), "恭喜您，提交砍价成功，我们会将您的报价发给全城销售，请保持手机畅通！");
            // Closing the success dialog finishes the host activity, ending the flow.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    getActivity().finish();
                }
            });
            dialog.show();
        }

        @Override
        public void submitFailure() {
            dismissProgressDialog();
            ToastUtils.showToast("抱歉，提交失败，请重试！");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == Activity.RESULT_OK) {
            // Only a successful pick replaces the city; a cancelled picker keeps the previous one.
            cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
            buyCityTextView.setText(cityEntity.getName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    } 

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // removeOnGlobalLayoutListener exists only from API 16, so older versions use the earlier
        // removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT < 16) {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        } else {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }
}
