/*
 * Lets the user add a new vehicle or edit a stored one: the plate (a prefix picked from a grid
 * popup plus a typed number), a nickname, a car model picked in SelectCar, up to five query
 * cities, and the extra fields the presenter draws for those cities. The activity runs in add mode
 * when the launching intent has no "carno" extra, and in edit mode otherwise, loading the record
 * for "carno" and "carType". All edits flow into the shared carInfo object: current text is copied
 * in with fillCarInfo, carInfoService returns an updated CarInfo, and showCarInfo redraws the
 * field area from it. The plate text also drives the query cities through cityCodeMap, and saveCar
 * validates the input, writes a VehicleRecord to VehicleStore, broadcasts the change and leaves.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.core.app.DrawableUtils;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.data.DataUtils;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.ui.UiUtils;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.select.car.activity.SelectCar;
import cn.callalin.android.select.car.model.CarModel;
import cn.callalin.android.core.utils.ImageLoaderUtils;
import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.weizhanglib.location.LocationUtils;
import cn.callalin.sdk.weizhang.cityrule.validator.CarInfoValidateException;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.sdk.weizhang.manager.CityManager;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.adapter.CityPrefixAdapter;
import cn.callalin.xiaomi.android.wz.carinfo.CarInfo;
import cn.callalin.xiaomi.android.wz.carinfo.CarInfoService;
import cn.callalin.xiaomi.android.wz.presenter.CarInfoPresenter;
import cn.callalin.xiaomi.android.wz.util.RestrictionHtmlTemplates;
import cn.callalin.xiaomi.android.wz.view.CarNumberEditText;
import cn.callalin.xiaomi.android.wz.view.OnCityRemoveListener;
import cn.callalin.xiaomi.android.wz.view.SelectedCityView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description:修改车辆类
 */
public class EditCarsActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnCityRemoveListener {
    private TextView cityText;
    /**
     * Holds only the number part of the plate; the prefix lives in cityText, and getCarnoText
     * joins the two.
     */
    CarNumberEditText carNumberEdit;
    private EditText nickNameEdit;

    Button tipsButton;
    private LinearLayout carInfoLayout;
    private View selectCarTypeView;
    private PopupWindow cityPopup;
    private ImageView carLogoView;
    private TextView carNameText;
    /**
     * Built by createShowAnimation, which fades the tips button out while sliding it up half its
     * height; playTipAnimation starts it.
     */
    private AnimationSet showAnimation;
    /**
     * Built by createHideAnimation, which fades in while sliding up from half a height below.
     */
    AnimationSet hideAnimation;
    /**
     * Plate the activity was opened with, or null in add mode; saveCar compares it with the edited
     * plate to decide on duplicate checks and on deleting the old record.
     */
    private String carno;
    private String carType;
    private String carLogo;
    private String carName;
    private String serialId;
    private String brandId;
    /**
     * View ids assigned in code; popupLayoutId is matched in onClick so a tap on the popup
     * background outside the grid closes it.
     */
    public final int firstViewId = 0x07000001;
    public final int popupLayoutId = 0x07000002;
    /**
     * Chooses between the add flow and the edit flow in saveCar.
     */
    private boolean isNewCar;
    private CarModel selectedCar;
    /**
     * Current state of the form. Service calls return a replacement object, so the field is
     * reassigned after each one rather than changed in place.
     */
    private CarInfo carInfo;
    /**
     * Collects two-character plate keys (prefix plus first number character) whose derived city
     * the user removed by hand in onCityRemoved.
     */
    Set addedCities = new HashSet();
    /**
     * Handler shared with the presenter and used for every delayed runnable in this activity.
     */
    Handler handler = new EditCarsHandler(this);

