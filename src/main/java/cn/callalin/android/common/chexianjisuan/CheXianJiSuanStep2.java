/*
 * Collects the driver's mobile number, name, sex and birthday for the car-insurance calculation,
 * prefilling the fields from the "chexian_daren" preferences and saving them back there on submit.
 * initUI wires the views, restores saved values and loads an embedded web page. Tapping the
 * birthday opens showDatePicker. It builds year, month and day lists, and as a side effect the
 * build methods record the default positions in the index fields, which the picker applies once
 * the dialog is shown. submitForm validates the fields in a fixed order, stores them, opens Step3
 * and, when the gift-insurance box is ticked, starts a background submission thread.
 */
package cn.callalin.android.common.chexianjisuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.callalin.android.common.chexian.R;
import cn.callalin.android.common.chexianjisuan.ui.wheel.WheelView;
import cn.callalin.android.common.chexianjisuan.util.CheXianPriceValidator;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.core.utils.UrlParamBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CheXianJiSuanStep2 extends BaseLayoutActivity implements View.OnFocusChangeListener {

    /**
     * Written only by the build*Items methods when the parsed birthday matches an entry, and read
     * at the end of showDatePicker; with no match they keep their previous value, which starts at
     * 0.
     */
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;

    // view
    private EditText phoneEdit;
    private EditText nameEdit;
    private RadioGroup sexGroup;
    private CheckBox zengxianCheck;
    TextView birthdayText;

    /**
     * 异步提交赠险信息
     *
     * @param userName 姓名
     * @param sexIndex 性别（0女1男）
     * @param mobile   手机号码
     * @param birthday 生日
     */
    private void submitInsuranceRequest(String userName, int sexIndex, String mobile, String birthday) {
        // start() returns at once, so submitForm does not wait for the submission.
        new QuoteRequestThread(this, userName, sexIndex, mobile, birthday).start();
    }

    /**
     * @param year 生日 年
     */
    private List buildYearItems(int year) {
        // Always builds 50 years, counting down from the current year: if the current year is Y,
        // item 0 is Y and item 49 is Y-49. A birthday year of Y-30 sets yearIndex to 30, while -1
        // or a year older than Y-49 leaves it unchanged.
        List yearItems = new ArrayList();
        Calendar date = Calendar.getInstance();
        int max = date.get(Calendar.YEAR);
        for (int i = 0; i < 50; i++) {
            if (year == max) {
                this.yearIndex = i;
            }
            // The display text and the value are the same year string.
            yearItems.add(new WheelItem(max + "", max + ""));
            max--;
        }
        return yearItems;
    }

    /**
     * Months are zero-padded, "01" to "12", and a month of 3 gives the item "03" and monthIndex 2.
     */
    private List buildMonthItems(int month) {
        List monthItems = new ArrayList();
        for (int i = 1; i <= 12; i++) {
            WheelItem item;
            if (i >= 10) {
                item = new WheelItem(i + "", i + "");
            } else {
                item = new WheelItem("0" + i, "0" + i);
            }
            if (month == i) {
                // 默认选中月份
                this.monthIndex = i - 1;
            }
            monthItems.add(item);
        }
        return monthItems;
    }

    /**
     * The list always has 31 entries, independent of the month. A day of 7 gives "07" and dayIndex
     * 6.
     */
    private List buildDayItems(int day) {
        List dayItems = new ArrayList();
        for (int i = 1; i <= 31; i++) {
            if (i < 10) {
                dayItems.add(new WheelItem("0" + i, "0" + i));
            } else {
                dayItems.add(new WheelItem(i + "", i + ""));
            }
            if (day == i) {
                // 默认选中号
                this.dayIndex = i - 1;
            }
        }
        return dayItems;
    }

    /**
     * getCurrentFocus returns null when no view has focus. The resulting exception is caught and
     * printed here, so goBack still continues.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects the birthday text as year-month-day separated by hyphens. Empty text leaves year,
     * month and day at -1, so no list entry matches and the wheels reuse the stored indices.
     */
    final void showDatePicker() {
        String birthday = birthdayText.getText().toString();
        int year = -1;
        int month = -1;
        int day = -1;
        if (AdCommonUtils.isNotEmpty(birthday)) {
            year = AdCommonUtils.parseInt(birthday.split("-")[0], -1);
            month = AdCommonUtils.parseInt(birthday.split("-")[1], -1);
            day = AdCommonUtils.parseInt(birthday.split("-")[2], -1);
        }
        List yearItems = buildYearItems(year);
        List monthItems = buildMonthItems(month);
        List dayItems = buildDayItems(day);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择日期");
        View view = View.inflate(this, R.layout.date_time_selector, null);
        builder.setView(view);

        // The layout ids say date, hour and minute, but here they hold year, month and day.
        final WheelView yearWheel = (WheelView) view.findViewById(R.id.wheel_date);
        final WheelView monthWheel = (WheelView) view.findViewById(R.id.wheel_hour);
        final WheelView dayWheel = (WheelView) view.findViewById(R.id.wheel_minute);

        YearWheelAdapter yearAdapter = new YearWheelAdapter(this, this, yearItems);
        yearWheel.setViewAdapter(yearAdapter);
        final MonthWheelAdapter monthAdapter = new MonthWheelAdapter(this, this, monthItems);
        monthWheel.setViewAdapter(monthAdapter);
        DayWheelAdapter dayAdapter = new DayWheelAdapter(this, this, dayItems);
        dayWheel.setViewAdapter(dayAdapter);

        // The confirm listener gets each list with its wheel so it can map the chosen positions
        // back to item values.
        builder.setPositiveButton("确认", new BirthdayPickConfirmListener(this, yearItems, yearWheel, monthItems, monthWheel, dayItems, dayWheel));
        builder.setNegativeButton("取消", new DatePickCancelListener(this));
        AlertDialog dialog = builder.create();
        Calendar date = Calendar.getInstance();
        // These today-based positions are replaced by the stored indices after the dialog is shown
        // and resized below.
        monthWheel.setCurrentItem(date.get(Calendar.MONTH));
        dayWheel.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        dialog.show();

        Window window = dialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The dialog is sized to 70% of the display height and 90% of its width, so a 1920x1080
        // display gives 1344 by 972. The new attributes are applied after show().
        p.height = (int) (display.getHeight() * 0.7);
        p.width = (int) (display.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p);

        yearWheel.setCurrentItem(this.yearIndex);
        monthWheel.setCurrentItem(this.monthIndex);
        dayWheel.setCurrentItem(this.dayIndex);
    }

    /**
     * Restores the fields from the same preference keys that submitForm writes.
     */
    private void initUI() {
        this.phoneEdit = (EditText) findViewById(R.id.et_phonenum);
        // Both text fields share onFocusChange, which parks the hint in the view tag while the
        // field has focus.
        this.phoneEdit.setOnFocusChangeListener(this);
        this.birthdayText = (TextView) findViewById(R.id.et_userbirthday);
        this.nameEdit = (EditText) findViewById(R.id.et_username);
        this.nameEdit.setOnFocusChangeListener(this);
        this.sexGroup = (RadioGroup) findViewById(R.id.rg);
        findViewById(R.id.btn_submit).setOnClickListener(new SubmitClickListener(this));
        this.zengxianCheck = (CheckBox) findViewById(R.id.check_zengxian);
        this.zengxianCheck.setOnCheckedChangeListener(new InsuranceCheckedListener(this));
        SharedPreferences sp = getSharedPreferences("chexian_daren", Context.MODE_PRIVATE);
        String mobile = sp.getString("mobile", "");
        String userName = sp.getString("userName", "");
        // With no saved value, sex defaults to 1, which selects the male button.
        int sexIndex = sp.getInt("sexIndex", 1);
        String birthday = sp.getString("birthday", "");
        if (!AdCommonUtils.isEmpty(mobile)) {
            this.phoneEdit.setText(mobile);
        }
        if (!AdCommonUtils.isEmpty(userName)) {
            this.nameEdit.setText(userName);
        }
        if (AdCommonUtils.isNotEmpty(birthday)) {
            this.birthdayText.setText(birthday);
        }
        RadioButton male = (RadioButton) findViewById(R.id.radio_male);
        RadioButton female = (RadioButton) findViewById(R.id.radio_female);
        if (sexIndex == 1) {
            male.setChecked(true);
        } else {
            female.setChecked(true);
        }
        this.birthdayText.setOnClickListener(new BirthdayClickListener(this));
        // Puts the cursor at the end of a prefilled name.
        Editable editable = this.nameEdit.getText();
        int codestart = editable.length();
        if (codestart > 0) {
            Selection.setSelection(editable, editable.length());
        }

        WebView webView = (WebView) findViewById(R.id.webview);
        // A colour of 0 makes the web view background transparent.
        webView.setBackgroundColor(0);
        AdCommonUtils.setupWebView(webView, true);
        webView.setWebViewClient(new StepWebViewClient(this));
        StringBuilder url = new StringBuilder("http://applet.example/product/chexian.example/zengxian/");
        // UrlParamBuilder appends its query parameters to the builder in place before the page
        // loads.
        UrlParamBuilder.appendParams(url, "4.3", null, false, null);
        webView.loadUrl(url.toString());
        setTitleText("车险计算");
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, View rootView) {
        initUI();
    }

    @Override
    protected void goBack() {
        // Hides the soft keyboard before the base class handles the back navigation.
        hideKeyboard();
        super.goBack();
    }

    /**
     * Runs the checks in order, and the first failure shows one message and stops: phone format,
     * empty name, name format, name longer than 10, name shorter than 2, then a missing birthday
     * when the gift box is ticked. For example, a valid phone with the name "A" passes the first
     * three checks only if isValidName accepts it, and then fails the length-below-2 check.
     */
    protected void submitForm() {
        String mobile = this.phoneEdit.getText().toString();
        String userName = this.nameEdit.getText().toString();
        String birthday = this.birthdayText.getText().toString();
        if (!CheXianPriceValidator.isValidPhone(mobile)) {
            CheXianPriceValidator.showTip(this, "请输入合法的手机号码！");
        } else if (AdCommonUtils.isEmpty(userName)) {
            AdCommonUtils.showToast(this, "姓名不能为空！");
        } else if (!CheXianPriceValidator.isValidName(userName)) {
            AdCommonUtils.showToast(this, "请输入正确的姓名！");
        } else if (userName.length() > 10) {
            AdCommonUtils.showToast(this, "您输入的姓名过长！");
        } else if (userName.length() < 2) {
            AdCommonUtils.showToast(this, "请输入正确的姓名！");
        } else if (this.zengxianCheck.isChecked() && AdCommonUtils.isEmpty(birthday)) {
            AdCommonUtils.showToast(this, "生日不能为空！");
        } else {
            // Sex is 1 only when the male button is checked. Otherwise, including when nothing is
            // checked, it is 0.
            int sexIndex = 0;
            if (this.sexGroup.getCheckedRadioButtonId() == R.id.radio_male) {
                sexIndex = 1;
            }
            SharedPreferences.Editor e = getSharedPreferences("chexian_daren", Context.MODE_PRIVATE).edit();
            e.putString("mobile", mobile);
            e.putString("userName", userName);
            e.putInt("sexIndex", sexIndex);
            e.putString("birthday", birthday);
            // commit writes synchronously, so Step3, which reads "mobile" from these preferences,
            // sees the new values.
            e.commit();
            // Step3 is started before the optional submission thread, and this activity is not
            // finished.
            startActivity(new Intent(this, CheXianJiSuanStep3.class));
            if (this.zengxianCheck.isChecked()) {
                this.submitInsuranceRequest(userName, sexIndex, mobile, birthday);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chexian_jisuan_step2;
    }

    @Override

    public void onFocusChange(View v, boolean hasFocus) {
        // Assumes the view is one of the two EditTexts registered in initUI. A focus loss restores
        // the hint from the tag that the earlier focus gain stored.
        EditText edit = (EditText) v;
        if (!hasFocus) {
            edit.setHint(edit.getTag().toString());
        } else {
            edit.setTag(edit.getHint().toString());
            edit.setHint("");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back goes to the parent activity when this one is hosted inside another. Otherwise it
        // falls through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Activity group = getParent();
                if (group != null) {
                    ret = group.onKeyDown(keyCode, event);
                    break;
                }
                // 没有父 Activity 时按默认方式处理
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }

        return ret;
    }
}
