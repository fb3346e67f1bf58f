/*
 * Shows one traffic violation passed in the launching intent: fine, points, place, time, danger
 * rating and reason, plus a map thumbnail, a statistics table, an ad web view and a comment
 * thread. onCreate pulls the record, type and vehicle city from the nested "bundle" extra.
 * initViews looks up the views and fills them from that record, so the record must be extracted
 * first. initData starts LoadViolationTask in the background, and onResume starts RefreshCityTask
 * when a vehicle city is known. onClick sends each button to sharing, expanding the type list, the
 * office lookup, insurance, feedback with a JSON report, comment posting, throttled refresh or the
 * full map.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.comment.view.MCCommentView;
import cn.callalin.android.common.chexianjisuan.CheXianJiSuanStep1;
import cn.callalin.android.core.base.TaskExecutor;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.core.utils.UrlParamBuilder;
import cn.callalin.android.feedback.EditFeedbackActivity;
import cn.callalin.android.weizhanglib.data.ViolationStatistics;
import cn.callalin.android.weizhanglib.entity.CityInputEntity;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.android.weizhanglib.manager.CityInputManager;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.adapter.ViolationTypeAdapter;
import cn.callalin.xiaomi.android.wz.config.WzConfig;
import cn.callalin.xiaomi.android.wz.util.RestrictionHtmlTemplates;
import cn.callalin.xiaomi.android.wz.util.ShareUtils;
import cn.callalin.xiaomi.android.wz.view.LocationImageView;
import cn.callalin.xiaomi.android.wz.view.MCWebView;
import cn.callalin.xiaomi.android.wz.view.MyScrollView;
import cn.callalin.xiaomi.android.wz.view.NonScrollListView;
import cn.callalin.xiaomi.android.wz.view.OnSizeChangedListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 单次违章详情
 */
public class ViolationInfoActivity extends BaseActivity implements OnSizeChangedListener {
	
	/**
	 * A value of 1 makes initViews show the disposed stamp. Any other value leaves the layout's
	 * default image.
	 */
	private int weizhangType; // 已处理 or 未处理
	WeizhangRecordEntity weizhangRecord;
	VehicleEntity vehicle;
	VehicleCityEntity vehicleCity;
	ViolationStatistics cityData;
	/**
	 * Backs violationTypeAdapter. moreButton switches between showing all entries and showing
	 * three. clearData empties and drops it.
	 */
	List violationTypes;
	/**
	 * refreshing and lastRefreshTime together stop a new refresh while one is running or within
	 * 3000 ms of the last one.
	 */
	boolean refreshing;
	private long lastRefreshTime;

	// 顶部标题
	private TextView forfeitText;
	private TextView scoreCutText;
	private ImageView stateImage;
	private TextView addressText;
	private TextView timeText;
	private RatingBar dangerBar;
	private LocationImageView mapImage;
	// 统计信息
	TextView myCountText;
	TextView cheyouCountText;
	TextView myPercentText;
	TextView cheyouPercentText;
	ViolationTypeAdapter violationTypeAdapter;
	NonScrollListView violationTypeList;
	Button moreButton;

	private TextView rulesText;
	private MCWebView adWebView;
	private Button addressButton;
	Button insuranceButton;
	private Button feedbackButton;
	// 基于评论系统的评论
	MCCommentView commentView;
	private Button submitButton;
	private EditText commentInput;

	MyScrollView scrollView;

	/**
	 * Passed to ShareUtils as the callback for the share action.
	 */
	ShareListener shareCallback = new ShareListener(this);
	private TableLayout statsTable;
	private ImageView noNetImage;
	private ImageView noNetImageSecond;
	LinearLayout noDataView;

	/**
	 * A negative fine or score shows "未知". Because string concatenation binds tighter than the
	 * ternary, the unit is added only to known values: fine 200 gives "200元", and fine -1 gives
	 * "未知".
	 */
	private void fillViolationInfo() {
		SpannableStringBuilder forfeitString = RestrictionHtmlTemplates.buildHighlightText(
				getString(R.string.format_forfeit),
				getResources().getColor(R.color.red),
				weizhangRecord.getFine() < 0 ? "未知" : weizhangRecord.getFine()
						+ "元"
				);
		SpannableStringBuilder scoreCutString = RestrictionHtmlTemplates.buildHighlightText(
				getString(R.string.format_score_cut),
				getResources().getColor(R.color.red),
				weizhangRecord.getScore() < 0 ? "未知" : weizhangRecord.getScore()
						+ "分"
				);
		forfeitText.setText(forfeitString);
		scoreCutText.setText(scoreCutString);
		addressText.setText(weizhangRecord.getAddress());
		timeText.setText(weizhangRecord.getTime());
		dangerBar.setRating(weizhangRecord.getDanger());
		rulesText.setText(weizhangRecord.getReason());
	}