    private CarInfoService carInfoService;
    private CarInfoPresenter carInfoPresenter;
    /**
     * City code that updateCityFromNumber added on its own from the plate. It is tracked so the
     * next plate change can swap it out, and it is cleared when the user picks cities in
     * SelectCityActivity.
     */
    private String selectedCity;
    /**
     * Used with keys made of the plate prefix plus the number's first character, mapping each key
     * to a city code; an empty or null map disables updateCityFromNumber.
     */
    Map cityCodeMap;
    private PopupWindow helpPopup;
    private String engineNumberTip = "发动机号为发动机的编码，具有唯一性。您可以在“机动车行驶证”上找到（见下图红框）。包含“*”等符号，无需输入空格，请注意行驶证上数字“1”和字母“I”的区别，请注意区别字母大小写。\n请按照要求长度输入发动机号位数，但是由于交管局的需求经常会变动，我们强烈建议您一次性输入全部的发动机号。";
    private String registrationTip = "登记证书编号可以在“机动车登记证书”（绿色封皮）第一页右上角找到（见下图红框），请您按照要求长度输入。";
    private AlertDialog alertDialog;
    /**
     * Passed to FAQActivity less one, so the default opens entry 4.
     */
    int faqIndex = 5;

    /**
     * Writes carInfo's plate parts back into the two text fields, then replaces the whole field
     * area with a freshly built presenter view, so earlier field views never pile up.
     */
    private void showCarInfo(CarInfo carInfo) {
        cityText.setText(carInfo.getCityPrefix());
        carNumberEdit.setText(carInfo.getNumberPart());
        View drawView = carInfoPresenter.createView(carInfo);
        carInfoLayout.removeAllViews();
        carInfoLayout.addView(drawView);
    }

    /**
     * Copies the on-screen plate into carInfo before any service call, so the service works on
     * what the user has typed rather than on stale values.
     */
    private void fillCarInfo(CarInfo carInfo) {
        carInfo.setCarno(getCarnoText());
        carInfo.setCityPrefix(getCityText());
        carInfo.setNumberPart(getNumberText());
    }

