/*
 * Shows a form for requesting the price of a car serial and turns it into a stored order. onCreate
 * binds the views and click handlers, then afterViews reads the serial from the intent, starts
 * CompeteSerialLoader and the ad preload, and fills the city, name and phone from the current area
 * and saved prefs. Tapping commit or finish runs commit, which validates the fields, builds one
 * Order on the UI thread and hands it to postDataToDb on a background executor. postDataToDb saves
 * and submits the order, then posts showCommit back to the UI thread. A city picked in
 * AreaActivity comes back through onActivityResult and replaces the city used by later commits.
 */
package cn.callalin.bitauto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.controller.CompeteSerialLoader;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.controller.QueryAfterController;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Order;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.validator.UserNameValidator;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import com.andreabaccega.widget.FormEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 询底家
 */
public class GetRealPriceSerialActivity extends BaseCustomActionBarFragmentActivity {

	/**
	 * Must match the request code passed in choseCityBg (literal 0), or onActivityResult will
	 * ignore the chosen city.
	 */
	public static final int REQUEST_CODE_LOCATION = 0;

	ImageView carLogoView;
	FormEditText ameEdit;
	LinearLayout llMainContent;
	FormEditText telEdit;
	Button commitButton;
	RelativeLayout choseCityBg;
	LinearLayout llMsgNoData;
	TextView localCityName;
	TextView tvCarName;
	LinearLayout llMsgNetError;
	ImageView ivBanner;
	TextView tvSerialName;
	TextView tvMessage;
	LinearLayout llMsgLoading;
	UserInfoPrefs userInfoPrefs;
	private SerialEntity serialEntity;
	private CarEntity carEntity;
	/**
	 * Generated once per screen in onCreate as a UUID with its dashes removed, giving 32 hex
	 * characters. The same id goes into the Order and, after success, to queryAfterController, so
	 * one commit's order and its follow-up share it.
	 */
	private String orderId;

	/**
	 * 提交订单的入口
	 */
	private OrderEntrance orderEntrance;

