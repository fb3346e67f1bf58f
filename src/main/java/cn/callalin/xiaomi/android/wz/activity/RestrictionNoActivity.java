/*
 * Shows restriction reminders for a city marked as having no tail-number restriction. Intent
 * extras cityName, carno and rule feed initData, which builds one pager page and one dot indicator
 * per stored vehicle and loads the rule HTML into a WebView. A refresh button floats over the
 * window. Its tap starts a spinning animation and runs RefreshTask, while a city picked through
 * RestrictionsCityActivity runs CityChangeTask. The tasks receive this activity, and handleMessage
 * on the Handler built with this activity stops the spinner and acts on the message code.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.data.CityData;
import cn.callalin.android.core.thread.ThreadPool;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.weizhanglib.data.RestrictionInfo;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.util.RestrictionHtmlTemplates;

import java.util.ArrayList;
import java.util.List;

public class RestrictionNoActivity extends BaseActivity {

	private static final int REQUEST_CITY_SELECT = 100;

	private FrameLayout contentLayout;
	private Button refreshButton;

	/**
	 * The animation turns from 0 to 350 degrees around the view's center; initViews gives it a
	 * one-second duration and repeats it forever until handleMessage cancels it.
	 */
	private RotateAnimation rotateAnimation = new RotateAnimation(0, 350, RotateAnimation.RELATIVE_TO_SELF, 0.5F,
			RotateAnimation.RELATIVE_TO_SELF, 0.5F);

	/**
	 * Created with this activity as its callback, so messages posted to it arrive in
	 * handleMessage.
	 */
	Handler handler;
	City city;

	/**
	 * Parallel lists: index n in vehicleViews and indicatorViews belongs to the same vehicle.
	 */
	List vehicleViews = new ArrayList();
	List indicatorViews = new ArrayList();
	private ViewPager viewPager;
	private LinearLayout dotsLayout;

	private void trackEvent(String event) {
		StatisticsUtils.onEvent(this, "quanguoweizhang", "#限行提醒# - " + event);
	}

	private LinearLayout createTitleBar(String title) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(10, 0, 10, 0);
		layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_bg_rr_title_right));

		TextView headerText = new TextView(this);
		headerText.setText(title);
		headerText.setGravity(Gravity.CENTER);
		headerText.setTextColor(0xFFFFFFFF);
		headerText.setTextSize(18);
		layout.addView(headerText);
		return layout;
	}

	/**
	 * Children are added in the fixed order nickname, plate, address; handleMessage finds the
	 * address TextView by child index 2.
	 */
	public View createCarItemView(String carno, String nickName, String address) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		TextView nickNameText = new TextView(this);
		nickNameText.setText(nickName);
		nickNameText.setTextColor(0xFFFFFFFF);
		nickNameText.setTextSize(16);
		// Long nicknames are cut to one line of about six ems with a trailing ellipsis.
		nickNameText.setMaxEms(6);
		nickNameText.setEllipsize(TextUtils.TruncateAt.END);
		nickNameText.setSingleLine(true);
		nickNameText.setGravity(Gravity.CENTER);
		layout.addView(nickNameText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView carnoText = new TextView(this);
		carnoText.setText(carno);
		carnoText.setTextColor(0xFFFFFFFF);
		carnoText.setTextSize(14);
		carnoText.setGravity(Gravity.CENTER);
		layout.addView(carnoText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView addressText = new TextView(this);
		addressText.setText(address);
		addressText.setTextColor(0xFFFFFFFF);
		addressText.setTextSize(18);
		addressText.setGravity(Gravity.CENTER);
		addressText.setPadding(0, 10, 0, 0);
		layout.addView(addressText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	@Override
	protected void initViews() {
		setTitleText("限行提醒");
		setRightButtonText("切换城市");
		handler = new Handler(this);
		viewPager = (ViewPager) findViewById(R.id.vp_view);
		contentLayout = (FrameLayout) findViewById(R.id.fl_layout);
		dotsLayout = (LinearLayout) findViewById(R.id.group_dian);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		refreshButton = new Button(this);
		// onClick identifies the refresh button by this same literal id.
		refreshButton.setId(524290);
		refreshButton.setWidth((int) getResources().getDimension(R.dimen.layout_height_50));
		refreshButton.setHeight((int) getResources().getDimension(R.dimen.layout_height_50));
		refreshButton.setOnClickListener(this);
		refreshButton.setBackgroundResource(R.drawable.ic_refresh);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.marginBottom_10);
		layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.marginRight_10);
		// Added straight to the window so it floats at the bottom right above the activity's
		// layout.
		getWindow().addContentView(refreshButton, layoutParams);

		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	protected void clearData() {
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// Stays 0 when no vehicle matches carno, so the first page is selected.
		int currentId = 0;
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String cityName = bundle.getString("cityName");
				city = new City();
				city.setName(cityName);
				city.setCityCode(CityData.getCityCodeByName(cityName));

				// With no carno extra the empty string matches no plate. If several vehicles
				// match, the last match wins.
				String carno = "";
				if (bundle.containsKey("carno")) {
					carno = bundle.getString("carno");
				}

				WebView webView = (WebView) findViewById(R.id.guiding);
				String rule = intent.getExtras().getString("rule");
				// The rule is loaded only when it is not blank, by formatting it into the
				// RULE_HTML template.
				if (AdCommonUtils.isNotBlank(rule)) {
					webView.loadDataWithBaseURL("www.loaclhost.html",
							String.format(RestrictionHtmlTemplates.RULE_HTML, rule), "text/html", "utf-8", null);
				}

				List list = VehicleStore.getAllVehicles();
				if (!AdCommonUtils.isEmpty(list)) {
					int i = 0;
					int len = list.size();
					for (int n = i; n < len; n++) {
						VehicleEntity vehicle = (VehicleEntity) list.get(n);
						String carnoStr = vehicle.getCarno();
						if (carnoStr.equals(carno)) {
							currentId = n;
						}
						vehicleViews.add(createCarItemView(carnoStr, vehicle.getNickName(), cityName + " · "
								+ "非尾号限行城市"));
						View indicator = createIndicator();
						dotsLayout.addView(indicator);
						indicatorViews.add(indicator);
					}
				} else {
					// With no stored vehicles the content area shows only a title bar, and the
					// method returns before the pager adapter is set.
					contentLayout.removeAllViews();
					contentLayout.addView(createTitleBar(cityName + " · " + "非尾号限行城市"));
					return;
				}
			}
		}

		// Reached with empty lists when the intent has no extras; the indicator step is then
		// skipped.
		viewPager.setAdapter(pagerAdapter);
		if (AdCommonUtils.isNotEmpty(indicatorViews)) {
			((View) indicatorViews.get(currentId)).setEnabled(true);
			viewPager.setCurrentItem(currentId);
		}
	}

	public void refreshData() {
		ThreadPool.execute(new RefreshTask(this));
	}

	@Override
	public String getStatName() {
		return "限行界面";
	}

	@Override
	public boolean handleMessage(Message message) {
		// The spinner is cancelled for every message code, including unknown ones.
		rotateAnimation.cancel();
		switch (message.what) {
		// Message codes are 0 for a city without restriction, 1 to open the reminder screen for
		// the current city and close this one, and 2 for a new RestrictionInfo to display.
		case 0:
			showToast("此城市不限行！");
			break;
		case 1:
			if(city != null){
				Intent intent = new Intent(this, RestrictionRemindActivity.class);
				intent.putExtra("cityCode", city.getCityCode());
				startActivity(intent);
				finish();
			}
			break;
		case 2:
			if (message.obj != null) {
				RestrictionInfo rule = (RestrictionInfo) message.obj;
				// Only the address line of each vehicle page is rewritten; nicknames and plates
				// stay as built in initData.
				for (LinearLayout view : (List<LinearLayout>) vehicleViews) {
					TextView addressText = (TextView) view.getChildAt(2);
					addressText.setText(rule.getCityName() + " · " + "非尾号限行城市");
				}

				WebView webView = (WebView) findViewById(R.id.guiding);
				// A null rule keeps the HTML already in the WebView.
				if (rule.getRule() != null) {
					webView.loadDataWithBaseURL("www.loaclhost.html",
							String.format(RestrictionHtmlTemplates.RULE_HTML, rule.getRule()), "text/html", "utf-8",
							null);
				}
			}
			break;
		}

		// Returning false reports the message as not handled.
		return false;
	}

	public View createIndicator() {
		// Dots are 10 by 10 pixels with 5-pixel side and 10-pixel vertical margins, and start
		// disabled until selected.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
		View view = new View(this);
		view.setBackgroundDrawable(getResources().getDrawable(R.drawable.vp_indicator));
		layoutParams.leftMargin = 5;
		layoutParams.topMargin = 10;
		layoutParams.rightMargin = 5;
		layoutParams.bottomMargin = 10;
		view.setEnabled(false);
		view.setLayoutParams(layoutParams);
		return view;
	}

	/**
	 * Created when the activity is constructed; initData attaches it to the pager.
	 */
	public PagerAdapter pagerAdapter = new VehiclePagerAdapter(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a confirmed result for request 100 that carries data changes the city; a cancelled
		// picker leaves city unchanged.
		if (requestCode == REQUEST_CITY_SELECT && resultCode == Activity.RESULT_OK && data != null) {
			city = (City) data.getExtras().getParcelable("city");
			if (city != null) {
				String cityCode = city.getCityCode();
				ThreadPool.execute(new CityChangeTask(this, cityCode));
			}
		}
	}

	@Override
	public void onClick(View view) {

		// Without a network the picker is not opened, and the early return also skips
		// super.onClick.
		if (view.getId() == R.id.btn_right) {
			if (!AdCommonUtils.isNetworkAvailable()) {
				showToast("无网路连接...");
				return;
			}
			trackEvent("切换城市");
			startActivityForResult(new Intent(this, RestrictionsCityActivity.class), REQUEST_CITY_SELECT);
		} else if (view.getId() == 524290) {
			view.startAnimation(rotateAnimation);
			this.refreshData();
		}

		// Reached for both buttons, so the base class also sees these clicks.
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_restriction_remind_not);
	}

}
