/*
 * Shows a form that asks dealers for a car series' price, or books a test drive when orderType
 * says so, and sends the user's choice as orders. When only a series id is passed, the series is
 * fetched first. Dealers for the chosen city then arrive by two routes that run side by side: the
 * city's default local and near dealers, and recommended dealers queried car by car, with a
 * fallback to nearby cities. Both routes feed two checkable lists, and selectedDealerCount tracks
 * how many dealers are ticked. On commit, the checked dealers become Order objects that share one
 * orderId; they are written to the local database on a background thread and the result is shown
 * on the UI thread. The mcDataArrive/ycDataArrive and flushLocalDealers/flushNearDealers flags
 * coordinate the two routes until the city changes.
 */
package cn.callalin.bitauto;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageLoader;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.bitauto.adapter.DealersAdapter;
import cn.callalin.bitauto.api.BitAutoApiData;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.base.parser.JSONParserList;
import cn.callalin.bitauto.controller.CompeteSerialLoader;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.controller.QueryAfterController;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.DealerEntityList;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.entity.OrderCopy;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.validator.UserNameValidator;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.CancelSelectDealerDialog;

import com.alibaba.fastjson.JSONObject;
import com.andreabaccega.widget.FormEditText;
import com.solvino.qichebaojia.lib.api.base.PageModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GetRealPriceSerial2Activity extends BaseCustomActionBarFragmentActivity {

	/**
	 * Request code for the area picker started in choseCityBg; onActivityResult reacts only to
	 * this code together with RESULT_OK.
	 */
	public static final int REQUEST_CODE_LOCATION = 0;

	FormEditText ameEdit;
	FormEditText telEdit;
	DealersAdapter dealersAdapter;
	DealersAdapter otherDealersAdapter;
	SerialEntity serialEntity;
	private CarEntity carEntity;
	CityEntity cityEntity;
	/**
	 * Ids of the series' cars, either from the "carIds" extra or built by loadCars; getDealers
	 * walks through them using carIdx.
	 */
	ArrayList<Integer> carIds;
	UserInfoPrefs userInfoPrefs;
	private ProgressDialog progressDialog;
	int serialId;
	/**
	 * Set to true when the default-dealers request finishes, whether it succeeds or fails, so that
	 * netErrorDealersUI can tell this route is done.
	 */
	boolean mcDataArrive;
	/**
	 * Set to true when the per-car route ends or gives up; netErrorDealersUI waits for both flags
	 * before showing empty lists.
	 */
	boolean ycDataArrive;

	LinearLayout llMsgLoading;

	LinearLayout llMsgNoData;

	LinearLayout llMsgNetError;

	TextView tvMessage;

	LinearLayout llDealerList;

	LinearLayout llOtherDealerList;

	RelativeLayout rlMainContent;

	LinearLayout llMainContent;

	ImageView carLogoView;

	TextView tvSerialName;

	TextView tvCarName;

	RelativeLayout choseCityBg;

	TextView localCityName;

	LinearLayoutListView dealersList;

	LinearLayoutListView otherDealersList;

	Button commitButton;

	private ScrollView scrollView;

	ImageView ivBanner;

	/**
	 * Number of dealers pre-checked or auto-filled; onCreate replaces it with the remote-config
	 * value, which defaults to 3.
	 */
	int selectDealerMax = 3;
	/**
	 * When true, nearby dealers are checked automatically to fill the selection slots left by the
	 * local list.
	 */
	private boolean isSelectOtherDealer = false;
	/**
	 * Running count of checked dealers across both lists; click handlers and the dialog listener
	 * adjust it, and updateDealers sets it to the number it pre-checks.
	 */
	private int selectedDealerCount = 0;

	/**
	 * Upper bound on how many cars getDealers tries before it falls back to nearby cities; remote
	 * config supplies it with a default of 6.
	 */
	int yiche_get_serial_price_top_num_car = 0;

	/**
	 * Index of the next car in carIds for getDealers. After a call, carIdx - 1 is the car just
	 * queried, and getDealers_other, loadCity and currentCarId all read that position.
	 */
	int carIdx = 0;
	/**
	 * City code most recently read by loadCity's loop; it is overwritten for each nearby city.
	 */
	int otherLocationId;
	private OrderController orderController;
	private QueryAfterController queryAfterController;

	int orderType = OrderType.GET_PRICE.getId();
	private CompeteSerialLoader competeSerialLoader;

	/**
	 * URL of the latest per-car dealer request; buildOrders stores it on every order.
	 */
	private String pageUrl;
	/**
	 * One id per screen instance, taken from a random UUID with its dashes removed. Every order
	 * and dealer snapshot from this screen shares it.
	 */
	private String orderId;
	private OrderEntrance orderEntrance;
	/**
	 * Entrance text returned by the area picker; while it is non-empty, commit logs a city-switch
	 * event.
	 */
	private String cityEntrance;

	private boolean recommend = false;
	/**
	 * Snapshot of every listed dealer, checked or not, refilled by buildOrders and saved by
	 * postDataToDb.
	 */
	private List<Dealer> submitDealerList = new ArrayList<Dealer>();

	/**
	 * One day in milliseconds: 86,400 × 1000 = 86,400,000, which fits in an int.
	 */
	public static final int DAY = 86400 * 1000;
	/**
	 * Read from the "isMcId" extra in afterViews and passed with serialId to getSerialById.
	 */
	boolean isMcId = false;

	/**
	 * Listener for the dialog shown by askBeforeUnchecking; the click handlers skip their own
	 * toggle whenever that dialog is shown.
	 */
	CancelSelectDealerDialog.CancelSelectDealerListener cancelSelectDealderListener = new CancelSelectDealerDialog.CancelSelectDealerListener() {
		@Override
		public void onConfirm() {
			// Confirming submits the current selection at once, through the same validation as the
			// commit button.
			commit();
		}

		@Override
		public void onCancel(DealerEntity dealerEntity, DealersAdapter dealerAdapter) {
			// The cancel path does the unchecking the click handler skipped, and lowers the count
			// to match.
			dealerEntity.setChecked(false);
			selectedDealerCount--;
			dealerAdapter.notifyDataSetChanged();
		}

		@Override
		public void onNotCancel(DealerEntity dealerEntity, DealersAdapter dealerAdapter) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bitauto__activity_get_real_price);
		// Removing the dashes leaves a 32-character hex string.
		orderId = UUID.randomUUID().toString().replaceAll("-", "");

		// getExtras() returns null when the activity was started without extras, so it is checked
		// before the lookup.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("orderEntrance")) {
			orderEntrance = (OrderEntrance) getIntent().getExtras().getSerializable("orderEntrance");
		}
		if (getIntent().getExtras() != null) {
			recommend = getIntent().getExtras().getBoolean("recommend", recommend);
		}

		// findview
		telEdit = (FormEditText) findViewById(R.id.telEdit);
		ameEdit = (FormEditText) findViewById(R.id.ameEdit);
		llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
		commitButton = (Button) findViewById(R.id.commitButton);
		tvSerialName = (TextView) findViewById(R.id.tvSerialName);
		llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
		localCityName = (TextView) findViewById(R.id.localCityName);
		rlMainContent = (RelativeLayout) findViewById(R.id.rlMainContent);
		tvCarName = (TextView) findViewById(R.id.tvCarName);
		llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
		ivBanner = (ImageView) findViewById(R.id.ivBanner);
		llMainContent = (LinearLayout) findViewById(R.id.llMainContent);
		tvMessage = (TextView) findViewById(R.id.tvMessage_GetRealPriceActivity);
		llDealerList = (LinearLayout) findViewById(R.id.llDealerList);
		llOtherDealerList = (LinearLayout) findViewById(R.id.llDealerList_other);
		carLogoView = (ImageView) findViewById(R.id.carLogoView);
		choseCityBg = (RelativeLayout) findViewById(R.id.choseCityBg);
		dealersList = (LinearLayoutListView) findViewById(R.id.dealersList);
		otherDealersList = (LinearLayoutListView) findViewById(R.id.dealersList_other);
		scrollView = (ScrollView) findViewById(R.id.xuDiJiaLayout);

		orderController = new OrderController();
		View tvFinish = findViewById(R.id.tvFinish);
		if (tvFinish != null) {
			tvFinish.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tvFinish();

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
		if (choseCityBg != null) {
			choseCityBg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					choseCityBg();
				}
			});
		}

		// Remote config overrides the field defaults; each key falls back to the value given here
		// (3, false, 6).
		selectDealerMax = RemoteConfigUtil.getIntegerValue("yiche_select_dealer_count", 3);
		isSelectOtherDealer = RemoteConfigUtil.getBooleanValue("yiche_is_select_peripheral_dealer", false);
		selectedDealerCount = 0;
		yiche_get_serial_price_top_num_car = RemoteConfigUtil.getIntegerValue("yiche_get_serial_price_top_num_car", 6);
		// Runs last, because the loading it starts reads selectDealerMax and the other settings
		// assigned just above.
		afterViews();
	}

	/**
	 * Takes one of two paths. If the "serial" extra holds a series, it is rendered at once.
	 * Otherwise the id comes from "CsID" (default 0), a loading state is shown, and loadBriefData
	 * fetches the series.
	 */
	void afterViews() {
		userInfoPrefs = new UserInfoPrefs(this);
		initActionBar();

		isMcId = getIntent().getBooleanExtra("isMcId", false);
		serialEntity = (SerialEntity) getIntent().getSerializableExtra("serial");

		if (serialEntity != null) {
			serialId = serialEntity.getCsID();
			loadBriefDataUI(serialEntity);
		} else {
			serialId = getIntent().getIntExtra("CsID", 0);
			Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
			loadBriefData();
		}

	}

	void loadBriefData() {
		// request() fetches the series by id; the callbacks either render it or show the error
		// state.
		ApiExecutor.execute(new BitAutoActivityBaseApiContext<GetRealPriceSerial2Activity, SerialEntity>(this) {
			@Override
			public SerialEntity request() throws Exception {
				return new BitautoHttpGetApi().getSerialById(isMcId, serialId, SerialEntity.class);
			}

			@Override
			public void onApiSuccess(SerialEntity obj) {
				if (obj == null) {
					// The dialog is shown only while the activity is not finishing, because a
					// dialog cannot attach to a window that is going away.
					if (!isFinishing()) {
						new AlertDialog.Builder(GetRealPriceSerial2Activity.this).setTitle("提示").setMessage("该车不存在！").setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								BitautoInitializer.initialize();
								MiscUtils.showToast("该车不存在");
								finish();
							}
						}).show();
						return;
					}
					return;
				}
				serialEntity = obj;
				loadBriefDataUI(serialEntity);
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
				// netErrorUi's retry calls loadBriefData again.
				netErrorUi();
			}
		});
	}

	/**
	 * Prepares the screen for a known series: the competing-series loader and the after-submit
	 * controller, title and button text, city, saved name and phone, series display, and the list
	 * listeners. It then starts loading dealers if a city is already set.
	 */
	void loadBriefDataUI(SerialEntity serialEntity) {
		if (serialEntity != null) {
			competeSerialLoader = new CompeteSerialLoader(serialEntity.getCsID());
			competeSerialLoader.queryServer();
			queryAfterController = new QueryAfterController(this, competeSerialLoader);
			queryAfterController.preLoadAd();
		}
		this.carEntity = (CarEntity) getIntent().getSerializableExtra("car");
		carIds = getIntent().getIntegerArrayListExtra("carIds");
		// With no "orderType" extra this falls back to GET_PRICE_SERIAL, not the GET_PRICE set by
		// the field initializer.
		orderType = getIntent().getIntExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
		progressDialog = new ProgressDialog(this);

		if (getIntent() == null) {
			finish();
		}

		String title = getResources().getString(R.string.bitauto__xun_di_jia);
		String commit = null;
		// The title comes from the "title" extra if present, else the default string; a test-drive
		// order replaces both and swaps the banner image.
		if (getIntent().getExtras().containsKey("title")) {
			title = getIntent().getExtras().getString("title");
		}
		if (orderType == OrderType.TEST_DRIVE.getId()) {
			title = getResources().getString(R.string.bitauto__yue_shi_jia);

			ivBanner.setImageResource(R.drawable.bitauto__b_test_drive);

		}

		if (getIntent().getExtras().containsKey("commit")) {
			commit = getIntent().getExtras().getString("commit");
		}
		setTitle(title);
		// The button text is the "commit" extra when it is non-empty, otherwise the title.
		if (!TextUtils.isEmpty(commit)) {
			commitButton.setText(commit);
		} else {
			commitButton.setText(title);
		}

		cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();

		if (cityEntity == null) {
			localCityName.setText("请选择地区");
		} else {
			localCityName.setText(cityEntity.getName());
		}
		// Both dealer lists start at page 1.
		dealersList.setCurrPage(1);
		otherDealersList.setCurrPage(1);
		// commit() checks this validator through testValidity().
		ameEdit.addValidator(new UserNameValidator());
		// The saved user name and mobile number fill the form from the last successful submit,
		// which showCommit stores.
		ameEdit.setText(userInfoPrefs.bitAutoUserName().get());
		telEdit.setText(userInfoPrefs.bitAutoMobile().get());
		tvSerialName.setText(serialEntity.getCsShowName());
		if (carEntity == null) {
			tvCarName.setVisibility(View.GONE);
		} else {
			tvCarName.setText(carEntity.getCarYear() + "款 " + carEntity.getCarName());
		}

		String url = PictureUtil.changeImageUrlSize(serialEntity.getCsPic(), 3);
		ImageLoader.getInstance().displayImage(url, carLogoView, BitautoInitializer.displayImageOptions);

		dealersList.setOnItemClickListener(new LinearLayoutListView.OnItemClickListener() {
			@Override
			public void onItemClick(LinearLayoutListView linearLayoutListView, View view, int i, Object item) {
				DealerEntity dealer = (DealerEntity) dealersList.getAdapter().getItem(i);
				// If the confirmation dialog was shown, the toggle is left to its listener, so the
				// item is not changed here.
				if (askBeforeUnchecking(dealer, dealersAdapter)) {
					return;
				}

				CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
				checkBox.toggle();
				dealer.setChecked(checkBox.isChecked());

				// The count goes up only when the box ends up both checked and enabled; otherwise
				// it goes down.
				if (checkBox.isChecked() && checkBox.isEnabled()) {
					selectedDealerCount++;
				} else {
					selectedDealerCount--;
				}
				// With nearby auto-select on, each local toggle enables the nearby rows only while
				// free slots remain and checks the first nearby dealers to fill them. If the
				// nearby list is empty, the handler returns before refreshing the local list.
				if (isSelectOtherDealer && otherDealersAdapter != null) {
					List<DealerEntity> otherDealers = otherDealersAdapter.getData();
					if (otherDealers == null || otherDealers.size() == 0)
						return;
					int selectCount = otherDealers.size();
					for (DealerEntity otherDealer : otherDealers) {
						otherDealer.setEnabled(selectedDealerCount < selectDealerMax);
					}

					otherDealersList.setAdapter(otherDealersAdapter);
					// fill the remaining selection slots with nearby dealers
					if (selectedDealerCount < selectDealerMax) {
						// Example: max 3, 1 selected and 5 nearby dealers gives selectCount = 3 −
						// 1 = 2. The first two nearby dealers are checked, and the count rises
						// only for those not already checked.
						if (selectCount + selectedDealerCount > selectDealerMax) {
							selectCount = selectDealerMax - selectedDealerCount;
						}
						for (int j = 0; j < (selectCount); j++) {
							int position = j;

							if (!otherDealers.get(position).isChecked()) {
								selectedDealerCount++;
							}
							otherDealers.get(position).setChecked(true);
							// The visible row's checkbox is set as well as the entity, so the row
							// shows the change.
							View rView = otherDealersList.getChildAt(position);
							CheckBox clickCheckBox = (CheckBox) rView.findViewById(R.id.checkBox);
							clickCheckBox.setChecked(true);
						}
					}

				}

				dealersAdapter.notifyDataSetChanged();
			}
		});

		// Nearby list clicks use the same confirmation rule, but toggle without checking whether
		// the row is enabled or how many slots remain.
		otherDealersList.setOnItemClickListener(new LinearLayoutListView.OnItemClickListener() {
			@Override
			public void onItemClick(LinearLayoutListView linearLayoutListView, View view, int i, Object item) {
				DealerEntity dealerEntity = (DealerEntity) otherDealersList.getAdapter().getItem(i);
				if (askBeforeUnchecking(dealerEntity, otherDealersAdapter)) {
					return;
				}

				CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
				checkBox.toggle();
				dealerEntity.setChecked(checkBox.isChecked());
				if (dealerEntity.isChecked()) {
					selectedDealerCount++;
				} else {
					selectedDealerCount--;
				}
				otherDealersAdapter.notifyDataSetChanged();
			}
		});

		// The commit button is enabled only while the phone field holds non-blank text.
		telEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				if (TextUtils.isEmpty(editable.toString().trim())) {
					commitButton.setEnabled(false);
				} else {
					commitButton.setEnabled(true);
				}
			}
		});

		// Dealers load only when a current city exists; otherwise the user must choose one through
		// choseCityBg.
		cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();

		if (cityEntity != null) {
			// Clears the list flags and the route flags so this load's results can fill both
			// lists.
			flushLocalDealers = false;
			flushNearDealers = false;
			mcDataArrive = false;
			ycDataArrive = false;
			Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
			// getDealers calls getRecommendDealers directly and posts its results with
			// postOnUiThread, so the whole load is handed to AppConfig.execute.
			AppConfig.execute(new Runnable() {
				@Override
				public void run() {
					loadAllDealers();
				}
			});
		}

	}

	/**
	 * Unchecking a dealer of either list asks first, at most once a day for both (the next time
	 * the dialog may appear is stored, now plus 24 h); checking toggles at once. Whether it asked:
	 * the dialog's listener then does the unchecking, so the item is not toggled.
	 */
	private boolean askBeforeUnchecking(DealerEntity dealer, DealersAdapter adapter) {
		// Unchecking a dealer asks first, at most once a day across both lists. A checking click
		// never asks. No dialog appears while the stored time is still at or after now. Example: a
		// dialog shown at time T stores T + 86,400,000, so the next uncheck before that moment
		// toggles at once.
		if (!dealer.isChecked() || MiscUtils.getLongPreference("bitauto", "showCancelSelectDealerDialog", 0L) >= System.currentTimeMillis()) {
			return false;
		}
		MiscUtils.putLongPreference("bitauto", "showCancelSelectDealerDialog", System.currentTimeMillis() + 86400000);
		StatisticsUtil.onEvent(this, "取消经销商弹框");
		CancelSelectDealerDialog dialog = new CancelSelectDealerDialog(this, dealer, adapter, orderType);
		dialog.setCancelSelectDealerListener(cancelSelectDealderListener);
		dialog.show();
		return true;
	}

	/**
	 * The city's default dealers and, beside them, the dealers of the serial's cars one by one.
	 */
	void loadAllDealers() {
		// Starts both routes. Default dealers always load; per-car dealers need car ids, so
		// loadCars fetches them when the extra gave none.
		loadDefaultDealers();
		if (carIds == null || carIds.size() <= 0) {
			loadCars();
		} else {
			getDealers(cityEntity);
		}
	}

	/**
	 * Shows the network-error state with a retry that disables commit, shows loading and restarts
	 * from loadBriefData.
	 */
	void netErrorUi() {
		Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new Runnable() {
			@Override
			public void run() {
				commitButton.setEnabled(false);
				Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
				loadBriefData();
			}
		});
	}

	void loadDefaultDealers() {
		ApiExecutor.execute(new BitAutoActivityBaseApiContext<GetRealPriceSerial2Activity, DealerEntityList>(this) {
			@Override
			public DealerEntityList request() throws Exception {
				// Uses serialEntity and cityEntity, both set before loadAllDealers is scheduled.
				return new BitautoHttpGetApi().getDefaultDealers(serialEntity.getCsID(), cityEntity.getId(), DealerEntityList.class);
			}

			@Override
			public void onApiSuccess(DealerEntityList obj) {
				// The route is marked done before any early return, so netErrorDealersUI can count
				// it.
				mcDataArrive = true;
				if (obj == null) {
					netErrorDealersUI();
					return;
				}
				List<DealerEntity> localDealers = obj.getLocal();
				List<DealerEntity> nearDealers = obj.getNear();
				// When both lists come back empty, nothing is updated and the per-car route
				// decides what is shown.
				if ((localDealers == null || localDealers.size() == 0) && (nearDealers == null || nearDealers.size() == 0)) {
					return;
				}
				// Local dealers go to the main list and near dealers to the other list. The flush
				// flags let whichever route first delivers a non-empty list keep it.
				updateDealers(localDealers);
				updateOtherDealers(nearDealers);
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
				mcDataArrive = true;
				netErrorDealersUI();
			}
		});
	}

	void loadCars() {
		ApiExecutor.execute(new BitAutoActivityBaseApiContext<GetRealPriceSerial2Activity, PageModel<JSONObject>>(this) {
			@Override
			public PageModel<JSONObject> request() throws Exception {
				// Fetches the ids of all the series' cars, parsed as a list of JSON objects.
				return new BitautoHttpGetApi().getCarsId(serialEntity.getCsID(), new JSONParserList());
			}

			@Override
			public void onApiSuccess(PageModel<JSONObject> obj) {
				if (obj.getData() != null) {
					List<JSONObject> data = obj.getData();
					carIds = new ArrayList<>();
					for (JSONObject jsonObject : data) {
						// Each element's "CarID" field becomes one entry of carIds.
						carIds.add(jsonObject.getInteger("CarID"));
					}
					// When there are no car ids, the per-car route ends here and only the
					// empty-state check runs.
					if (CollectionUtils.isEmpty(carIds)) {
						ycDataArrive = true;
						netErrorDealersUI();
					} else {
						AppConfig.execute(new Runnable() {
							@Override
							public void run() {
								getDealers(cityEntity);
							}
						});
					}
					return;
				}
				ycDataArrive = true;
				netErrorDealersUI();
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
				ycDataArrive = true;
				netErrorDealersUI();
			}
		});
	}

	/**
	 * Queries recommended dealers for carIds[carIdx] in the given city and advances carIdx. The
	 * request blocks, and the decision on what comes next is made on the UI thread.
	 */
	void getDealers(CityEntity cityEntity) {
		dealersList.setCurrPage(1);
		int carId = carIds.get(carIdx++);
		BitAutoApiUrl urlBuilder = new BitAutoApiUrl("recommend_dealers_carid");
		urlBuilder.addParam("cityId", cityEntity.getId() + "");
		urlBuilder.addParam("carid", carId + "");
		urlBuilder.addParam("endRecord", "1000");

		final String url = urlBuilder.toString();
		pageUrl = url;
		Constant.instance();
		LogUtils.d("bitauto", url);
		try {
			List<DealerEntity> dealerEntities = BitAutoApiData.getRecommendDealers(url);

			AppConfig.execute(new Runnable() {
				@Override
				public void run() {
					// The fetched dealers are reported in the background, whatever their number.
					OrderSubmitManager.postStaticsOfDealers(serialEntity.getCsID(), carId, Integer.parseInt(cityEntity.getId()), dealerEntities);
				}
			});

			AppConfig.postOnUiThread(new Runnable() {
				@Override
				public void run() {
					updateDealers(dealerEntities);
					// If 1 to selectDealerMax − 1 dealers came back, they are shown and nearby
					// cities are searched for more. The route is marked done even though loadCity
					// may still deliver.
					if (dealerEntities.size() > 0 && dealerEntities.size() < selectDealerMax) {
						AppConfig.execute(new Runnable() {
							@Override
							public void run() {
								loadCity();
							}
						});
						ycDataArrive = true;
					} else if (dealerEntities.size() == 0 && (carIdx == carIds.size() || carIdx == yiche_get_serial_price_top_num_car)) {
						carIdx = 1;
						AppConfig.execute(new Runnable() {
							@Override
							public void run() {
								loadCity();
							}
						});
					} else if (dealerEntities.size() != 0) {
						// With at least selectDealerMax dealers, the nearby list is hidden and the
						// route ends.
						Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
						llOtherDealerList.setVisibility(View.GONE);
						statisticAllDealer();
						ycDataArrive = true;
					} else if (carIdx < carIds.size()) {
						// With no dealers and cars left, the next car is tried in the background.
						AppConfig.execute(new Runnable() {
							@Override
							public void run() {
								getDealers(cityEntity);
							}
						});
					} else {
						Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
						llDealerList.setVisibility(View.GONE);
						tvMessage.setVisibility(View.VISIBLE);
						tvMessage.setText(R.string.bitauto__ke_xun_jia_zhou_bian_jing_xiao_shang);
					}
				}
			});

		} catch (IOException e) {
			// An I/O failure ends the per-car route, shows the error message as a toast and runs
			// the empty-state check on the UI thread.
			LogUtils.d("Exception", e);
			MiscUtils.showToast(e.getMessage());
			ycDataArrive = true;
			AppConfig.postOnUiThread(new Runnable() {
				@Override
				public void run() {
					netErrorDealersUI();
				}
			});

		}
	}

	/**
	 * Blocking query for the car last used by getDealers, carIds[carIdx − 1], in one nearby city.
	 * Each dealer is tagged with the request URL. On an I/O failure it schedules the empty-state
	 * check and returns an empty list, so the caller's loop goes on.
	 */
	List<DealerEntity> getDealers_other(int cityId) {
		otherDealersList.setCurrPage(1);
		int carId = carIds.get(carIdx - 1);
		BitAutoApiUrl urlBuilder = new BitAutoApiUrl("recommend_dealers_carid");
		urlBuilder.addParam("cityId", cityId + "");
		urlBuilder.addParam("carid", carId + "");
		urlBuilder.addParam("endRecord", "1000");

		String url = urlBuilder.toString();
		Constant.instance();
		Log.d("bitauto", url);
		List<DealerEntity> dealerEntities;
		try {
			dealerEntities = BitAutoApiData.getRecommendDealers(url);
			for (DealerEntity dealerEntity : dealerEntities) {
				dealerEntity.setBitAutoUrl(url);
			}

			final List<DealerEntity> loadedDealers = dealerEntities;
			AppConfig.execute(new Runnable() {
				@Override
				public void run() {
					OrderSubmitManager.postStaticsOfDealers(serialEntity.getCsID(), carId, cityId, loadedDealers);
				}
			});

		} catch (IOException e) {
			LogUtils.d("Exception", e);
			ycDataArrive = true;
			MiscUtils.showToast(e.getMessage());
			AppConfig.postOnUiThread(new Runnable() {
				@Override
				public void run() {
					netErrorDealersUI();
				}
			});
			dealerEntities = new ArrayList<DealerEntity>();
		}
		return dealerEntities;
	}

	void choseCityBg() {
		Intent areaIntent = new Intent(this, AreaActivity.class);
		// Nationwide selection is turned off; the chosen city returns through onActivityResult.
		areaIntent.putExtra("allowQuanGuo", false);
		areaIntent.putExtra("entrance", getTitle());
		startActivityForResult(areaIntent, REQUEST_CODE_LOCATION);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_LOCATION && resultCode == Activity.RESULT_OK) {
			// A new city drops both adapters, the selection count and the car index, hides the
			// message, resets all four flags and reloads both routes.
			cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
			cityEntrance = data.getStringExtra("entrance");
			localCityName.setText(cityEntity.getName());
			dealersAdapter = null;
			otherDealersAdapter = null;
			selectedDealerCount = 0;
			carIdx = 0;
			tvMessage.setVisibility(View.GONE);
			flushLocalDealers = false;
			flushNearDealers = false;
			mcDataArrive = false;
			ycDataArrive = false;
			Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
			AppConfig.execute(new Runnable() {
				@Override
				public void run() {
					loadAllDealers();
				}
			});
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Finds the cities near the selected one for car carIds[carIdx − 1]. It then queries each
	 * city's dealers in turn on a background thread, joins the results and posts them to
	 * updateOtherDealers.
	 */
	void loadCity() {
		ApiExecutor.execute(new BitAutoActivityBaseApiContext<GetRealPriceSerial2Activity, PageModel<JSONObject>>(this) {
			@Override
			public PageModel<JSONObject> request() throws Exception {
				return new BitautoHttpGetApi().getCity(carIds.get(carIdx - 1), cityEntity.getId(), new JSONParserList());
			}

			@Override
			public void onApiSuccess(PageModel<JSONObject> obj) {
				final List<JSONObject> data = obj.getData();
				// A null list ends the per-car route with only the empty-state check.
				if (data == null) {
					ycDataArrive = true;
					netErrorDealersUI();
					return;
				}
				final ArrayList<DealerEntity> dealerEntityList = new ArrayList<>();
				AppConfig.execute(new Runnable() {
					@Override
					public void run() {
						for (JSONObject jsonObject : data) {
							otherLocationId = jsonObject.getInteger("cityCode");
							List<DealerEntity> dataObject = getDealers_other(otherLocationId);
							dealerEntityList.addAll(dataObject);
						}
						AppConfig.postOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateOtherDealers(dealerEntityList);
							}
						});
					}
				});
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
				ycDataArrive = true;
				netErrorDealersUI();
			}
		});
	}

	/**
	 * Each flag becomes true once its list has been filled with non-empty data. Later updates to
	 * that list are ignored until a city change resets the flag.
	 */
	private boolean flushLocalDealers = false;
	private boolean flushNearDealers = false;

	/**
	 * Dealer counts used for statistics events and for buildOrders' comparison with the expected
	 * selection.
	 */
	private int dealer_count_local;
	private int dealer_count_all;

	/**
	 * Counts above 5 fall into one bucket; counts from 0 to 5 are reported exactly.
	 */
	private void statisticLocalDealer() {
		if (dealer_count_local > 5) {
			StatisticsUtil.onEvent(GetRealPriceSerial2Activity.this, "请求经销商-5个以上(本市)");
		} else {
			StatisticsUtil.onEvent(GetRealPriceSerial2Activity.this, "请求经销商-" + dealer_count_local + "个经销商(本市)");
		}
	}

	final void statisticAllDealer() {
		if (dealer_count_all > 5) {
			StatisticsUtil.onEvent(GetRealPriceSerial2Activity.this, "请求经销商-5个以上(本市+周边)");
		} else {
			StatisticsUtil.onEvent(GetRealPriceSerial2Activity.this, "请求经销商-" + dealer_count_all + "个经销商(本市+周边)");
		}
	}

	/**
	 * synchronized so that callbacks from both routes test and set flushLocalDealers one at a
	 * time.
	 */
	synchronized void updateDealers(List<DealerEntity> dealerEntities) {
		if (flushLocalDealers || isFinishing()) {
			return;
		}
		// The counters are reset even for an empty list, so statisticLocalDealer then reports 0.
		this.dealer_count_local = 0;
		this.dealer_count_all = 0;
		if (dealerEntities == null || dealerEntities.size() == 0) {
			llDealerList.setVisibility(View.GONE);
			tvMessage.setVisibility(View.VISIBLE);
			tvMessage.setText(R.string.bitauto__ke_xun_jia_zhou_bian_jing_xiao_shang);

		} else {
			llDealerList.setVisibility(View.VISIBLE);
			tvMessage.setVisibility(View.GONE);

			dealerEntities = sortDealers(dealerEntities);
			this.dealer_count_local = dealerEntities.size();
			this.dealer_count_all = dealerEntities.size();

			// The first min(size, max) dealers are pre-checked and marked as default. Example: 5
			// dealers and max 3 give 3 checked and selectedDealerCount = 3.
			int count = dealerEntities.size() > selectDealerMax ? selectDealerMax : dealerEntities.size();
			for (int j = 0; j < (count); j++) {
				int position = j;
				dealerEntities.get(position).setChecked(true);
				dealerEntities.get(position).setDefaultChecked(true);
			}
			selectedDealerCount = count;
			dealersAdapter = new DealersAdapter(GetRealPriceSerial2Activity.this);
			dealersAdapter.setData(dealerEntities);
			dealersList.setAdapter(dealersAdapter);
			dealersList.onLoadMoreComplete();
			// The flag is set only for a non-empty list, so an empty result still lets a later
			// non-empty one fill it.
			flushLocalDealers = true;
		}
		statisticLocalDealer();
	}

	/**
	 * Splits dealers by the biz-mode literal, shuffles each group with Utils.sortArrayRandom, and
	 * writes matching dealers first back into the same list.
	 */
	public static List<DealerEntity> sortDealersRandom(List<DealerEntity> dealerEntities) {
		ArrayList<DealerEntity> fourS = new ArrayList<DealerEntity>();
		ArrayList<DealerEntity> other = new ArrayList<DealerEntity>();
		for (DealerEntity dealer : dealerEntities) {
			if (dealer.getBizMode().equalsIgnoreCase("4s店")) {
				fourS.add(dealer);
			} else {
				other.add(dealer);
			}
		}

		dealerEntities.clear();
		dealerEntities.addAll(Utils.sortArrayRandom(fourS));
		dealerEntities.addAll(Utils.sortArrayRandom(other));

		return dealerEntities;
	}

	/**
	 * Two stable passes that reuse and return the input list. The first puts dealers whose biz
	 * mode matches the literal first. The second puts dealers with no recorded price before those
	 * that already have one. Example: [A other/no price, B match/priced, C match/no price] becomes
	 * [B, C, A], then [C, A, B].
	 */
	public static List<DealerEntity> sortDealers(List<DealerEntity> dealerEntities) {
		ArrayList<DealerEntity> fourS = new ArrayList<DealerEntity>();
		ArrayList<DealerEntity> other = new ArrayList<DealerEntity>();
		for (DealerEntity dealer : dealerEntities) {
			if (dealer.getBizMode().equalsIgnoreCase("4s店")) {
				fourS.add(dealer);
			} else {
				other.add(dealer);
			}
		}

		dealerEntities.clear();
		dealerEntities.addAll(fourS);
		dealerEntities.addAll(other);

		ArrayList<DealerEntity> hasPrice = new ArrayList<DealerEntity>();
		ArrayList<DealerEntity> hasNoPrice = new ArrayList<DealerEntity>();

		// The order-copy table is prepared before the hasGotPrice lookups below.
		BitAutoDB.getInstance().initOrderCopyTable();
		// dealers already asked for a price go to the end
		for (DealerEntity dealerEntity : dealerEntities) {
			int carId = dealerEntity.getCarId();
			int locationId = dealerEntity.getCityId();
			String dealerId = dealerEntity.getDealerId();
			if (BitAutoDB.getInstance().hasGotPrice(carId, locationId, dealerId)) {
				hasPrice.add(dealerEntity);
			} else {
				hasNoPrice.add(dealerEntity);
			}
		}
		dealerEntities.clear();
		dealerEntities.addAll(hasNoPrice);
		dealerEntities.addAll(hasPrice);

		return dealerEntities;
	}

	synchronized void updateOtherDealers(List<DealerEntity> dealerEntities) {
		if (flushNearDealers || isFinishing()) {
			return;
		}

		if (dealerEntities == null || dealerEntities.size() == 0) {
			Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
			if (otherDealersAdapter != null) {
				otherDealersAdapter.clearData();
				otherDealersAdapter.notifyDataSetChanged();
			}
			llOtherDealerList.setVisibility(View.GONE);
			// An empty nearby result blanks tvMessage's text but leaves its visibility as it was.
			tvMessage.setText("");
		} else {
			Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
			llOtherDealerList.setVisibility(View.VISIBLE);

			dealerEntities = sortDealers(dealerEntities);
			if (isSelectOtherDealer) {
				// Only the free slots are pre-checked. Example: max 3, 2 selected and 4 nearby
				// dealers give 1 checked; with no free slots, none are checked.
				// selectedDealerCount is not raised here.
				int count = dealerEntities.size() > (selectDealerMax - selectedDealerCount) ? (selectDealerMax - selectedDealerCount) : dealerEntities.size();
				// Nearby dealers are added to dealer_count_all only while auto-select is on.
				this.dealer_count_all += dealerEntities.size();
				for (int j = 0; j < (count); j++) {
					int position = j;
					dealerEntities.get(position).setChecked(true);
					dealerEntities.get(position).setDefaultChecked(true);
				}
			}
			otherDealersAdapter = new DealersAdapter(GetRealPriceSerial2Activity.this);
			otherDealersAdapter.setData(dealerEntities);
			otherDealersList.setAdapter(otherDealersAdapter);
			otherDealersList.onLoadMoreComplete();
			flushNearDealers = true;
		}
		statisticAllDealer();

	}

	/**
	 * Runs only once both routes are done. It pushes empty lists through the update methods, whose
	 * flags skip any list that already holds data.
	 */
	void netErrorDealersUI() {
		if (isFinishing()) {
			return;
		}
		if (mcDataArrive && ycDataArrive) {
			Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
			updateDealers(new ArrayList<DealerEntity>());
			updateOtherDealers(new ArrayList<DealerEntity>());
		}
	}

	void showCommit(String message, boolean suc) {
		// The progress dialog is dismissed first, even if the activity is finishing.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (isFinishing()) {
			return;
		}
		// On success it records the prompt flag for the order type, saves name and phone, and
		// shows the after-submit controller. On failure it shows a toast and re-enables commit.
		if (suc) {
			queryAfterController.setBsId(serialEntity.getCsID());
			queryAfterController.setOrderId(orderId);

			queryAfterController.setNoteStr(getResources().getString(R.string.bitauto__gong_xi_nin_ti_jiao_cheng_gong));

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
			// The name and phone are saved so afterViews can prefill them next time.
			userInfoPrefs.edit().bitAutoUserName().put(ameEdit.getText().toString()).apply();
			userInfoPrefs.edit().bitAutoMobile().put(telEdit.getText().toString()).apply();
			try {
				queryAfterController.show();
			} catch (Exception e) {
				LogUtils.d("Exception", e);
			}
		} else {
			MiscUtils.showToast(message);
			commitButton.setEnabled(true);
		}
	}

	/**
	 * Car id for orders: the last car getDealers queried, or -1 when none was queried.
	 */
	private int currentCarId() {
		if (carIds == null || carIds.size() == 0 || carIdx == 0) {
			return -1;
		}
		return carIds.get(carIdx - 1);
	}

	/**
	 * Builds one Order for each checked dealer in both lists and a Dealer snapshot for every
	 * listed dealer with its position. Local orders use the selected city as location; nearby
	 * orders use the dealer's own city id.
	 */
	private List<Order> buildOrders() {
		submitDealerList.clear();
		List<Order> orderList = new ArrayList<Order>();
		if (dealersAdapter != null) {
			int len = dealersAdapter.getCount();
			for (int i = 0; i < len; i++) {
				DealerEntity dealerEntity = dealersAdapter.getItem(i);
				if (dealerEntity.isChecked()) {
					String dealerId = dealerEntity.getDealerId();
					Order order = new Order();
					order.setSubmitPoint(orderType);
					// The dealer id must parse as an int; Integer.parseInt throws
					// NumberFormatException otherwise.
					order.setDealerId(Integer.parseInt(dealerId));
					order.setLocationId(Integer.parseInt(cityEntity.getId()));
					order.setMobile(telEdit.getText().toString());
					order.setUserName(ameEdit.getText().toString());
					order.setPageUrl(pageUrl);
					order.setCarId(currentCarId());
					order.setSerialId(serialEntity.getCsID());
					order.setRecommend(recommend);
					order.setOrderId(orderId);
					order.setDefaultChecked(dealerEntity.isDefaultChecked());
					order.setNearbyCity(false);
					order.setSelectedLocationId(cityEntity.getId());
					order.setSelectedLocationName(cityEntity.getName());
					OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
					orderList.add(order);
				}
				Dealer dealer = new Dealer();
				OrderSubmitManager.dealerToDealer(dealer, dealerEntity);
				dealer.nearbyCity = false;
				dealer.cityId = cityEntity.getId();
				dealer.cityName = cityEntity.getName();
				dealer.carId = currentCarId();
				dealer.serialId = serialEntity.getCsID();
				dealer.orderId = orderId;
				dealer.displayOrder = i;
				submitDealerList.add(dealer);

			}
		}
		if (otherDealersAdapter != null) {
			int len = otherDealersAdapter.getCount();
			for (int i = 0; i < len; i++) {
				DealerEntity dealerEntity = otherDealersAdapter.getItem(i);
				if (dealerEntity.isChecked()) {
					String dealerId = dealerEntity.getDealerId();
					Order order = new Order();
					order.setSubmitPoint(orderType);
					order.setDealerId(Integer.parseInt(dealerId));
					order.setLocationId(dealerEntity.getCityId());
					order.setMobile(telEdit.getText().toString());
					order.setUserName(ameEdit.getText().toString());
					order.setPageUrl(pageUrl);
					order.setCarId(currentCarId());
					order.setSerialId(serialEntity.getCsID());
					order.setRecommend(recommend);
					order.setOrderId(orderId);
					order.setDefaultChecked(dealerEntity.isDefaultChecked());
					order.setNearbyCity(true);
					order.setSelectedLocationId(cityEntity.getId());
					order.setSelectedLocationName(cityEntity.getName());
					OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
					orderList.add(order);
				}

				Dealer dealer = new Dealer();
				OrderSubmitManager.dealerToDealer(dealer, dealerEntity);
				dealer.nearbyCity = true;
				dealer.cityId = cityEntity.getId();
				dealer.cityName = cityEntity.getName();
				dealer.carId = currentCarId();
				dealer.serialId = serialEntity.getCsID();
				dealer.orderId = orderId;
				dealer.displayOrder = i;
				submitDealerList.add(dealer);

			}
		}

		String comparedSize = "等于默认";
		// The expected number is min(remote count, dealer_count_all). Example: remote 3 and 2
		// dealers listed give 2, so 3 orders are reported as greater than the default.
		int selectCount = RemoteConfigUtil.getIntegerValue("yiche_select_dealer_count", 3);
		if (dealer_count_all < selectCount) {
			selectCount = dealer_count_all;
		}
		if (orderList.size() > selectCount) {
			comparedSize = "大于默认";
		} else if (orderList.size() < selectCount) {
			comparedSize = "小于默认";
		}
		StatisticsUtil.onEvent(GetRealPriceSerial2Activity.this, "勾选经销商数量-" + comparedSize);

		return orderList;
	}

	/**
	 * Builds a single order without a dealer, used when no dealers are listed.
	 *
	 * @return a list holding that one order
	 */
	private List<Order> buildOrdersNoDealer() {
		// Dealer id -1 marks the order as having no dealer; the car is -1 unless getDealers has
		// queried one.
		submitDealerList.clear();
		List<Order> orderList = new ArrayList<Order>(1);
		Order order = new Order();
		order.setSubmitPoint(orderType);
		order.setDealerId(-1);
		order.setLocationId(Integer.parseInt(cityEntity.getId()));
		order.setMobile(telEdit.getText().toString());
		order.setUserName(ameEdit.getText().toString());
		order.setPageUrl(pageUrl);
		if (carIds == null || carIds.size() == 0 || carIdx == 0) {
			order.setCarId(-1);
		} else {
			order.setCarId(carIds.get(carIdx - 1));
		}
		order.setSerialId(serialEntity.getCsID());
		order.setRecommend(recommend);
		order.setOrderId(orderId);
		order.setDefaultChecked(true);
		order.setNearbyCity(false);
		order.setSelectedLocationId(cityEntity.getId());
		order.setSelectedLocationName(cityEntity.getName());
		OrderSubmitManager.addOrderEntranceInfo(order, orderEntrance);
		orderList.add(order);
		return orderList;
	}

	/**
	 * Runs on the background thread started by commit. It saves the orders, their copies and the
	 * dealer snapshot, then starts submission; any exception is reported as a failure on the UI
	 * thread.
	 */
	void postDataToDb(List<Order> orders) {
		try {
			BitAutoDB.getInstance().addOrderList(orders);

			// Copies are made only for a non-empty list; the order list itself is passed on as
			// given.
			if (orders != null && orders.size() > 0) {
				ArrayList<OrderCopy> orderCopies = new ArrayList<OrderCopy>();
				for (Order order : orders) {
					orderCopies.add(new OrderCopy(order));
				}

				BitAutoDB.getInstance().addOrderCopyList(orderCopies);
			}

			BitAutoDB.getInstance().addDealerList(submitDealerList);
			// Submission starts only after all three writes complete; an exception in any of them
			// skips it.
			OrderSubmitManager.getInstance().beginSubmit();
			final String tip = getResources().getString(R.string.bitauto__ti_shi_content);
			AppConfig.postOnUiThread(new Runnable() {
				@Override
				public void run() {
					showCommit(tip, true);

				}
			});
			orderController.addToHistory(serialEntity);
		} catch (Exception e) {
			final String tip = getResources().getString(R.string.bitauto__xun_jia_shi_bai);
			AppConfig.postOnUiThread(new Runnable() {
				@Override
				public void run() {
					showCommit(tip, false);

				}
			});
		}
	}

	void commitButton() {
		commit();
	}

	/**
	 * Validates both fields, then picks the orders. With no city it shows a tip. With both lists
	 * empty it sends one order without a dealer. With dealers listed but none checked it shows a
	 * tip. Otherwise it shows progress and saves in the background.
	 */
	private void commit() {
		FormEditText[] allFields = { ameEdit, telEdit };
		boolean allValid = true;
		for (FormEditText field : allFields) {
			// testValidity is called before the && so every field is validated and shows its own
			// error.
			allValid = field.testValidity() && allValid;
		}
		if (allValid) {
			List<Order> orders = buildOrders();
			String tip = "";
			if (cityEntity == null) {
				tip = getString(R.string.bitauto__qing_xuan_ze_cheng_shi);
			} else if ((dealersAdapter == null || dealersAdapter.getCount() == 0) && (otherDealersAdapter == null || otherDealersAdapter.getCount() == 0)) {
				orders = buildOrdersNoDealer();
			} else {
				if (orders.size() == 0) {
					tip = getResources().getString(R.string.bitauto__xun_jia_need_dealers);
				}
			}
			if (!TextUtils.isEmpty(tip)) {
				showCommit(tip, false);
			} else {
				// Touching outside does not dismiss the dialog; showCommit dismisses it.
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage("提交中，请稍候...");
				progressDialog.show();

				if (!TextUtils.isEmpty(cityEntrance)) {
					StatisticsUtil.onEvent(this, "切换城市提交-" + cityEntrance);
				}

				StatisticsUtil.onEvent(this, Utils.buildOrderEventName(orderEntrance, getTitle() + "提交"));

				if (NetworkUtils.isNetworkAvailable()) {
					StatisticsUtil.onEvent(this, "线索提交时网络状况-正常");
				} else {
					StatisticsUtil.onEvent(this, "线索提交时网络状况-异常");
				}

				final List<Order> orders2 = orders;
				AppConfig.execute(new Runnable() {
					@Override
					public void run() {
						postDataToDb(orders2);
					}
				});

			}
			// The event is logged even when a tip blocked the submit.
			if (orderEntrance == OrderEntrance.BuyCarDNA) {
				StatisticsUtil.onEvent(this, "引导结果页-询价提交");
			}

		} else {
			int top = ameEdit.getTop();
			int bottom = telEdit.getTop();
			LogUtils.d("nameTop=>", top + "");
			LogUtils.d("telTop=>", bottom + "");
			// Scrolling by minus the current offset returns to the top, where the invalid fields
			// show their errors.
			scrollView.smoothScrollBy(0, -scrollView.getScrollY());
		}
	}

	@Override
	public String getStatName() {
		return "询底价";
	}

	void tvFinish() {
		commit();
	}

	/**
	 * If this is the only activity in its task, the app's launch intent is started so that
	 * finishing does not leave the user outside the app.
	 */
	private void doBack() {
		ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo info = activityManager.getRunningTasks(1).get(0);
		LogUtils.i("info", "numActivitys: " + info.numActivities);
		if (info.numActivities <= 1) {
			Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	@Override
	public void finish() {
		// doBack runs before super.finish(), while the task still counts this activity.
		doBack();
		super.finish();
	}
}
