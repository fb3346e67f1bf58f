/*
 * Activity form for a car's registration date, purchase price and insurance expiry month. initData
 * reads the "type" extra, loads the car from VehicleStore and, in "edit" mode, fills the fields
 * from the stored car. onClick handles every clickable view by id. Save validates the three
 * fields, writes them with VehicleStore.updateInsurance, and then opens the violation query
 * ("save") or broadcasts changes and opens the insurance calculator ("edit"). The two
 * question-mark icons share one tip popup whose text and image are swapped per icon, and the date
 * field opens a wheel date picker dialog.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.common.chexianjisuan.CheXianJiSuanStep1;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.ActivityRegistry;

import com.widget.time.DateWheelPicker;
import com.widget.time.ScreenInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddCarInsuranceActivity extends BaseActivity {

    private ImageView tipOneIcon;
    private ImageView tipTwoIcon;
    private ImageView tipImage;
    private EditText priceEdit;
    private EditText monthEdit;
    /**
     * Holds the registration date as yyyy-MM-dd text; the save branch reads it, and showDatePicker
     * reads it to set the picker's starting date.
     */
    TextView dateText;
    private TextView tipContent;
    private Button saveButton;
    private Button noEditButton;
    private PopupWindow tipPopup;
    /**
     * Stays null unless initData finds the car; while it is null, the save and skip buttons do
     * nothing.
     */
    private VehicleEntity vehicle;

    // 传递过来的type
    private String type = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car_info);
    }

    @Override
    protected void initEvents() {
        // NOTHING
    }

    /**
     * Every event is logged under the same category with a fixed prefix, so only the suffix tells
     * events apart.
     */
    private void logEvent(String value) {
        StatisticsUtils.onEvent(this, "quanguoweizhang", "#编辑车险信息# - " + value);
    }

    @Override
    protected void initViews() {
        setTitleText("添加车险信息");
        // 保存button
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        setButtonBackground(saveButton, 
                R.drawable.ic_btn_submit_nomal,
                R.drawable.ic_btn_submit_pressedl, 
                -1, 
                -1);
        // 暂不填写button
        noEditButton = (Button) findViewById(R.id.btn_noedit);
        noEditButton.setOnClickListener(this);
        setButtonBackground(noEditButton, 
                R.drawable.ic_btn_cancel_nomal,
                R.drawable.ic_btn_cancel_pressedl,
                -1, 
                -1);

        // 第一个问号
        tipOneIcon = (ImageView) findViewById(R.id.iv_tip_one);
        tipOneIcon.setOnClickListener(this);
        // 第二个问号
        tipTwoIcon = (ImageView) findViewById(R.id.iv_tip_two);
        tipTwoIcon.setOnClickListener(this);

        // 注册日期
        dateText = (TextView) findViewById(R.id.et_datetime);
        dateText.setOnClickListener(this);
        // 购车价格
        priceEdit = (EditText) findViewById(R.id.et_price);

        // 到期月份
        monthEdit = (EditText) findViewById(R.id.et_insurance_month);

        // 初始化问号弹窗
        initTipPopup();
    }

    // 问号弹窗的初始化
    private void initTipPopup() {
        // 提示气气泡框
        tipPopup = new PopupWindow(this);

        // 获取到popup上面的布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_pop_tip, null);
        // 图片
        tipImage = (ImageView) contentView.findViewById(R.id.iv_tip_img);
        // Hidden by default because only the first tip shows an image.
        tipImage.setVisibility(View.GONE);

        // 文字
        tipContent = (TextView) contentView.findViewById(R.id.tv_tip_content);
        // 关闭按钮
        contentView.findViewById(R.id.btn_x).setOnClickListener(this);

        tipPopup.setContentView(contentView);
        // 按屏幕宽度显示
        tipPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both dimensions match the parent, so the popup covers the whole window.
        tipPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        tipPopup.setTouchable(true);
        // 点击外部popup消失
        tipPopup.setOutsideTouchable(true);

        // 加入背景，点击外部可以消失
        tipPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * One handler serves the buttons, icons, date field and the popup's close button, chosen by
     * view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_save) {
            String dateStr = dateText.getText().toString();
            String priceStr = priceEdit.getText().toString();
            String monthStr = monthEdit.getText().toString();

            // 注册日期
            if (AdCommonUtils.isEmpty(dateStr)) {
                showToast("请填写注册日期");
                return;
            }
            // 车的价格
            if (AdCommonUtils.isEmpty(priceStr)) {
                showToast("请填写购车价格");
                return;
            } else {
                try {
                    // For example "abc" throws and shows the "correct price" toast, while "0" or
                    // "-5" parse but fail the greater-than-zero check.
                    float price = Float.parseFloat(priceStr);
                    if (price <= 0.0f) {
                        showToast("价格应大于0");
                        return;
                    }
                } catch (Exception e) {
                    showToast("请填写正确的价格");
                    return;
                }
            }
            if (AdCommonUtils.isEmpty(monthStr)) {
                showToast("请填写到期月份");
                return;
            } else {
                int mm;
                try {
                    // "3.5" fails to parse here. "13" parses but is rejected by the 1–12 range
                    // check below.
                    mm = Integer.parseInt(monthStr);
                } catch (Exception e) {
                    showToast("请填写正确的月份");
                    return;
                }
                if (mm > 12 || mm < 1) {
                    showToast("请填写正确的月份");
                    return;
                }
            }
            // If no car was found, or type is neither "save" nor "edit", a valid form does
            // nothing.
            if (vehicle != null) {
                // 如果是添加车辆
                if ("save".equals(type)) {
                    if (vehicle != null) {
                        // 保存车辆信息
                        VehicleStore.updateInsurance(vehicle, dateStr, Integer.parseInt(monthStr), Float
                                .parseFloat(priceStr));
                        openQueryAndFinish(vehicle);
                    } else {
                        showToast("添加失败");
                    }
                    // 编辑车险
                } else if ("edit".equals(type)) {
                    VehicleStore.updateInsurance(vehicle, dateStr, Integer.parseInt(monthStr), Float
                            .parseFloat(priceStr));

                    // Broadcast so other receivers learn that the insurance data was edited.
                    Intent intent = new Intent();
                    intent.setAction("content://callalin.aciton.editchexian");
                    sendBroadcast(intent);

                    // 跳转
                    Intent tiaozhuanintent = new Intent(this, CheXianJiSuanStep1.class);
                    // The calculator gets the raw field strings, not the parsed numbers.
                    tiaozhuanintent.putExtra("intent_real_carno", vehicle.getCarno());
                    tiaozhuanintent.putExtra("carPrice", priceStr);
                    tiaozhuanintent.putExtra("chexianByeYear", dateStr);
                    tiaozhuanintent.putExtra("fromCordova", true);
                    tiaozhuanintent.putExtra("expiredMonth", monthStr);
                    startActivity(tiaozhuanintent);
                    
                    logEvent("保存跳转到车险计算");
                    
                    // A second broadcast carries the car number and type with action "chexian" to
                    // announce the changed car info.
                    Intent mCityIntent = new Intent("cn.callalin.android.xiaomi.ACTION_CHANGE_CAR_INFO");
                    mCityIntent.putExtra("action", "chexian");
                    mCityIntent.putExtra("carno", vehicle.getCarno());
                    mCityIntent.putExtra("car_type", vehicle.getCarType());
                    sendBroadcast(mCityIntent);

                    finish();
                }
            }
        } else if (id == R.id.btn_noedit) {
            // 如果是添加车辆
            if (vehicle != null) {
                openQueryAndFinish(vehicle);
                finish();
            }
        } else if (id == R.id.et_datetime) {
            showDatePicker();
        } else if (id == R.id.btn_left) { 
            // After going back, activities registered under these three keys are closed as well as
            // this one.
            back(view);
            ActivityRegistry.finishActivity("car");
            ActivityRegistry.finishActivity("citys");
            ActivityRegistry.finishActivity("inputs");
            finish();
        } else if (id == R.id.iv_tip_one) {
            // 第一个问号
        	logEvent("注册日期内问号");
            // Html.fromHtml renders the h2 as a heading inside the shared tip text view.
            tipContent.setText(
                    Html.fromHtml("<html><h2>注册日期是什么？在哪里找？</h2>" +
                            "<span>注册日期为公安车管所将您的车辆信息录入系统的时间。" +
                            "您可以在“机动车行驶证”上找到（见下图红框）。</span>" +
                            "</html>"));
            tipImage.setVisibility(View.VISIBLE);
            // The popup is reused, so each tip must set the image visibility itself; this tip
            // shows the registration image and the second tip hides it.
            tipImage.setImageResource(R.drawable.zhuce);
            // Centered in the window of the clicked icon, with no offset.
            tipPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        } else if (id == R.id.iv_tip_two) {
            // 第二个问号
        	logEvent("车险到期页内问号");
            tipContent.setText(Html.fromHtml("<html><h2>为什么要填写车险到期月？</h2>" +
                    "<span>填写“车险到期月”是可以帮助您记录车险到期时间，" +
                    "在车险到期前为您发送友情提醒。" +
                    "“机动车保险单”中有车险截止时间，您只需要输入月份即可。</span>" +
                    "</html>"));
            tipImage.setVisibility(View.GONE);
            tipPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        } else if (id == R.id.btn_x) {
            tipPopup.dismiss();
        }

    }

    @Override
    protected void initData() {
        // 如果是传递进来的type
        Intent intent = getIntent();
        if (intent != null) {
            // The type extra picks the mode; any other value leaves vehicle null.
            type = intent.getExtras().getString("type");
            // 如果是添加车辆
            if ("save".equals(type)) {
                // The car is looked up by the "carno" and "carType" extras.
                vehicle = VehicleStore.findVehicle(intent.getExtras().getString("carno"),
                        intent.getExtras().getString("carType"));
                // 如果是编辑车险
            } else if ("edit".equals(type)) {
                setTitleText("编辑车险信息");
                // 隐藏暂不填写
                noEditButton.setVisibility(View.GONE);

                vehicle = VehicleStore.findVehicle(intent.getExtras().getString("carno"), intent.getExtras()
                        .getString("carType"));
                if (vehicle != null) {
                    dateText.setTextColor(Color.BLACK);
                    // 如果信息存在的话，读取车辆信息
                    String date = vehicle.getBuyYear();
                    // 注册日期
                    if (AdCommonUtils.isEmpty(date) || "null".equals(date)) {
                        date = "";
                    } else {
                        // A four-character value is a bare year, so -01-01 is appended to make it
                        // yyyy-MM-dd, the form showDatePicker parses.
                        if (date.length() == 4) {
                            date += "-01-01";
                        }
                    }
                    dateText.setText(date);

                    // 购车价格
                    float price = vehicle.getBuyPrice();
                    if (price > 0) {
                        // 整数价格不显示小数部分
                        int priceTimesTen = (int) price * 10;
                        if (priceTimesTen == 10.0f * price) {
                            // Integer division: 120 / 10 gives 12 with no decimal point.
                            priceEdit.setText(priceTimesTen / 10 + "");
                        } else {
                            priceEdit.setText(price + "");
                        }

                    } else {
                        priceEdit.setHint("请输入购车价格");
                    }

                    int expiredMonth = vehicle.getExpiredMonth();
                    // A month of zero or less counts as unset, so the hint is shown instead.
                    if (expiredMonth > 0) {
                        monthEdit.setTextColor(Color.BLACK);
                        monthEdit.setText(expiredMonth + "");
                    } else {
                        monthEdit.setHint("请选择您的车险到期月");
                    }
                }
            }
        }

    }

    /**
     * Opens the violation query for the car. The same extras are also broadcast with the add-car
     * action, so listeners learn that a car was added.
     */
    private void openQueryAndFinish(VehicleEntity vehicle) {
        Intent searchViolationIntent = new Intent(this, ViolationQueryActivity.class);
        searchViolationIntent.putExtra("carno", vehicle.getCarno());
        searchViolationIntent.putExtra("car_type", vehicle.getCarType());
        searchViolationIntent.putExtra("weizhang_type", 0);
        searchViolationIntent.setAction("content://callalin.action.addcar");
        startActivity(searchViolationIntent);
        // The copy has its component cleared, so the broadcast is matched by its action rather
        // than aimed at ViolationQueryActivity.
        Intent addCarIntent = new Intent(searchViolationIntent);
        addCarIntent.setComponent(null);
        sendBroadcast(addCarIntent);

        // Removing the edit-cars screen from the registry and finishing it keeps it from staying
        // behind the query screen.
        Activity editCarNoActivity = ActivityRegistry.activityMap
                .remove(EditCarsActivity.class);
        if (editCarNoActivity != null) {
            editCarNoActivity.finish();
        }
        finish();
    }

    @Override
    public String getStatName() {
        return "编辑车险";
    }

    private void showDatePicker() {
        View timepickerview = View.inflate(this, R.layout.library_timepicker, null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        DateWheelPicker timePicker = new DateWheelPicker(timepickerview);
        // 屏幕高度
        timePicker.screenHeight = screenInfo.getHeight();
        // Matches the yyyy-MM-dd form that initData writes into the date field.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateText.getText().toString();
        Calendar cal = Calendar.getInstance();
        try {
            // Empty or unparseable text throws ParseException, which is caught, so the calendar
            // keeps the current time and the picker opens on today.
            cal.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.MONTH is zero-based (January is 0) and is passed on unchanged.
        timePicker.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择时间");
        builder.setView(timepickerview);
        // The confirm listener gets this activity and the picker, and the cancel listener gets
        // only the activity.
        builder.setPositiveButton("确定", new DatePickerConfirmListener(this, timePicker));
        builder.setNegativeButton("取消", new DialogCancelListener(this));
        builder.show();
    }
}
