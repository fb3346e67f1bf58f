/*
 * An Android screen that collects a car's purchase year, price, insurance expiry month and plate
 * number, checks them, and moves on to the next calculation step. onInitView runs initAdWebViews,
 * initData and initUI in that order. initData stores the plate and phone from the launching intent
 * in the "chexian_daren" preferences, and initUI then reads that plate back. initUI fills the form
 * from intent extras or from values saved by an earlier submit. submitForm checks the input, saves
 * it, and opens CheXianJiSuanStepSpecial or CheXianJiSuanStep2 depending on the price. Year and
 * month come from a wheel dialog built by showDatePicker, and the plate prefix comes from
 * SelectCarNumerPrefix under request code 100.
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
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.common.chexian.R;
import cn.callalin.android.common.chexianjisuan.constant.InsurancePhoneType;
import cn.callalin.android.common.chexianjisuan.util.PickedDateEvent;
import cn.callalin.android.common.chexianjisuan.util.CheXianPriceValidator;
import cn.callalin.android.common.chexianjisuan.util.DateOptionsProvider;
import cn.callalin.android.common.chexianjisuan.ui.wheel.WheelView;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.phone.PhoneCallManager;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.core.utils.UrlParamBuilder;

import java.util.List;

public class CheXianJiSuanStep1 extends BaseLayoutActivity implements View.OnClickListener, View.OnFocusChangeListener {

	FrameLayout webViewContainer;

	/**
	 * Chooses between loading the bundled default page and showing the remote ad view at once; it
	 * defaults to true when the preference is unset.
	 */
	Boolean showDefaultAd;
	boolean bottomReceiveError;

	private View expiredPanel;
	private boolean netWorkEnabled;
	Context context;
	private EditText priceEdit;
	private TextView buyYearView;
	private TextView buyMonthView;
	private TextView carPrefixView;
	private EditText carNoEdit;
	private Button btnSubmit;

	/**
	 * onKeyDown finishes the activity only while this is 0.
	 */
	private int exitGuard;
	/**
	 * Follows the new-car checkbox and is saved on submit; the checks in submitForm use the
	 * panel's visibility instead.
	 */
	private boolean isNewCar;



	/**
	 * The view argument is ignored; toggleSoftInput shows the keyboard if it is hidden and hides
	 * it if it is shown.
	 */
	private void toggleKeyboard(View v) {
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * A checked box hides the expiry panel, and submitForm then skips the plate and month checks
	 * and does not save those two values.
	 */
	private void onNewCarChecked(View v) {
		CheckBox cb = (CheckBox) v;
		if (cb.isChecked()) {
			expiredPanel.setVisibility(View.GONE);
		} else {
			expiredPanel.setVisibility(View.VISIBLE);
		}
		this.isNewCar = cb.isChecked();
	}



	private String getScreenSize(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// For example, a 720 by 1280 screen gives "720x1280", which is added to the ad request
		// URL.
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}



	private void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			// getCurrentFocus can be null when nothing has focus; the exception is caught and
			// printed so that submitting still goes on.
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void submitForm() {
		// True when the panel is visible, that is when the car is not marked new; only then are
		// the plate and month checked and saved.
		boolean isCheckNewCar = this.expiredPanel.getVisibility() == View.VISIBLE;
		String byeyear = buyYearView.getText().toString();
		String carPrice = priceEdit.getText().toString();
		String expiredMonth = buyMonthView.getText().toString();
		// Joins the prefix text and the typed number, e.g. prefix "X" and "A12345" give "XA12345".
		String carNo = ((TextView) findViewById(R.id.tv_car_prefix)).getText() + carNoEdit.getText().toString();

		if (AdCommonUtils.isEmpty(byeyear)) {
			showMessage("购车年份不能为空！");
			return;
		}


		// The numeric check runs first so that Float.parseFloat below only sees text the validator
		// accepted.
		if (!CheXianPriceValidator.isNumeric(carPrice)) {
			showMessage("请输入正确的购车价格！");
			return;
		}

		float price = Float.parseFloat(carPrice);
		if (price <= 0) {
			showMessage("购车价格应大于0！");
			return;
		}

		if (isCheckNewCar) {
			// The plate is optional: it is checked only when something has been typed after the
			// prefix.
			if (!AdCommonUtils.isEmpty(carNoEdit.getText().toString()) && !AdCommonUtils.isValidCarNo(carNo)) {
				showMessage("请输入正确的车牌号！");
				return;
			}

			if (AdCommonUtils.isEmpty(expiredMonth)) {
				showMessage("保险到期月份不能为空！");
				return;
			}

			// Accepts months 1 to 12 inclusive; "13" or "0" shows the invalid-month message.
			if (AdCommonUtils.parseInt(expiredMonth) > 12 || AdCommonUtils.parseInt(expiredMonth) < 1) {
				showMessage("请输入有效月份！");
				return;
			}
		}

		hideKeyboard();

		// initUI restores these values on the next launch once "exists" is true; carno and
		// expiredMonth are written only for a used car, so older saved values stay for a new car.
		SharedPreferences sharedpreferences = this.getSharedPreferences("chexian_daren", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedpreferences.edit();
		edit.putString("year", byeyear);
		edit.putString("price", carPrice);
		edit.putBoolean("isNewCar", isNewCar);
		if (isCheckNewCar) {
			edit.putString("carno", carNo);
			edit.putString("expiredMonth", expiredMonth);
		}
		edit.putBoolean("exists", true);
		edit.commit();
		// Prices of 100 or more go to the special screen, e.g. 100 goes there while 99.5 sends the
		// broadcast and opens step 2.
		if (Float.parseFloat(carPrice) >= 100) {
			startActivity(new Intent(this, CheXianJiSuanStepSpecial.class));
		} else {
			// Plate and expiry month go into the broadcast even when the new-car box hid the
			// panel.
			Intent intent = new Intent("action_chexian_edit_car");
			intent.putExtra("chexianByeYear", byeyear);
			intent.putExtra("carPrice", carPrice);
			intent.putExtra("intent_real_carno", carNo);
			intent.putExtra("expiredMonth", expiredMonth);
			sendBroadcast(intent);

			startActivity(new Intent(this, CheXianJiSuanStep2.class));
		}
	}

	private void initAdWebViews() {
		webViewContainer = (FrameLayout) this.findViewById(R.id.web_view_container);

		this.showDefaultAd = AdCommonUtils.getBoolean("ad_share_name_20130523", "ad_share_key_20130523", Boolean.TRUE.booleanValue());
		netWorkEnabled = AdCommonUtils.getBoolean("ad_share_name_20130523", "net_work_key_20130523", true);
		final WebView defWebView = (WebView) this.findViewById(R.id.ad_default_web);
		final WebView adWebView = (WebView) this.findViewById(R.id.ad_web);
		AdCommonUtils.setupWebView(adWebView, netWorkEnabled);
		adWebView.getSettings().setJavaScriptEnabled(true);
		defWebView.getSettings().setJavaScriptEnabled(true);

		// Color 0 is fully transparent, so the layout behind shows through both pages.
		defWebView.setBackgroundColor(0);
		adWebView.setBackgroundColor(0);

		adWebView.setWebViewClient(new AdWebViewClient(this, adWebView, defWebView));
		defWebView.setWebViewClient(new DefaultWebViewClient(this));

		// The ad request URL ends with the screen size, and UrlParamBuilder then appends the
		// shared request parameters before loading.
		StringBuilder posTypeUrl = new StringBuilder("http://applet.adhost.example/applet?adtype=applet&adname=chexianjisuan&adsize=auto&adid=CXJS-A-09&screen=" + this.getScreenSize(this));
		UrlParamBuilder.appendCommonParams(posTypeUrl, "4.3", null, true, null);
		adWebView.loadUrl(posTypeUrl.toString());

		// When showDefaultAd is true, the local page goes into the default view and the
		// visibilities stay as the layout sets them; otherwise the ad view is shown and the
		// default view is hidden without loading anything.
		if (this.showDefaultAd) {
			defWebView.loadUrl("file:///android_asset/cxdr/default_page/insurance_default.htm");
		} else {
			adWebView.setVisibility(View.VISIBLE);
			defWebView.setVisibility(View.GONE);
		}
	}

	private void initData() {

		// Extras are stored even when absent; putString with null removes the key, so a stale
		// plate from an earlier launch is cleared.
		if (this.getIntent() != null) {
			String car_no = this.getIntent().getStringExtra("intent_real_carno");
			String phone_no = this.getIntent().getStringExtra("intent_real_phoneno");
			SharedPreferences sharedpreferences = this.getSharedPreferences("chexian_daren", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedpreferences.edit();
			edit.putString("intent_real_carno", car_no);
			edit.putString("intent_real_phoneno", phone_no);
			edit.commit();
		}

		PhoneCallManager phoneCallManager = PhoneCallManager.getInstance();
		// Sets a fallback number for each of five insurance types, then asks the manager to load
		// all five.
		PhoneCallManager.setDefaultPhone(InsurancePhoneType.OVER_ONE_HUNDRED_MM_PHONE.getValue(), "4000000001");
		PhoneCallManager.setDefaultPhone(InsurancePhoneType.PINGAN_BAO_JIA_PHONE.getValue(), "4000000001");
		PhoneCallManager.setDefaultPhone(InsurancePhoneType.YANGGUANG_BAO_JIA_PHONE.getValue(), "4000000000");
		PhoneCallManager.setDefaultPhone(InsurancePhoneType.DADI_CHE_XIAN_PHONE.getValue(), "4000000002");
		PhoneCallManager.setDefaultPhone(InsurancePhoneType.TAIPING_BAO_JIA_PHONE.getValue(), "4000000003");
		phoneCallManager.loadPhones(InsurancePhoneType.OVER_ONE_HUNDRED_MM_PHONE.getValue(), InsurancePhoneType.PINGAN_BAO_JIA_PHONE.getValue(), InsurancePhoneType.YANGGUANG_BAO_JIA_PHONE.getValue(), InsurancePhoneType.DADI_CHE_XIAN_PHONE.getValue(), InsurancePhoneType.TAIPING_BAO_JIA_PHONE.getValue());
	}

	private void initUI() {

		// showDatePicker builds its dialog from this context, so it must be set before any picker
		// can open.
		context = this;

		this.buyYearView = (TextView) findViewById(R.id.chexian_buy_year);
		this.priceEdit = (EditText) findViewById(R.id.chexian_price);
		this.buyMonthView = (TextView) findViewById(R.id.chexian_expired_month);

		this.carPrefixView = (TextView) findViewById(R.id.tv_car_prefix);
		this.carNoEdit = (EditText) findViewById(R.id.chexian_carno);
		expiredPanel = findViewById(R.id.chexian_expired_month_panel);
		btnSubmit = (Button) findViewById(R.id.btn_submit);

		// Current year and month are defaults that the intent or saved values below may replace.
		this.buyYearView.setText(String.valueOf(AdCommonUtils.getCurrentYear()));
		this.buyMonthView.setText(String.valueOf(AdCommonUtils.getCurrentMonth()));

		this.findViewById(R.id.chexian_carno).setOnClickListener(this);
		this.findViewById(R.id.chexian_newcar_checkbox).setOnClickListener(this);
		this.btnSubmit.setOnClickListener(this);
		this.findViewById(R.id.chexian_price_line).setOnClickListener(this);
		this.findViewById(R.id.line_right_month).setOnClickListener(this);
		this.findViewById(R.id.line_right_year).setOnClickListener(this);
		this.findViewById(R.id.chexian_carno_line).setOnClickListener(this);
		this.findViewById(R.id.tv_car_prefix).setOnClickListener(this);

		this.priceEdit.setOnFocusChangeListener(this);
		this.buyYearView.setOnClickListener(this);
		this.carNoEdit.setOnFocusChangeListener(this);
		this.buyMonthView.setOnClickListener(this);

		SharedPreferences sharedpreferences = this.getSharedPreferences("chexian_daren", Context.MODE_PRIVATE);

		Intent intent = getIntent();

		// Extras from a Cordova launch replace each field only when non-empty; otherwise saved
		// values from the last submit fill the whole form.
		if (intent.getBooleanExtra("fromCordova", false)) {
			String carPrice = intent.getStringExtra("carPrice");
			String buyYear = intent.getStringExtra("chexianByeYear");
			String expiredMonth = intent.getStringExtra("expiredMonth");

			if (AdCommonUtils.isNotEmpty(carPrice)) {
				this.priceEdit.setText(carPrice);
			}

			if (AdCommonUtils.isNotEmpty(buyYear)) {
				this.buyYearView.setText(buyYear);
			}

			if (AdCommonUtils.isNotEmpty(expiredMonth)) {
				this.buyMonthView.setText(expiredMonth);
			}

		} else if (sharedpreferences.getBoolean("exists", false)) {
			String buyYear = sharedpreferences.getString("year", "" + AdCommonUtils.getCurrentYear());
			String carPrice = sharedpreferences.getString("price", "");
			String expiredMonth = sharedpreferences.getString("expiredMonth", "" + AdCommonUtils.getCurrentMonth());
			String carNo = sharedpreferences.getString("carno", "");

			this.buyYearView.setText(buyYear);
			this.priceEdit.setText(carPrice);
			this.buyMonthView.setText(expiredMonth);

			if (!AdCommonUtils.isEmpty(carNo)) {
				// A saved plate is split after its first character, e.g. "XA12345" gives prefix
				// "X" and number "A12345".
				this.carPrefixView.setText(carNo.substring(0, 1));
				this.carNoEdit.setText(carNo.substring(1, carNo.length()));
			}
		}

		// The plate stored by initData overrides any plate restored above; without one, the
		// intent's city text becomes the prefix.
		String realCarNo = sharedpreferences.getString("intent_real_carno", "");
		if (!AdCommonUtils.isEmpty(realCarNo)) {
			this.carPrefixView.setText(realCarNo.substring(0, 1));
			this.carNoEdit.setText(realCarNo.substring(1, realCarNo.length()));
		} else {
			String realCarCity = intent.getStringExtra("intent_city");
			if (AdCommonUtils.isNotEmpty(realCarCity)) {
				this.carPrefixView.setText(realCarCity);
			}
		}
		TextView textView = (TextView) findViewById(R.id.tv_year);
		textView.setFocusable(true);
		textView.setFocusableInTouchMode(true);
		// Moves initial focus to a plain label, so no input field starts focused with its hint
		// cleared.
		textView.requestFocus();
		setTitleText("车险计算");
	}

	@Override
	protected void onInitView(Bundle savedInstanceState, View contentView) {
		// Runs before the three init steps, and initData must precede initUI because initUI reads
		// the plate that initData saved.
		CallalinConfig.init(getApplication());

		initAdWebViews();
		initData();
		initUI();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.chexian_jisuan_step1;
	}

	protected void onYearPicked(PickedDateEvent event) {
		// The picked value is cast to CharSequence and shown, then focus moves to the field.
		buyYearView.setText((CharSequence) event.value);
		buyYearView.setFocusableInTouchMode(true);
		buyYearView.requestFocus();
	}

	protected void onMonthPicked(PickedDateEvent event) {
		buyMonthView.setText((CharSequence) event.value);
		buyMonthView.setFocusableInTouchMode(true);
		buyMonthView.requestFocus();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Code 100 matches the prefix picker started from onClick; its result carries the chosen
		// text under "prefix".
		if (requestCode == 100 && resultCode == RESULT_OK) {
			Bundle b = data.getExtras();
			String prefix = b.getString("prefix");
			this.carPrefixView.setText(prefix);

			Editable etext = carNoEdit.getText();
			// With a number already typed the cursor moves to its end; with none, the field gets
			// focus and the keyboard is toggled open.
			if (etext.length() > 0) {
				Selection.setSelection(etext, etext.length());
			} else {
				carNoEdit.requestFocus();
				toggleKeyboard(carNoEdit);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		// The year and month rows and their text views open the same pickers; a tap on the plate
		// field itself does nothing here.
		if (v.getId() == R.id.line_right_month) {
			this.showDatePicker(false);
		} else if (v.getId() == R.id.line_right_year) {
			this.showDatePicker(true);
		}

		else if (v.getId() == R.id.chexian_carno) {
		}

		else if (v.getId() == R.id.chexian_newcar_checkbox) {
			this.onNewCarChecked(v);
		} else if (v.getId() == R.id.btn_submit) {
			submitForm();
		} else if (v.getId() == R.id.chexian_price_line) {
			this.priceEdit.requestFocus();
			this.priceEdit.selectAll();

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(priceEdit, InputMethodManager.SHOW_IMPLICIT);
		} else if (v.getId() == R.id.chexian_carno_line
				|| v.getId() == R.id.tv_car_prefix) {
			// The plate row and the prefix label both open the prefix picker, whose result arrives
			// in onActivityResult.
			final Intent selectprefix = new Intent(this,
					SelectCarNumerPrefix.class);

			startActivityForResult(selectprefix, 100);
		} else if (v == this.buyYearView) {
			this.showDatePicker(true);
		} else if (v == this.buyMonthView) {
			this.showDatePicker(false);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Registered only on the price and plate fields: on focus the hint is stored in the view's
		// tag and cleared, and on blur it is put back from the tag.
		final EditText edit = (EditText) v;
		if (!hasFocus) {
			edit.setHint(edit.getTag().toString());
		} else {
			edit.setTag(edit.getHint().toString());
			edit.setHint("");

			if (v == this.buyMonthView) {
				this.showDatePicker(false);
			} else if (v == this.buyYearView) {
				this.showDatePicker(true);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, even when exitGuard keeps the activity open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (exitGuard == 0) {
				finish();

			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * isYear picks the option list and title; the confirm listener gets the wheel, the list and
	 * isYear so it can read the chosen entry.
	 */
	public void showDatePicker(boolean isYear) {
		final List optionList;
		String title = "请选择年份";

		if (isYear) {
			optionList = DateOptionsProvider.getYears();
		} else {
			title = "请选择月份";
			optionList = DateOptionsProvider.getMonths();
		}

		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);

		View view = View.inflate(context, R.layout.dialog_datepicker, null);
		builder.setView(view);

		WheelView wv = (WheelView) view.findViewById(R.id.my_wheel);
		wv.setViewAdapter(new DateWheelAdapter(this, context, optionList));

		wv.addChangingListener(new DateWheelChangeListener(this));

		builder.setPositiveButton("确认", new DatePickConfirmListener(this, wv, optionList, isYear));

		builder.setNegativeButton("取消", new DatePickCancelListener(this));

		final AlertDialog ad = builder.create();
		// The size is set after show(), using 90% of the screen width and 70% of its height, e.g.
		// 1080x1920 gives a 972x1344 dialog.
		ad.show();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = ad.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7

		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		ad.getWindow().setAttributes(p);
	}

}