	private OrderController orderController;
	private CompeteSerialLoader competeSerialLoader;
	private ProgressDialog progressDialog;
	private CityEntity cityEntity;
	/**
	 * Set only from AreaActivity's result; when non-empty, commit logs an extra city-switch
	 * statistics event.
	 */
	private String cityEntrance;
	/**
	 * Stored as the order's submit point and used by showCommit to pick which alert flag to set;
	 * in this class it is only assigned here.
	 */
	private int orderType = OrderType.GET_PRICE_SERIAL.getId();
	/**
	 * Stays false unless the launching intent carries a recommend extra; it is copied into the
	 * built order.
	 */
	private boolean recommend = false;
	private QueryAfterController queryAfterController;
	private ScrollView scrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bitauto__activity_get_real_price_serial);

		orderId = UUID.randomUUID().toString().replaceAll("-", "");
		// The entrance extra is optional; when absent, orderEntrance stays null and is passed as
		// null to addOrderEntranceInfo and buildOrderEventName.
		if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("orderEntrance")){
			orderEntrance = (OrderEntrance) getIntent().getExtras().getSerializable("orderEntrance");
		}
		if (getIntent().getExtras() != null) {
			recommend = getIntent().getExtras().getBoolean("recommend", recommend);
		}
		// 拿到view
		carLogoView = (ImageView) findViewById(R.id.carLogoView);
		ameEdit = (FormEditText) findViewById(R.id.ameEdit);
		llMainContent = (LinearLayout) findViewById(R.id.llMainContent);
		telEdit = (FormEditText) findViewById(R.id.telEdit);
		commitButton = (Button) findViewById(R.id.commitButton);
		choseCityBg = (RelativeLayout) findViewById(R.id.choseCityBg);
		llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
		localCityName = (TextView) findViewById(R.id.localCityName);
		tvCarName = (TextView) findViewById(R.id.tvCarName);
		llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
		ivBanner = (ImageView) findViewById(R.id.ivBanner);
		tvSerialName = (TextView) findViewById(R.id.tvSerialName);
		llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
		scrollView = (ScrollView) findViewById(R.id.xuDiJiaLayout);

		orderController = new OrderController();

		// Each listener is attached only when the layout contains that view, so a layout without
		// one of these views still loads.
		View tvFinish = findViewById(R.id.tvFinish);
		if (tvFinish != null) {
			tvFinish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tvFinish();
				}
			});
		}
		if (choseCityBg != null) {
			choseCityBg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					choseCityBg();
				}
			});
		}
		if (commitButton != null) {
			commitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					commitButton();
				}
			});
		}
		// Runs after all views are bound, since afterViews writes to localCityName, commitButton
		// and the edit texts.
		afterViews();
	}


	void afterViews() {
		userInfoPrefs = new UserInfoPrefs(this);
		initActionBar();
		serialEntity = (SerialEntity) getIntent().getSerializableExtra("serial");
		// The loader and ad preload start only when a serial was passed; showCommit later relies
		// on queryAfterController being set.
		if (serialEntity != null) {
			competeSerialLoader = new CompeteSerialLoader(serialEntity.getCsID());
			competeSerialLoader.queryServer();
			queryAfterController = new QueryAfterController(this, competeSerialLoader);
			queryAfterController.preLoadAd();
		}
		carEntity = (CarEntity) getIntent().getSerializableExtra("car");
		progressDialog = new ProgressDialog(this);
		Intent intent = getIntent();
		if (intent == null) {
			finish();
		}

		setTitle(intent.getStringExtra("title"));
		cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
		// Without a current city the button shows only the base label; with a city named Wuhan,
		// the label becomes the base string followed by Wuhan.
		if (cityEntity == null) {
			localCityName.setText("请选择地区");
			commitButton.setText(getResources().getString(R.string.bitauto__yi_kou_qi_xun_bian));
		} else {
			localCityName.setText(cityEntity.getName());
			commitButton.setText(getResources().getString(R.string.bitauto__yi_kou_qi_xun_bian) + cityEntity.getName());
		}
		ameEdit.addValidator(new UserNameValidator());
		// Name and phone are prefilled from the values showCommit saved after an earlier
		// successful submit.
		ameEdit.setText(userInfoPrefs.bitAutoUserName().get());
		telEdit.setText(userInfoPrefs.bitAutoMobile().get());
		tvSerialName.setText(serialEntity.getCsShowName());
		tvCarName.setVisibility(View.GONE);
		String picUrl = PictureUtil.changeImageUrlSize(serialEntity.getCsPic(), 3);

		ImageUtils.getImageLoader().displayImage(picUrl, carLogoView, BitautoInitializer.displayImageOptions);
		cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
	}

	void showCommit(String msg, boolean flag) {
		// The progress dialog is dismissed first, so it goes away on both success and failure.
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		// Skips UI work when the activity is finishing, because the result arrives asynchronously
		// from postDataToDb.
		if (!isFinishing()) {
			if (flag) {
				queryAfterController.setBsId(serialEntity.getCsID());
				queryAfterController.setOrderId(orderId);
				queryAfterController.setNoteStr(getResources().getString(R.string.bitauto__gong_xi_nin_ti_jiao_cheng_gong));
				// Marks the alert question flag for the order type as answered, writing it only if
				// not yet set; any type other than TEST_DRIVE sets the get-price flag.
				if (orderType == OrderType.TEST_DRIVE.getId()) {
					if (!userInfoPrefs.bitAutoTestDriveAlertQuesionSuccess().get()) {
						userInfoPrefs.edit().bitAutoTestDriveAlertQuesionSuccess().put(true).apply();
					}
				} else if (orderType == OrderType.GET_PRICE_SERIAL.getId()) {
					if (!userInfoPrefs.bitAutoGetPriceAlertQuesionSuccess().get()) {
						userInfoPrefs.edit().bitAutoGetPriceAlertQuesionSuccess().put(true).apply();
					}
				} else {
					if (!userInfoPrefs.bitAutoGetPriceAlertQuesionSuccess().get()) {
						userInfoPrefs.edit().bitAutoGetPriceAlertQuesionSuccess().put(true).apply();
					}
				}
				// Remembers the submitted name and phone so afterViews can prefill them next time.
				userInfoPrefs.edit().bitAutoUserName().put(ameEdit.getText().toString()).apply();
				userInfoPrefs.edit().bitAutoMobile().put(telEdit.getText().toString()).apply();
				// Errors from showing the follow-up controller are logged rather than thrown, so a
				// failed display does not crash the screen after the order is already saved.
				try {
					queryAfterController.show();
				} catch (Exception e) {
					LogUtils.d("Exception", e);
				}
			} else {
				// On failure the button is re-enabled so the user can submit again.
				commitButton.setEnabled(true);
			}
		}
	}

	private List<Order> buildOrders() {
		List<Order> list = new ArrayList<Order>();
		Order order = new Order();
		order.setSubmitPoint(orderType);
		// The city id is a string parsed as an int; a non-numeric id throws NumberFormatException.
		// commit calls this only once cityEntity is non-null.
		order.setLocationId(Integer.parseInt(cityEntity.getId()));
		order.setMobile(telEdit.getText().toString());
		order.setUserName(ameEdit.getText().toString());
		order.setSerialId(serialEntity.getCsID());
		order.setRecommend(recommend);
		order.setOrderId(orderId);
		order.setDefaultChecked(true);
		order.setNearbyCity(false);
		order.setSelectedLocationId(cityEntity.getId());
		order.setSelectedLocationName(cityEntity.getName());
		OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
		list.add(order);
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from the location request replaces the city; a cancelled picker keeps the
		// previous one.
		if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK) {
			cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
			cityEntrance = data.getStringExtra("entrance");
			localCityName.setText(cityEntity.getName());
			commitButton.setText(getResources().getString(R.string.bitauto__yi_kou_qi_xun_bian) + cityEntity.getName());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	void commitButton() {
		commit();
	}

	private void commit() {
		FormEditText[] allFields = {ameEdit, telEdit};
		boolean allValid = true;
		for (FormEditText field : allFields) {
			// testValidity is evaluated before the && so every field is checked and shows its own
			// error; with both fields invalid, the phone field is still tested after the name
			// fails.
			allValid = field.testValidity() && allValid;
		}
		if (allValid) {
			String tip = "";
			if (cityEntity == null) {
				tip = getString(R.string.bitauto__qing_xuan_ze_cheng_shi);
			}
			if (!TextUtils.isEmpty(tip)) {
				showCommit(tip, false);
			} else {
				// The order is built here on the UI thread, before the background task, because it
				// reads the EditText contents.
				final List<Order> orders = buildOrders();
				if (!TextUtils.isEmpty(cityEntrance)) {
					StatisticsUtil.onEvent(this, "切换城市提交-" + cityEntrance);
				}

				StatisticsUtil.onEvent(this, Utils.buildOrderEventName(orderEntrance, getTitle()+ "提交"));
				if (NetworkUtils.isNetworkAvailable()) {
					StatisticsUtil.onEvent(this,"线索提交时网络状况-正常");
				}else {
					StatisticsUtil.onEvent(this,"线索提交时网络状况-异常");
				}

				// The dialog stays up until showCommit dismisses it.
				progressDialog.setCanceledOnTouchOutside(false);//点击对话框外部不能取消dialog
				progressDialog.setMessage("提交中，请稍候...");
				progressDialog.show();

				// The database write and submit run off the UI thread; their results come back
				// through postOnUiThread.
				AppConfig.execute(new Runnable() {
					@Override
					public void run() {
						postDataToDb(orders);
					}
				});
			}
		} else {
			// Scrolling by the negative current offset returns the form to the top, e.g. from
			// y=300 by -300 to 0, where the invalid fields are.
			scrollView.smoothScrollBy(0, -scrollView.getScrollY());
		}

	}

	/**
	 * Runs on the background executor and does not touch views directly; both outcomes are posted
	 * to the UI thread instead.
	 */
	void postDataToDb(List<Order> orders) {
		// 添加之后立即提交
		try {
			BitAutoDB.getInstance().addOrderList(orders);
			// Submission starts right after the orders are stored, so saved orders are sent
			// without waiting.
			OrderSubmitManager.getInstance().beginSubmit();
			final String noteStr = getResources().getString(R.string.bitauto__ti_shi_content);
			AppConfig.postOnUiThread(new Runnable() {
				@Override
				public void run() {
					showCommit(noteStr, true);
				}
			});
			// The serial is added to history after the success callback has already been posted.
			orderController.addToHistory(serialEntity);
		} catch (Exception e) {
			final String noteStr2 = getResources().getString(R.string.bitauto__xun_jia_shi_bai);
			AppConfig.postOnUiThread(new Runnable() {
				@Override
				public void run() {
					showCommit(noteStr2, false);
				}
			});
		}
	}

	void choseCityBg() {
		Intent intent = new Intent(this, AreaActivity.class);
		// Request code 0 here equals REQUEST_CODE_LOCATION; the title passed as entrance comes
		// back in the result and is stored as cityEntrance.
		intent.putExtra("allowQuanGuo", false);
		intent.putExtra("entrance",getTitle());
		startActivityForResult(intent, 0);
	}

	/**
	 * The finish view submits exactly like the commit button.
	 */
	void tvFinish() {
		commit();
	}

	@Override
	public String getStatName() {
		return "全系询底价";
	}
}