	/**
	 * showStatsTable and showNoNetState are opposites. Exactly one of the stats table and the pair
	 * of no-network images is visible after either call.
	 */
	final void showStatsTable() {
		noNetImage.setVisibility(View.GONE);
		noNetImageSecond.setVisibility(View.GONE);
		statsTable.setVisibility(View.VISIBLE);
	}

	final void showNoNetState() {
		statsTable.setVisibility(View.GONE);
		noNetImage.setVisibility(View.VISIBLE);
		noNetImageSecond.setVisibility(View.VISIBLE);
	}

	/**
	 * The record's token identifies the comment thread. Any initialization failure is only
	 * printed, and commentView stays assigned.
	 */
	private void initCommentView() {
		commentView = (MCCommentView) findViewById(R.id.vinfo_commentview);
		String token = weizhangRecord.getToken();
		try {
			commentView.initialize2("车友吐嘈", "YOUR_COMMENT_APP_ID", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Combines the global WzConfig.cityCode with this record's token.
	 */
	private String buildShareUrl() {
		return "http://share.weizhang.example/address/index.html?cityCode=" + WzConfig.cityCode
				+ "&token=" + weizhangRecord.getToken();
	}

	@Override
	protected void initViews() {
		setRightButtonText("分享");
		addressButton = (Button) findViewById(R.id.vinfo_btn_address);
		feedbackButton = (Button) findViewById(R.id.vinfo_btn_feedback);
		insuranceButton = (Button) findViewById(R.id.vinfo_btn_chexian);
		addressButton.setOnClickListener(this);
		feedbackButton.setOnClickListener(this);
		insuranceButton.setOnClickListener(this);
        scrollView = (MyScrollView)findViewById(R.id.scrollview);
        scrollView.setOnSizeChangedListener(this);
        scrollView.setOnTouchListener(new ScrollTouchListener(this));
		forfeitText = (TextView) findViewById(R.id.violation_info_tv_forfeit);
		scoreCutText = (TextView) findViewById(R.id.violation_info_tv_score_cut);
		stateImage = (ImageView) findViewById(R.id.vinfo_iv_state);
		// This depends on weizhangType having been read in onCreate.
		if (weizhangType == 1) {
			stateImage.setImageResource(R.drawable.ic_disposed);
		}
		addressText = (TextView) findViewById(R.id.vinfo_tv_address);
		timeText = (TextView) findViewById(R.id.vinfo_tv_time);
		dangerBar = (RatingBar) findViewById(R.id.vinfo_star);
		mapImage = (LocationImageView) findViewById(R.id.vinfo_iv_map);
		mapImage.setOnClickListener(this);
		myCountText = (TextView) findViewById(R.id.vinfo_tv_my_count);
		cheyouCountText = (TextView) findViewById(R.id.vinfo_tv_cheyou_count);
		myPercentText = (TextView) findViewById(R.id.vinfo_tv_my_percent);
		cheyouPercentText = (TextView) findViewById(R.id.vinfo_tv_cheyou_percent);
		violationTypeList = (NonScrollListView) findViewById(R.id.vinfo_lv_violation_type);
		moreButton = (Button) findViewById(R.id.vinfo_btn_more);
		moreButton.setOnClickListener(this);
		rulesText = (TextView) findViewById(R.id.vinfo_tv_weizhang_rules);
		adWebView = (MCWebView) findViewById(R.id.vinfo_web_ad);

        StringBuilder adUrlBuilder = new StringBuilder("http://static.weizhang.example/asserts/javascript/advert-sdk/v1/#adid=26");
        // Common query parameters are appended to the base ad address before it is loaded.
        UrlParamBuilder.appendCommonParams(adUrlBuilder, "4.3", null, false, null);
		adWebView.loadUrl(adUrlBuilder.toString());

		submitButton = (Button) findViewById(R.id.view_input_btn_submit);
		submitButton.setOnClickListener(this);
		submitButton.setText("发表");
		commentInput = (EditText) findViewById(R.id.view_input_dt_content);
		statsTable = (TableLayout) findViewById(R.id.vinfo_table_tongji_info);
		noNetImage = (ImageView) findViewById(R.id.vinfo_iv_no_net);
		noNetImageSecond = (ImageView) findViewById(R.id.vinfo_iv_no_net1);
		noDataView = (LinearLayout) findViewById(R.id.vinfo_iv_no_data);
		// These run last because they write into the views looked up above.
		fillViolationInfo();
		initCommentView();
	}

	@Override
	public void onSizeChanged(View scrollView, int x, int y, int oldx,
			int oldy) {

	}

    /**
     * getLocationInWindow gives the comment view's window y. Adding the current scrollY turns that
     * into a content offset, and 100dip is subtracted to leave room above it. For example, window
     * y 1500, scrollY 400 and 100dip = 300px give scrollTo(0, 1600).
     */
    @Override
    public void scrollToComment() {
        int[] location = new int [2];
        commentView.getLocationInWindow(location);
        scrollView.scrollTo(0, location[1] + scrollView.getScrollY() - AdCommonUtils.dipToPx(100));
        commentInput.requestFocus();
    }

    @Override
    public void onScrollStop() {

    }

    @Override
	public String getStatName() {
		return "";
	}

	@Override
	protected void clearData() {
		if (violationTypes != null) {
			violationTypes.clear();
			violationTypes = null;
		}
	}

	@Override
	protected void initData() {
		// The map thumbnail takes "longitude,latitude", for example "116.4,39.9", and the
		// statistics then load off the UI thread.
		showLoading();
		mapImage.setMapView(weizhangRecord.getLongitude() + "," + weizhangRecord.getLatitude());
		TaskExecutor.execute(new LoadViolationTask(this));
	}

	private void openMap(){
		double latitude  = this.weizhangRecord.getLatitude();
		double longitude = this.weizhangRecord.getLongitude();
		// The map screen gets the record's coordinates and the text from getFrequency.
		String address = weizhangRecord.getFrequency();
		Intent i = new Intent(this, MCMapActivity.class);
		i.putExtra("longitude", longitude);
		i.putExtra("latitude", latitude);
		i.putExtra("fuck", address);
		startActivity(i);
	}

    @Override
	public void onClick(View v) {
		if (v == rightButton) {
			ShareUtils.share(this, shareCallback, R.id.share_btn_more,
					buildShareUrl(), "#单次 未处理/历史 违章详情页# - 单次违章详情页");
		} else if (v == moreButton) {
			// The button's own label holds the toggle state: the collapsed state shows three rows,
			// and expanding shows every entry in violationTypes.
			if (moreButton.getText().equals("查看更多 >")) {
				violationTypeAdapter.setCount(violationTypes.size());
				moreButton.setText("收起 >");
			} else {
				violationTypeAdapter.setCount(3);
				moreButton.setText("查看更多 >");
			}
		} else if (v == addressButton) {
			Bundle bundle = new Bundle();
			// Without a vehicle city, JiaoGuanJuActivity is started with an empty bundle.
			if (vehicleCity != null) {
				bundle.putString("city_code", vehicleCity.getCityCode());
			}
			launchActivity(JiaoGuanJuActivity.class, bundle);
		} else if (v == insuranceButton) {
			openInsurance();
		}else if (v == feedbackButton) {
			Intent intent = new Intent(this, EditFeedbackActivity.class);
			final String json = buildReportJson(vehicleCity, weizhangRecord,
					vehicleCity != null ? vehicleCity.getCityName() : null);
			if (AdCommonUtils.isNotEmpty(json)) {
				intent.putExtra("other_info", json);
			}
			startActivity(intent);
		} else if (v == submitButton) {
			// Blank or whitespace-only input is rejected. After a send attempt the input is
			// cleared, even if sendComment threw.
			if (TextUtils.isEmpty(commentInput.getText().toString().trim())) {
				showToast("请输入评论内容");
			}else {
				try {
					commentView.sendComment(commentInput.getText().toString()
							.trim(), null, new CommentCallback(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
				commentInput.setText("");
			}
		} else if (v == refreshButton) {
			// refreshing stays true until something clears it, and until then every tap only shows
			// the too-frequent toast.
			if (!refreshing && canRefresh()) {
				refreshing = true;
				lastRefreshTime = System.currentTimeMillis();
				initData();
				commentView.refresh();
			} else {
				Toast.makeText(getApplicationContext(), "您的刷新过于频繁，请稍后再试。", Toast.LENGTH_SHORT).show();
			}
		}else if (v == mapImage) {
			openMap();
		}else {
			super.onClick(v);
		}
	}

	/**
	 * lastRefreshTime starts at 0, so the first refresh passes. For example, a refresh at t=10000
	 * followed by a tap at t=12500 gives 2500 < 3000, which is refused.
	 */
	private boolean canRefresh() {
		return System.currentTimeMillis() - lastRefreshTime >= 3000;
	}

	/**
	 * Requires both vehicle and vehicleCity. An empty purchase year, or the literal text "null",
	 * sends the user to AddCarInsuranceActivity in edit mode to fill in details. Otherwise the
	 * calculator opens with the price, year and expiry month passed as strings.
	 */
	private void openInsurance(){


		if (vehicleCity != null && vehicle != null) {
			if (AdCommonUtils.isEmpty(vehicle.getBuyYear()) || "null".equals(vehicle.getBuyYear())) {
				Intent intent = new Intent(this, AddCarInsuranceActivity.class);
				intent.putExtra("carno", vehicle.getCarno());
				intent.putExtra("carType", vehicle.getCarType());
				intent.putExtra("type", "edit");

				startActivity(intent);

			} else {
				Intent intent = new Intent(this, CheXianJiSuanStep1.class);
				intent.putExtra("intent_real_carno", vehicle.getCarno());
				intent.putExtra("carPrice", ""+vehicle.getBuyPrice());
				intent.putExtra("chexianByeYear", vehicle.getBuyYear());
				intent.putExtra("fromCordova", true);
				intent.putExtra("expiredMonth",""+vehicle.getExpiredMonth());
				startActivity(intent);
			}

		} else {
			showToast("车辆信息有误");
		}

	}

	/**
	 * Builds {carInfo, userInfo, weizhangInfo}. The inner carInfo field is the input name/value
	 * map serialised as a string, not a nested object. Each section has its own try, so a failure
	 * leaves only that section partial. A null vehicle city or record yields an empty object for
	 * that section.
	 */
	public String buildReportJson(VehicleCityEntity vehicleCity, WeizhangRecordEntity weizhangRecord, String cityName){
		JSONObject jsonCar = new JSONObject();
		if (vehicleCity != null) {
			try {
				JSONObject jsonCarInfo = new JSONObject();
				List<CityInputEntity> list = CityInputManager.getInstance().getCityInputs(
						this.vehicleCity);
				for (CityInputEntity entity : list) {
					jsonCarInfo.put(entity.getInputName(),
							entity.getInputValue());
				}
				jsonCar.put("carNumber", vehicleCity.getCarno());
				jsonCar.put("cityCode", vehicleCity.getCityCode());
				jsonCar.put("cityName", vehicleCity.getCityName());
				jsonCar.put("carInfo", jsonCarInfo.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		JSONObject jsonCity = new JSONObject();
		try {
			// With org.json, putting a null value removes the key, so a null cityName leaves
			// userInfo as {}.
			jsonCity.put("cityName", cityName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONObject jsonWeizhang = new JSONObject();
		if (weizhangRecord !=null) {
			try {
				jsonWeizhang.put("time", weizhangRecord.getTime());
				jsonWeizhang.put("address", weizhangRecord.getAddress());
				jsonWeizhang.put("score", weizhangRecord.getScore());
				jsonWeizhang.put("fine", weizhangRecord.getFine());
				jsonWeizhang.put("result", weizhangRecord.getResult());
				jsonWeizhang.put("reason", weizhangRecord.getReason());

			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}



		JSONObject jsonTotal = new JSONObject();
		try {
			jsonTotal.put("carInfo", jsonCar);
			jsonTotal.put("userInfo", jsonCity);
			jsonTotal.put("weizhangInfo", jsonWeizhang);
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.debug("ReportInfo", jsonTotal.toString());
		return jsonTotal.toString();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras, or this call throws. Without the inner "bundle",
		// the record and vehicle city stay null.
		Bundle innerBundle = getIntent().getExtras().getBundle("bundle");
		if (innerBundle != null) {
			weizhangType = innerBundle.getInt("weizhang_type");
			weizhangRecord = (WeizhangRecordEntity) innerBundle.getSerializable("weizhang_record");
			vehicleCity = (VehicleCityEntity) innerBundle.getSerializable("vehicle_city");
		}
		setContentView(R.layout.activity_violation_info);
		setTitleText(getString(R.string.text_violation_info));
		initTitleBar();
	}

	@Override
	protected void onDestroy() {
		// The comment view is released before the base class tears the activity down.
		if (commentView != null) {
			commentView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Every resume refreshes the comment view and, when a vehicle city is known, refreshes the
		// city data in the background.
		if (this.commentView != null) {
			this.commentView.refreshView();
		}
		if (vehicleCity != null) {
			TaskExecutor.execute(new RefreshCityTask(this));
		}
		super.onResume();
	}



}