    /**
     * tipskind 1 and 2 show the fixed engine-number and registration-certificate texts; 2 also
     * swaps the picture, 0 leaves the layout as inflated, and any other value shows the given
     * content with the title and picture hidden.
     */
    final void showCarTips(int tipskind, String content) {
        trackEvent("编辑车辆点击问号提示查看说明");
        Dialog dialog = new Dialog(this, R.style.alertdialog);
        View contentView = View.inflate(this, R.layout.view_dialog_addcar_tips, null);
        TextView tips = (TextView) contentView.findViewById(R.id.view_dialog_addcar_tv_tips);
        TextView tv_tips = (TextView) contentView.findViewById(R.id.view_dialog_addcar_tv_title);
        ImageView addCar_help = (ImageView) contentView.findViewById(R.id.view_dialog_addcar_help);
        switch (tipskind) {
            case 0:
                break;
            case 1:
                tv_tips.setText("发动机号是什么？在哪里找？");
                tips.setText(engineNumberTip);
                break;
            case 2:
                tv_tips.setText("登记证书编号在哪里找？");
                tips.setText(registrationTip);
                addCar_help.setImageResource(R.drawable.zhengshu);
                break;
            default:
                addCar_help.setVisibility(View.GONE);
                tv_tips.setVisibility(View.GONE);
                tips.setText(content);
                String regex = "(http|https)://([^/:]+)(:\\d*)?([^#\\s]*)(\\s)";
                Pattern pat = null;
                Matcher matcher;
                pat = Pattern.compile(regex, Pattern.DOTALL);
                matcher = pat.matcher(content);
                String url = null;
                // Each match overwrites url, so when the text holds several URLs only the last one
                // is linked and made clickable.
                while (matcher != null && matcher.find()) {
                    url = matcher.group();
                }
                // With no match url stays null, and the text stays plain with no click listener.
                if (AdCommonUtils.isNotEmpty(url)) {
                    tips.setText(RestrictionHtmlTemplates.linkify(content, url));
                    tips.setOnClickListener(new TipUrlClickListener(this, url));
                }
                break;
        }
        ImageButton closeBtn = (ImageButton) contentView.findViewById(R.id.dialog_addcar_tips_btn_close);
        closeBtn.setOnClickListener(new CloseTipsDialogListener(this, dialog));
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * 统计功能
     *
     * @param key
     */
    private void trackEvent(String key) {
        StatisticsUtils.onEvent(this, "quanguoweizhang", "#编辑车辆信息# - " + key);
    }

    /**
     * Starts the fade-out and posts the text change after 300 ms, the animation's own duration, so
     * the new text appears once the button has faded away.
     */
    final void playTipAnimation(String text) {
        tipsButton.startAnimation(showAnimation);
        handler.postDelayed(new TipAnimationRunnable(this, text), 300L);
    }

    /**
     * 初始化城市选择弹出框界面
     */
    private void initCityPopup() {
        // Eight prefixes per row; the 60 px bottom padding keeps the last row clear of the popup's
        // bottom edge.
        GridView cityGrid = new GridView(this);
        cityGrid.setBackgroundColor(getResources().getColor(R.color.color_pop_bg_view));
        cityGrid.setNumColumns(8);
        cityGrid.setVerticalSpacing(5);
        cityGrid.setHorizontalSpacing(5);
        cityGrid.setAdapter(new CityPrefixAdapter(this));
        cityGrid.setOnItemClickListener(this);
        cityGrid.setPadding(5, 5, 5, 60);
        // The full-screen vertical layout has bottom gravity, so the grid sits at the bottom and
        // the empty area above it is the part of popupLayout that catches taps and closes the
        // popup.
        LinearLayout popupLayout = new LinearLayout(this);
        popupLayout.setId(popupLayoutId);
        popupLayout.setOrientation(LinearLayout.VERTICAL);
        popupLayout.setGravity(Gravity.BOTTOM);
        popupLayout.setBackgroundColor(getResources().getColor(R.color.color_pop_bg));
        popupLayout.addView(cityGrid);
        popupLayout.setOnClickListener(this);
        cityPopup = new PopupWindow(this);
        cityPopup.setContentView(popupLayout);
        cityPopup.setWidth(LayoutParams.FILL_PARENT);
        cityPopup.setHeight(LayoutParams.FILL_PARENT);
        cityPopup.setTouchable(true);
        cityPopup.setFocusable(true);
        cityPopup.setOutsideTouchable(true);
        cityPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Refuses at five cities. Otherwise it copies the current codes into a CharSequence list for
     * the intent extra, and the picked list comes back in onActivityResult under request code
     * 12345.
     */
    final void openCitySelector() {
        trackEvent("点击添加查询城市");
        if (carInfo.getQueryCities().size() >= 5) {
            showToast("查询城市已达到上限，最多支持5个查询城市！");
        } else {
            ArrayList<CharSequence> array = new ArrayList();
            for (String city : carInfo.getQueryCities()) {
                array.add(city);
            }
            Intent intent = new Intent(this, SelectCityActivity.class);
            intent.putCharSequenceArrayListExtra("cityList", array);
            startActivityForResult(intent, 12345);
        }
    }

    /**
     * Flow: commit presenter input, check the plate and cities, reject duplicate plates, build and
     * store the record, clean up the old plate when it changed, then branch on add or edit and
     * finish. A CarInfoValidateException raised anywhere in the try block is shown as a toast, and
     * the activity stays open with nothing after the throwing point run.
     */
    private void saveCar() {
        carInfoPresenter.commitInput();
        try {
            String carNoNumber = carNumberEdit.getText().toString();
            // Only the number part is checked here, so the length limit of six excludes the prefix
            // character.
            if (AdCommonUtils.isEmpty(carNoNumber)) {
                ToastUtils.showToast("车牌号不能为空");
                return;
            } else if (carNoNumber.length() < 6) {
                ToastUtils.showToast("车牌号不能少于六位");
                return;
            } else if (AdCommonUtils.isEmpty(carInfo.getQueryCities())) {
                ToastUtils.showToast("请选择查询城市");
                return;
            }
            String newCarno = cityText.getText().toString() + carNoNumber;
            // Duplicate detection runs for new cars and for edited cars whose plate changed; an
            // edited car may keep its own plate without matching itself.
            if (isNewCar || !newCarno.equals(carno)) {//新添加的车或车牌号变更
                // The lookup uses the activity's carType, so the same plate under another type
                // counts as a different vehicle.
                if (VehicleStore.findVehicle(newCarno, carType) != null) {//和之前添加的车牌号重复，给出提示
                    ToastUtils.showToast("车牌号和以前添加的车辆重复");
                    return;
                }
            }
            String nickName = nickNameEdit.getText().toString();
            carInfo.setCarno(newCarno);
            carInfo.setCarType(carType);
            String carCity = cityText.getText().toString();
            String carNumber = carNumberEdit.getText().toString();
            carInfo.setCityPrefix(carCity);
            carInfo.setNumberPart(carNumber);
            // The vehicle fields set below are not part of CarInfo, so they are copied onto the
            // entity of the built record before it is stored.
            VehicleRecord carRecord = carInfo.toVehicleRecord(true);
            VehicleEntity vehicle = carRecord.getVehicleEntity();
            vehicle.setCarName(carName);
            vehicle.setCarLogo(carLogo);
            vehicle.setSerialId(serialId);
            vehicle.setBrandId(brandId);
            vehicle.setNickName(nickName);
            VehicleStore.saveVehicle(carRecord);
            // Compared with the plate the activity was opened with. When it differs, the record
            // under the old plate is deleted and listeners get a delete for the old plate and then
            // an add for the new one.
            boolean changed = !newCarno.equals(carno);
            //车牌号变更 删除添加数据
            if (changed) {
                VehicleStore.deleteVehicle(carno, carType);
                Intent deleteIntent = new Intent("cn.callalin.android.xiaomi.ACTION_EDIT_CAR");
                deleteIntent.putExtra("action", "delete");
                deleteIntent.putExtra("carno", carno);
                deleteIntent.putExtra("car_type", carType);
                this.sendBroadcast(deleteIntent);
                Intent editIntent = new Intent("cn.callalin.android.xiaomi.ACTION_EDIT_CAR");
                editIntent.putExtra("action", "add");
                editIntent.putExtra("carno", vehicle.getCarno());
                editIntent.putExtra("car_type", vehicle.getCarType());
                this.sendBroadcast(editIntent);
            }
            // Add mode goes on to the insurance screen and broadcasts the add. Edit mode opens the
            // violation query for the saved car in a new task and broadcasts an edit. Both
            // branches end with finish().
            if (isNewCar) {
                //提示车险信息
                Intent intent = new Intent(this, AddCarInsuranceActivity.class);
                intent.putExtra("carno", vehicle.getCarno());
                intent.putExtra("carType", vehicle.getCarType());
                intent.putExtra("type", "save");
                startActivity(intent);
                Intent sendIntent = new Intent("cn.callalin.android.xiaomi.ACTION_EDIT_CAR");
                sendIntent.putExtra("action", "add");
                sendIntent.putExtra("carno", vehicle.getCarno());
                sendIntent.putExtra("car_type", vehicle.getCarType());
                this.sendBroadcast(sendIntent);
                this.sendBroadcast(new Intent("content://callalin.action.addcar"));
            } else {
                showToast("修改完成");
                Intent sendIntent = new Intent(this, ViolationQueryActivity.class);
                sendIntent.putExtra("carno", vehicle.getCarno());
                sendIntent.putExtra("car_type", vehicle.getCarType());
                sendIntent.putExtra("weizhang_type", 0);
                sendIntent.setAction("content://callalin.action.addcar");
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(sendIntent);
                Intent changeIntent = new Intent(
                        "cn.callalin.android.xiaomi.ACTION_CHANGE_CAR_INFO");
                changeIntent.putExtra("action", "edit");
                changeIntent.putExtra("carno", vehicle.getCarno());
                changeIntent.putExtra("car_type", vehicle.getCarType());
                this.sendBroadcast(changeIntent);
            }
            finish();
        } catch (CarInfoValidateException e) {
            ToastUtils.showToast(e.getMessage());
        }
    }

    private void openFaq() {
        trackEvent("底部滚动的常见问题link");
        Intent intent = new Intent();
        intent.setClass(this, FAQActivity.class);
        intent.putExtra("faq_index", faqIndex - 1);
        startActivity(intent);
    }


    /**
     * Full plate as shown, for example prefix "A" and number "B12345" give "AB12345".
     */
    final String getCarnoText() {
        return cityText.getText().toString() + carNumberEdit.getText().toString();
    }

    private String getCityText() {
        return cityText.getText().toString();
    }

    private String getNumberText() {
        return carNumberEdit.getText().toString();
    }

    //根据车牌号修改城市选择区域
    final void updateCityFromNumber() {
        String nextCity = "";
        String carNumberPreFix = carNumberEdit.getText().toString().trim();
        if (AdCommonUtils.isNotEmpty(cityCodeMap)) {
            List curCities = carInfo.getQueryCities();
            if (curCities.size() < 5) {//未到达上限
                // Clearing the number removes the city that was added from the plate and stops
                // there. If no such city is recorded, the code falls through and looks up the
                // prefix alone.
                if (AdCommonUtils.isEmpty(carNumberPreFix)) {//车牌号为空的情况
                    if (AdCommonUtils.isNotEmpty(selectedCity)) {
                        curCities.remove(selectedCity);
                        selectedCity = "";
                        saveCityList(curCities);
                        return;
                    }
                }
                if (carNumberPreFix.length() > 0) {
                    carNumberPreFix = carNumberPreFix.substring(0, 1);
                } else {
                    carNumberPreFix = "";
                }
                String city = carNumberPreFix;
                nextCity = DataUtils.emptyIfNull((String) cityCodeMap.get(cityText.getText().toString() + city));
                // Also returns when both are empty, for example when the key is not in the map and
                // no city was added before.
                if (nextCity.equals(selectedCity)) return;

                // Removes at most one entry and breaks at once, which also avoids changing the
                // list further while iterating it.
                for (String item : (List<String>) curCities) {
                    if (item.equals(selectedCity)) {
                        curCities.remove(item);
                        break;
                    }
                }
                if (AdCommonUtils.isNotEmpty(nextCity) && !curCities.contains(nextCity)) {
                    curCities.add(nextCity);
                    selectedCity = nextCity;
                }
                // Runs even when no city changed but the old one was removed, so the form is
                // redrawn for the reduced list.
                saveCityList(curCities);
            }
        }
    }

    private AnimationSet createShowAnimation() {
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaOut = new AlphaAnimation(1.0F, 0.0F);
        alphaOut.setDuration(300L);
        set.addAnimation(alphaOut);
        TranslateAnimation dismissUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -0.5F);
        dismissUp.setDuration(300L);
        set.addAnimation(dismissUp);
        return set;
    }

    private AnimationSet createHideAnimation() {
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaIn = new AlphaAnimation(0.0F, 1.0F);
        alphaIn.setDuration(300L);
        set.addAnimation(alphaIn);
        TranslateAnimation showFromBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.0F);
        showFromBottom.setDuration(300L);
        set.addAnimation(showFromBottom);
        return set;
    }

    @Override
    public void onCityRemoved(SelectedCityView v, City city) {
        String cityName = city.getCityCode();
        String newCarNumber = getCarnoText();
        if (newCarNumber.length() > 1) {
            String newCarPreNumber = newCarNumber.substring(0, 2);
            String cityByCode = DataUtils.emptyIfNull((String) this.cityCodeMap.get(newCarPreNumber));
            if (cityName.equals(cityByCode)) {
                this.addedCities.add(newCarPreNumber);
            }
        }
        fillCarInfo(this.carInfo);
        this.carInfo = this.carInfoService.removeCity(this.carInfo, cityName);
        showCarInfo(this.carInfo);
    }

    @Override
    protected void initViews() {
        setTitleText("编辑车辆信息");
        setRightButtonText("保存");
        showAnimation = createShowAnimation();
        hideAnimation = createHideAnimation();
        carInfoService = new CarInfoService();
        carInfoPresenter = new CarInfoPresenter(this, handler);
        cityText = (TextView) findViewById(R.id.tv_car_number_city);
        cityText.setOnClickListener(this);
        carNumberEdit = (CarNumberEditText) findViewById(R.id.et_car_number);
        nickNameEdit = (EditText) findViewById(R.id.et_nick_name);
        tipsButton = (Button) findViewById(R.id.btn_tips);
        tipsButton.setOnClickListener(this);
        carInfoLayout = (LinearLayout) findViewById(R.id.ll_layout);
        selectCarTypeView = findViewById(R.id.select_car_type);
        selectCarTypeView.setOnClickListener(this);
        initCityPopup();
        carLogoView = (ImageView) findViewById(R.id.iv_car_icon);
        carNameText = (TextView) findViewById(R.id.tv_car_name);
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("提示");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
                new AlertConfirmListener(this));
        carNumberEdit.setTextChanged(new CarNumberChangedListener(this));
    }

    @Override
    public String getStatName() {
        return "编辑车辆";
    }

    /**
     * Full-screen focusable popup built from the tip layout; a tap anywhere on its content goes to
     * TipPopupClickListener with the popup itself.
     */
    public PopupWindow createTipPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_editcar_pop_tip, null);
        PopupWindow pp = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        pp.setFocusable(true);
        pp.update();
        view.setOnClickListener(new TipPopupClickListener(this, pp));
        return pp;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        carno = intent.getStringExtra("carno");
        carType = intent.getStringExtra("carType");
        if (AdCommonUtils.isEmpty(carno)) {
            isNewCar = true;

            String city = LocationUtils.getCurrentCityCode();
            List selectedCities = new ArrayList();
            selectedCities.add(city);

            String ci = CityManager.getInstance().getPlatePrefix(city);
            String cityName = AdCommonUtils.isEmpty(ci) ? "京" : ci;
            carType = "02";
            cityText.setText(cityName);

            carInfo = carInfoService.createCarInfo(null, carType, selectedCities);
            carInfo.setCityPrefix(cityName);

            carName = intent.getStringExtra("car_name");
            carLogo = intent.getStringExtra("car_logo");
            serialId = intent.getStringExtra("serial_id");
            brandId = intent.getStringExtra("brand_id");
            // Model name and logo are shown only when both are present and the name is not the
            // literal text "null"; otherwise the layout's default look stays.
            if (AdCommonUtils.isNotEmpty(carLogo) && AdCommonUtils.isNotEmpty(carName) && !"null".equals(carName)) {
                carNameText.setText(carName);
                carNameText.setTextColor(Color.BLACK);
                ImageLoaderUtils.getImageLoader().displayImage(carLogo, carLogoView);
            }
        } else {
            isNewCar = false;
            carInfo = carInfoService.loadCarInfo(carno, carType);
            VehicleRecord carRecord = VehicleStore.getVehicle(carno, carType);
            // A missing record leaves the model and nickname fields as laid out, while carInfo
            // still comes from loadCarInfo.
            if (carRecord != null) {
                carName = carRecord.getVehicleEntity().getCarName();
                carLogo = carRecord.getVehicleEntity().getCarLogo();
                if (AdCommonUtils.isNotEmpty(carLogo) && AdCommonUtils.isNotEmpty(carName) && !"null".equals(carName)) {
                    carNameText.setText(carName);
                    carNameText.setTextColor(Color.BLACK);
                    ImageLoaderUtils.getImageLoader().displayImage(carLogo, carLogoView);
                }
                String nickName = carRecord.getVehicleEntity().getNickName();
                if (AdCommonUtils.isNotEmpty(nickName)) {
                    nickNameEdit.setText(nickName);
                }
            }
        }
        showCarInfo(carInfo);
        // Posted 3600 ms after the form is first shown.
        handler.postDelayed(new DelayedHintRunnable(this), 3600L);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled screens and results without data are ignored for both request codes.
        if (resultCode == RESULT_OK && intent != null) {
            switch (requestCode) {
                case 12345:
                    ArrayList selectedCities = intent.getStringArrayListExtra("cityList");
                    // The user's own pick replaces the plate-derived choice, so no city is treated
                    // as added automatically any more.
                    selectedCity = "";
                    saveCityList(selectedCities);
                    break;
                case 12346:
                    selectedCar = (CarModel) intent.getSerializableExtra("__select_car_brand__");
                    carName = selectedCar.getCarName();
                    carLogo = selectedCar.getCarLogo();
                    serialId = String.valueOf(selectedCar.getSerialId());
                    brandId = String.valueOf(selectedCar.getBrandId());
                    carNameText.setText(carName);
                    carNameText.setTextColor(Color.BLACK);
                    // The default icon is set first, so a failed or skipped logo load still shows
                    // an image.
                    carLogoView.setImageResource(R.drawable.ic_btn_add_cat_type);

                    //如果返回的CARMODEL中原有logo字段不为空 直接使用
                    if (AdCommonUtils.isNotEmpty(selectedCar.getCarLogo()) && AdCommonUtils.canLoadRemoteImage()) {
                        ImageLoaderUtils.getImageLoader().displayImage(carLogo, carLogoView);
                        //如果返回的CARMODEL中原有logo字段为空 从SelectCar传递过来的Bundle中解析logo url
                    } else {
                        Bundle bundle = intent.getExtras();
                        String logoUrl = bundle.getString("__select_car_logo__");
                        if (AdCommonUtils.isNotEmpty(logoUrl)) {
                            Drawable drawable = DrawableUtils.loadDrawable(logoUrl);
                            carLogoView.setImageDrawable(drawable);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_left) {
            finish();
        } else {
            if (id == popupLayoutId) {
                cityPopup.dismiss();
            } else if (id == 117440515) {
                cityPopup.dismiss();
            } else if (id == R.id.select_car_type) {
                trackEvent("选择添加车型");
                Intent intent = new Intent(this, SelectCar.class);
                intent.putExtra("car_logo", true);
                startActivityForResult(intent, 12346);
            } else if (id == R.id.btn_right) {
                saveCar();
            } else if (id == R.id.tv_car_number_city) {
                // The keyboard is hidden before the prefix grid opens at the bottom of the screen.
                hideSoftKeyboard(tipsButton);
                cityPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            } else if (id == R.id.btn_x) {
                helpPopup.dismiss();
            } else if (id == R.id.btn_tips) {
                openFaq();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_car_info);
        // Only the layout is set here; the rest of the setup is handed to EditCarsInitTask through
        // AppConfig.execute.
        AppConfig.execute(new EditCarsInitTask(this));
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (parent instanceof GridView) {
            cityPopup.dismiss();
            String selectedCity = (String) parent.getItemAtPosition(position);
            this.cityText.setText(selectedCity);
            updateCityFromNumber();
            this.carNumberEdit.requestFocus();
            this.carNumberEdit.setSelection(carNumberEdit.getText().toString().length());
            this.handler.postDelayed(new FocusCarNumberRunnable(this), 300L);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // While the city popup is open the Back key only closes the popup and
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.cityPopup.isShowing()) {
            this.cityPopup.dismiss();
            handled = false;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the activity leaves the foreground.
        hideSoftKeyboard(tipsButton);
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The tip popup is scheduled 300 ms after each resume for as long as the "edit_car_tip1"
        // flag in "tip" stays false.
        if (!AdCommonUtils.getBoolean("tip", "edit_car_tip1", false)) {
            AppConfig.postDelayed(new ShowTipPopupRunnable(this), 300L);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Puts the cursor after the last character of the number each time the screen returns.
        this.carNumberEdit.setSelection(carNumberEdit.getText().toString().length());
    }

    /**
     * Commits presenter input and copies the plate in, then keeps the previous CarInfo so
     * compareRequirements can compare it with the result of updateCities. A non-empty error tip is
     * shown in a dialog, and depending on whether it mentions the engine number or the frame
     * number, completeField is run for "ein" or "vin" before the form is redrawn.
     */
    public void saveCityList(List selectedCities) {
        carInfoPresenter.commitInput();
        fillCarInfo(carInfo);
        CarInfo oldCarInfo = carInfo;
        carInfo = carInfoService.updateCities(carInfo, selectedCities);
        Map errorInfos = carInfoService.compareRequirements(oldCarInfo, carInfo);
        String errorTip = carInfoPresenter.buildErrorTip(errorInfos);
        if (AdCommonUtils.isNotEmpty(errorTip)) {
            UiUtils.showDialog("提示", errorTip);
            if (errorTip.contains("发动机")) {
                carInfoService.completeField("ein", carInfo);
            }
            if (errorTip.contains("车架")) {
                carInfoService.completeField("vin", carInfo);
            }
        }
        showCarInfo(carInfo);
        this.carNumberEdit.setSelection(carNumberEdit.getText().toString().length());
    }
}
