/*
 * Shows one car model: a header with the serial image, name and price, a list of dealer quotes for
 * the chosen city, and a footer with competing serials and two used-car sections. Loading runs as
 * a chain. First the car and serial data are taken from extras or fetched by car id. Then the
 * city's dealers load on a worker, with nearby cities' dealers merged through a CyclicBarrier when
 * the city has three or fewer. Showing the list then starts the competing-serial, same-price and
 * same-serial used-car requests, one after another, plus a mapping lookup for the "more config"
 * entry. The worker loads and the UI step share dealerEntityList, dealerCountOfTheCity and
 * barrier.
 */
package cn.callalin.bitauto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.stat.UvTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.model.MoonEvent;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.bitauto.adapter.CarDealersAdapter;
import cn.callalin.bitauto.api.BitAutoApiData;
import cn.callalin.bitauto.api.BitAutoApiUrl;
import cn.callalin.bitauto.api.BitautoErshoucheHttpGetApi;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.area.AreaActivity;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.base.parser.JSONParserList;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.clue.InquirySingleDealerActivity;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarSerialTypeEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.CompeteSerialEntityList;
import cn.callalin.bitauto.data.CompeteSerialResultParser;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.entity.Dealer;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import cn.callalin.bitauto.data.ErshoucheListResultParser;
import cn.callalin.bitauto.data.ErshoucheResultEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.jupiter.event.LookOverCarSerialEvent;
import cn.callalin.bitauto.jupiter.event.LookOverCarTypeEvent;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.phonereceiver.PhoneReceiver;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.ErshoucheUtils;
import cn.callalin.bitauto.utils.PictureUtil;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.CompeteSerialView;
import cn.callalin.bitauto.view.DialAfterDialog;
import cn.callalin.bitauto.view.SameSerialErshoucheView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

/**
 * 车型节点页
 * 
 * 描述: 在该页面获取车型里所有经销商报价
 * 
 */
public class CarTypeActivity extends BaseCustomActionBarFragmentActivity implements View.OnClickListener, PhoneReceiver.OnAction {

    /**
     * Hosts the header view, the dealer rows and the footer view, so row positions are shifted by
     * one for the header.
     */
    ListView dealersList;

    CityEntity cityEntity;
    CarEntity carEntity;
    SerialEntity serialEntity;
    /**
     * Taken from the extras at first, then overwritten from carEntity once that entity is known;
     * loadBriefData fetches by this id.
     */
    int carId;
    int serialId;
    CarDealersAdapter adapter;
    /**
     * Built anew for each nearby-city round, with one party per city code. Each nearby loadData
     * call must reach await once, because the barrier action is what posts the merged list to the
     * UI thread.
     */
    CyclicBarrier barrier;

    LinearLayout llMsgLoading;
    LinearLayout llMsgNoData;
    LinearLayout llMsgNetError;

    private View headerView;
    private View footerView;
    private ImageView newFetureImageView;

    private LinearLayout llMessage;
    private LinearLayout llShowMoreCanpei;
    private TextView btnLocation;
    private View btnErShouChe;
    private View btnZuTuan;
    private View btnXunDiJia;
    PhoneReceiver phoneReceiver;
    private IntentFilter intentFilter;
    RelativeLayout rlBargainGuide;
    private RelativeLayout rlImageInfo;
    private UserInfoPrefs userInfoPrefs;
    private TextView tvImageInfo;
    /**
     * From the "jupiter_serial" extra; when true, loadBriefDataUI also dispatches a serial view
     * event besides the car view event.
     */
    private boolean isJupiterSerial;
    private CompeteSerialView competeSerialView;
    private LinearLayout llCompeteSerial;
    private LinearLayout llSamePriceErshouche;
    private SameSerialErshoucheView samePriceErshoucheView;
    private LinearLayout llSameSerialErshouche;
    private SameSerialErshoucheView sameSerialErshoucheView;
    private FrameLayout flCoverImage;
    /**
     * Repeats the shake animation on the get-price icon; cancelled in onDestroy.
     */
    private Timer timer;
    private TextView tvSerialName;
    private CallalinImageView ivSerialImg;
    private TextView tvCarName;
    private TextView tvPriceName;
    private TextView tvPrice;
    private TextView tvXunDiJia;
    private View llBottom;
    private LinearLayout llSuperTestDrive;

	/**
	 * Set only by a successful loadForMappingId. While it is null, the same-serial "more" click
	 * falls back to the price range, and the image list gets no mapping extra.
	 */
	McbdCarEntity mcbdCarEntity;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bitauto__activity_car_type);
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		LocalBroadcastManager.getInstance(AppConfig.getContext()).registerReceiver(broadcastReceiverSuperDriverSuccess,
				new IntentFilter("cn.callalin.android.qichetoutiao.super_drive_success"));
		userInfoPrefs = new UserInfoPrefs(this);
		llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
		llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
		dealersList = (ListView) findViewById(R.id.dealersList);
		llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
		rlBargainGuide = (RelativeLayout) findViewById(R.id.rlBargainGuide);
		llBottom = findViewById(R.id.llBottom);
		// Reads the extras and starts loading; the phone receiver is registered afterwards.
		afterViews();
		initReceiver();
		// Keyed separately from the new-feature click UV key that onClick uses.
		UvTracker.INSTANCE.forKey(this, "bitauto__car_type_uv").runOnce(new Runnable() {
			@Override
			public void run() {
				StatisticsUtil.onEvent(CarTypeActivity.this, "车型综述页-UV");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sent again on every resume, not only when the activity is first shown.
		sendBroadcast(new Intent("cn.callalin.bitauto.unregisterPhoneReceiver"));
	}
	
	private void initReceiver() {
		intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.PHONE_STATE");
		intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
		// Highest priority, so this receiver is placed first among ordered-broadcast receivers for
		// these phone actions.
		intentFilter.setPriority(Integer.MAX_VALUE);
		phoneReceiver = new PhoneReceiver();
		// Wires onActionEnd as the callback when a phone action ends.
		phoneReceiver.setOnAction(this);
		registerReceiver(phoneReceiver, intentFilter);
	}

	void afterViews() {
		initActionBar();
		serialEntity = (SerialEntity) getIntent().getSerializableExtra("serial");
		carEntity = (CarEntity) getIntent().getSerializableExtra("car");
		isJupiterSerial = getIntent().getBooleanExtra("jupiter_serial", false);
		carId = getIntent().getIntExtra("carId", 0);
		serialId = getIntent().getIntExtra("serialId", 0);
		tvXunDiJia = (TextView) findViewById(R.id.tvXunDiJia);
		// Read before the bottom label is set and before loadDataUi decides on the bargain guide;
		// both use this flag.
		bargain = RemoteConfigUtil.getBooleanValue("yiche_open_bargain", false);
		if (bargain) {
			tvXunDiJia.setText(R.string.bitauto__bang_nin_kan_jia);
		}
		// If either entity extra is missing, the title comes from the "title" extra and both
		// entities are fetched by carId. Otherwise the ids come straight from the entities and the
		// UI is built at once.
		if (serialEntity == null || carEntity == null) {
			setTitle(getIntent().getStringExtra("title"));
			AppConfig.execute(new Runnable() {
				@Override
				public void run() {
					loadBriefData();
				}
			});
		} else {
			carId = carEntity.getCarID();
			serialId = serialEntity.getCsID();
			setTitle(carEntity.getCarYear() + "款 " + carEntity.getCarName());
			loadBriefDataUI();
		}
	}

	/**
	 * Fetches car and serial together by carId. Success fills both entities and both ids, then
	 * builds the UI. Failure shows the error state, whose retry comes back here while either
	 * entity is still null.
	 */
	final void loadBriefData() {
		if (isFinishing()) {
			return;
		}
		ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarTypeActivity, CarSerialTypeEntity>(this) {
			@Override
			public CarSerialTypeEntity request() throws Exception {
				return new BitautoHttpGetApi().getCarSerialTypeById(carId, CarSerialTypeEntity.class);
			}

			@Override
			public void onApiSuccess(CarSerialTypeEntity data) {
				carEntity = data.getCartype();
				serialEntity = data.getSerial();
				carId = carEntity.getCarID();
				serialId = serialEntity.getCsID();
				loadBriefDataUI();
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
				netError();
			}
		});
	}

	final void loadBriefDataUI() {
		// Every step below dereferences both entities, so nothing is built until both exist.
		if (carEntity == null || serialEntity == null) {
			return;
		}
		BitautoInitializer.getJupiterManager().dispatch(new LookOverCarTypeEvent(carEntity));
		if (isJupiterSerial) {
			BitautoInitializer.getJupiterManager().dispatch(new LookOverCarSerialEvent(serialEntity));
		}
		// Stores a history entry whose price text is the formatted min-max range of the car.
		BitAutoDB.getInstance().addHistoryCar(serialEntity.getBsID(), serialEntity.getCBName(), serialEntity.getCsID(),
				serialEntity.getCsShowName(), carEntity.getCarID(), carEntity.getCarName(), serialEntity.getDescription(),
				Utils.formatPrice(carEntity.getMinPrice(), carEntity.getMaxPrice()), serialEntity.getCsPic());
		StatisticsUtil.serialClick(serialEntity.getBsID(), serialEntity.getCsID());
		btnLocation = (TextView) findViewById(R.id.tvLocation);
		// This city's id drives the dealer, nearby-city and same-price used-car requests;
		// onActivityResult replaces it.
		cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
		btnLocation.setText(cityEntity.getName());
		btnLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CarTypeActivity.this, AreaActivity.class);
				intent.putExtra("allowQuanGuo", false);
				intent.putExtra("entrance", "车型页");
				// Request code 0 is the one onActivityResult checks for a changed city.
				startActivityForResult(intent, 0);
			}
		});
		dealersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header, so dealer rows are positions 1 through getCount(),
				// mapped to item position-1. With 5 items, positions 1 to 5 map to items 0 to 4,
				// and position 6, the footer, is rejected.
				if (adapter != null && position > 0 && position <= adapter.getCount()) {
					DealerEntity dealerEntity = adapter.getItem(position - 1);
					if (null != dealerEntity) {
						// Marker rows carry these address strings, set in loadData instead of a
						// real address; tapping one opens nothing.
						if (dealerEntity.getAddress().equals("vTopSurround")) {
							return;
						}
						if (dealerEntity.getAddress().equals("llNoDealerHeader")) {
							return;
						}
						StatisticsUtil.onEvent(CarTypeActivity.this, Utils.buildEventName("车型-点击经销商"));
						Dealer dealer = new Dealer();
						// Copies the list entity into the Dealer type that the single-dealer
						// inquiry screen takes.
						OrderSubmitManager.dealerToDealer(dealer, dealerEntity);
						startActivity(InquirySingleDealerActivity.newIntent(CarTypeActivity.this, OrderType.GET_PRICE,
								serialEntity.getCsID(), carEntity.getCarID(), dealer, false, OrderEntrance.CarType_DealerList_Item));
					}
				}
			}
		});

		// The footer holds the competing-serial section and both used-car sections; both used-car
		// views start hidden until their data arrives.
		footerView = LayoutInflater.from(this).inflate(R.layout.bitauto__activity_car_type_footer, null);
		llCompeteSerial = (LinearLayout) footerView.findViewById(R.id.llCompeteSerial);
		competeSerialView = (CompeteSerialView) footerView.findViewById(R.id.competeSerialView);
		llSamePriceErshouche = (LinearLayout)footerView.findViewById(R.id.llErshouche_same_price);
		samePriceErshoucheView = (SameSerialErshoucheView)footerView.findViewById(R.id.ershouche_same_price);
		samePriceErshoucheView.setVisibility(View.GONE);
		samePriceErshoucheView.setTitle(R.string.bitauto__tong_jia_wei_er_shou_che);
		llSameSerialErshouche = (LinearLayout)footerView.findViewById(R.id.llErshouche_same_serial);
		sameSerialErshoucheView = (SameSerialErshoucheView)footerView.findViewById(R.id.ershouche_same_serial);
		sameSerialErshoucheView.setVisibility(View.GONE);
		sameSerialErshoucheView.setTitle(R.string.bitauto__tong_che_xi_er_shou_che);

		headerView = LayoutInflater.from(this).inflate(R.layout.bitauto__activity_car_type_header, null);
		flCoverImage = (FrameLayout)headerView.findViewById(R.id.flCoverImage);
		rlImageInfo = (RelativeLayout) headerView.findViewById(R.id.rlImageInfo);
		tvSerialName=(TextView)headerView.findViewById(R.id.tvSerialName);
		tvSerialName.setText(serialEntity.getCsShowName());
		ivSerialImg=(CallalinImageView)headerView.findViewById(R.id.ivSerialImg);
		String csPictureUrl = serialEntity.getCoverImage();
		// Requests size variant 4 of the cover image URL before display, with a bundled fallback
		// drawable.
		csPictureUrl = PictureUtil.changeImageUrlSize(csPictureUrl, 4);
		ivSerialImg.displayImage(csPictureUrl, R.drawable.bitauto__img_03);
		tvCarName=(TextView)headerView.findViewById(R.id.tvCarName);
		tvCarName.setText(carEntity.getCarYear() + "款 " + carEntity.getCarName());
		tvPriceName=(TextView)headerView.findViewById(R.id.tvPriceName);
		tvPrice=(TextView)headerView.findViewById(R.id.tvPrice);
		llSuperTestDrive=(LinearLayout)headerView.findViewById(R.id.llSuperTestDrive);
		// A missing or zero min price shows the placeholder text and hides the price. With dealers
		// present, showLocalMinPrice may rewrite the price text later.
		if (carEntity.getMinPrice() == null || carEntity.getMinPrice() == 0) {
			tvPriceName.setText("暂无数据");
			tvPrice.setVisibility(View.GONE);
		} else {
			tvPrice.setText(Utils.formatPrice(carEntity.getMinPrice()) + "起");
		}
		tvImageInfo=(TextView)headerView.findViewById(R.id.tvImageInfo);
		// The count shown is the serial's image count capped by IMAGE_LIMIT, then by the remote
		// value when that is nonzero. If the serial has 40 images, the limit allows 30 and the
		// remote value is 20, the label shows 20; a remote value of 0 leaves 30.
		if (serialEntity.getImageCount() > 0) {
			int remoteShowPicturesNumber = RemoteConfigUtil.getIntegerValue("bitauto_show_pictures_number", 0);
			int showPicturesNumber = Math.min(serialEntity.getImageCount(), Constant.instance().IMAGE_LIMIT);
			if (remoteShowPicturesNumber != 0) {
				showPicturesNumber = Math.min(showPicturesNumber, remoteShowPicturesNumber);
			}
			tvImageInfo.setText(showPicturesNumber + "张");

			// Final copies so the click listener can pass both values on; the image list uses the
			// remote value to decide whether to send a cap.
			final int remoteShowPicturesNumber2 = remoteShowPicturesNumber;
			final int showPicturesNumber2 = showPicturesNumber;
			flCoverImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StatisticsUtil.onEvent(CarTypeActivity.this, Utils.buildEventName("车型-点击车型图解"));
					try {
						toCarImageListActivity(remoteShowPicturesNumber2, showPicturesNumber2);
					} catch (Exception e) {
						LogUtils.d("Exception", e);
					}
				}
			});
		} else {
			rlImageInfo.setVisibility(View.GONE);
		}

		llShowMoreCanpei = (LinearLayout) headerView.findViewById(R.id.llShowMoreCanpei);
		llShowMoreCanpei.setOnClickListener(this);

		newFetureImageView = (ImageView) headerView.findViewById(R.id.new_feture_image_view);

		btnErShouChe = findViewById(R.id.btnErShouChe);
		btnErShouChe.setOnClickListener(onClickListener);
		btnZuTuan = findViewById(R.id.btnZuTuan);
		btnZuTuan.setOnClickListener(onClickListener);
		btnXunDiJia = findViewById(R.id.btnXunDiJia);
		btnXunDiJia.setOnClickListener(onClickListener);
		// An optional extra replaces the text of the button layout's second child, which this cast
		// takes to be a TextView inside a LinearLayout.
		String bottomWord = getIntent().getStringExtra("bottom_xunjia_word");
		if (!TextUtils.isEmpty(bottomWord)) {
			TextView tv = (TextView) ((LinearLayout) btnXunDiJia).getChildAt(1);
			tv.setText(bottomWord);
		}
		
		llMessage = (LinearLayout) headerView.findViewById(R.id.llMessage);

		// Remote config decides whether the used-car button shows, with the constant as the
		// default.
		if (RemoteConfigUtil.getBooleanValue(Constant.instance().SHOW_ESC_CONFIG_KEY, Constant.instance().SHOW_ESC)) {
			btnErShouChe.setVisibility(View.VISIBLE);
		} else {
			btnErShouChe.setVisibility(View.GONE);
		}

		// First run after 1 s, then every 4 s. TimerTask runs on the timer's own thread, so the
		// animation is posted to the UI thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				AppConfig.postOnUiThread(new Runnable() {	
					@Override
					public void run() {
						findViewById(R.id.ivGetPrice).startAnimation(shakeAnimation(5));
					}
				});
			}
		}, 1000, 4000);
		

		// Guarded so that a second call does not add a second header or footer to the list.
		if (dealersList.getHeaderViewsCount() == 0) {
			dealersList.addHeaderView(headerView);
		}
		if (dealersList.getFooterViewsCount() == 0) {
			dealersList.addFooterView(footerView);
		}

		// Shows the loading state and loads only the current city's dealers; nearby cities are
		// decided inside loadData.
		Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
		showLoadingContent();
		AppConfig.execute(new Runnable() {
			@Override
			public void run() {
				loadData(cityEntity.getId(), carEntity.getCarID(), false);
			}
		});
	}

	/**
	 * Asks for the mapped car by carId, with 0 as the first argument. Success stores the result
	 * and updates the "more config" entry. Failure leaves the entry's visibility as it was.
	 */
	private void loadForMappingId() {
		if (isFinishing()) {
			return;
		}
		ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarTypeActivity, McbdCarEntity>(this) {
			@Override
			public McbdCarEntity request() throws Exception {
				return new BitautoHttpGetApi().getMcbdCarInfo(0, carId, McbdCarEntity.class);
			}

			@Override
			public void onApiSuccess(McbdCarEntity data) {
				mcbdCarEntity = data;
				loadForMappingIdUI(data);
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
			}
		});
	}

	/**
	 * "More config" is shown only when a callalin car id exists and either the moon check passes or
	 * the target app is installed at the given version. The feature animation starts only when the
	 * entry is visible.
	 */
	final void loadForMappingIdUI(McbdCarEntity entity) {
		if (isFinishing() || entity == null) {
			return;
		}
		if (entity.getCallalinCarId() > 0) {
			if (MoonManager.getInstance().check(this, new MoonEvent("moon4", 1, 2))) {
				llShowMoreCanpei.setVisibility(View.VISIBLE);
			} else {
				if (Utils.checkAppInstalled(this, "com.solvino.qichebaojia", "2.3.2")) {
					llShowMoreCanpei.setVisibility(View.VISIBLE);
				} else {
					llShowMoreCanpei.setVisibility(View.GONE);
				}
			}
		} else {
			llShowMoreCanpei.setVisibility(View.GONE);
		}
		if (llShowMoreCanpei.getVisibility() == View.VISIBLE) {
			((AnimationDrawable) newFetureImageView.getDrawable()).start();
		}
	}

	/**
	 * Success shows the competing serials and then starts the same-price used-car request. Failure
	 * switches the page to the error state.
	 */
	private void loadCompeteSerialData() {
		if (isFinishing()) {
			return;
		}
		ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarTypeActivity, PageModel<SerialEntity>>(this) {
			@Override
			public PageModel<SerialEntity> request() throws Exception {
				return new BitautoHttpGetApi().getAdvertCompeteSerialList(serialId, new CompeteSerialResultParser());
			}

			@Override
			public void onApiSuccess(PageModel<SerialEntity> data) {
				loadCompeteSerialDataUI(data.getData());
				loadSamePriceErshoucheData();
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
				netError();
			}
		});
	}

	private List<SerialEntity> serialEntityList;

	final void loadCompeteSerialDataUI(final List<SerialEntity> serialEntityList) {
		if (isFinishing()) {
			return;
		}
		// Clears any loading or error state left from earlier steps before the footer content is
		// shown.
		Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);

		// Kept so the "more" click can pass the same list to the full competing-serial screen.
		this.serialEntityList = serialEntityList;
		competeSerialView.setOnClickListener(new CompeteSerialView.OnClickListener() {
			@Override
			public void onMoreClick() {
				CompeteSerialEntityList competeSerialEntityList = new CompeteSerialEntityList();
				competeSerialEntityList.setData(serialEntityList);
				Intent intent = new Intent(CarTypeActivity.this, CompeteSerialListActivity.class);
				intent.putExtra("compete_serial", competeSerialEntityList);
				startActivity(intent);
			}

			@Override
			public void onItemClick(int position, SerialEntity competeSerialEntity) {
				StatisticsUtil.onEvent(CarTypeActivity.this, "车型-点击竞争车");
				// A serial with both an advert type and an advert URL opens that URL in the web
				// view. Any other serial bumps the second-entrance counters and opens the serial
				// page.
				if (!TextUtils.isEmpty(competeSerialEntity.getAdvertType())
						&& !TextUtils.isEmpty(competeSerialEntity.getAdvertUrl())) {
					Intent intent = new Intent(CarTypeActivity.this, HTML5WebView.class);
					intent.putExtra("baseURL", competeSerialEntity.getAdvertUrl());
					intent.putExtra("useHashConnectParams", false);
					intent.putExtra("defaultTitle", competeSerialEntity.getCBName());
					intent.putExtra("showProgress", true);
					intent.putExtra("hideRightButton", false);
					startActivity(intent);
				} else {
					Constant.instance().SECOND_ENTRANCE = SecondEntrance.JZC;
					Constant.instance().SECOND_ENTRANCE_TIMES++;
					Intent intent = new Intent(CarTypeActivity.this, CarSerialActivity.class);
					intent.putExtra("CsID", competeSerialEntity.getCsID());
					intent.putExtra("CsName", competeSerialEntity.getCsShowName());
					startActivity(intent);
				}
			}
		});

		// A null or empty list hides the whole competing-serial section.
		if (null == serialEntityList || serialEntityList.size() == 0) {
			llCompeteSerial.setVisibility(View.GONE);
		} else {
			competeSerialView.setData(serialEntityList);
			llCompeteSerial.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Sends the city id and the min and max prices in the string form getMinPrice and getMaxPrice
	 * return. Success shows the results and only then starts the same-serial request, so on
	 * failure that request is not made.
	 */
	final void loadSamePriceErshoucheData() {
		if (isFinishing()) {
			return;
		}
		
        ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarTypeActivity, PageModel<ErshouCheEntity>>(this) {

			@Override
			public PageModel<ErshouCheEntity> request() throws Exception {
				return new BitautoErshoucheHttpGetApi().getSamePriceErshoucheList(cityEntity.getId(), getMinPrice(), getMaxPrice(), 
            		new ErshoucheListResultParser());
			}

			@Override
			public void onApiSuccess(PageModel<ErshouCheEntity> data) {
				loadSamePriceErshoucheDataUI(data.getData());
				loadSameSerialErshoucheData();
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
			}
        	
        });
	}
	
	/**
	 * Queries used cars by city, serial and brand ids. Failure passes null on, which hides the
	 * section.
	 */
	final void loadSameSerialErshoucheData() {
		if (isFinishing()) {
			return;
		}
		
        ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarTypeActivity, ErshoucheResultEntity>(this) {

			@Override
			public ErshoucheResultEntity request() throws Exception {
				return new BitautoErshoucheHttpGetApi().getSameSeriesErshoucheList(cityEntity.getId(),
						serialEntity.getCsID(), serialEntity.getBsID(), ErshoucheResultEntity.class);
			}

			@Override
			public void onApiSuccess(ErshoucheResultEntity data) {
				loadSameSerialErshoucheDataUI(data);
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
				loadSameSerialErshoucheDataUI(null);
			}
        	
        });
	}

	
	/**
	 * A non-empty list shows the section and wires its clicks; a null or empty list hides it.
	 */
	final void loadSamePriceErshoucheDataUI(final List<ErshouCheEntity> entityList) {
		if (isFinishing()) {
			return;
		}
		if (entityList != null && entityList.size() > 0) {
			llSamePriceErshouche.setVisibility(View.VISIBLE);
			samePriceErshoucheView.setData(entityList);
			samePriceErshoucheView.setOnClickListener(new SameSerialErshoucheView.OnClickListener() {				
				@Override
				public void onMoreClick() {
					if (serialEntity == null) {
						return;
					}
					StatisticsUtil.onEvent(CarTypeActivity.this, Utils.buildEventName("车型底部-点击更多同价位二手车(二手车)"));
					ErshoucheUtils.openErshoucheCarList(getMinPrice(), getMaxPrice());
					MoonManager.getInstance().trigger(CarTypeActivity.this, new MoonEvent("yiche-ershou"));
				}
				
				@Override
				public void onItemClick(int position, ErshouCheEntity entity) {
					StatisticsUtil.onEvent(CarTypeActivity.this, Utils.buildEventName("车型底部-点击同价位二手车(二手车)"));
					// Each item opens a detail route keyed by the used car's id, and a moon event
					// is triggered after.
					RedirectUtils.navigate("http://esc.nav.example/car/detail?id=" + entity.getId());
					MoonManager.getInstance().trigger(CarTypeActivity.this, new MoonEvent("yiche-ershou"));
				}
			});
		} else {
			llSamePriceErshouche.setVisibility(View.GONE);
		}
	}
	
	final void loadSameSerialErshoucheDataUI(ErshoucheResultEntity entity) {
		if (isFinishing()) {
			return;
		}
		if (entity == null) {
			llSameSerialErshouche.setVisibility(View.GONE);
			return;
		}
		// A type of "series", in any letter case, keeps the same-serial title; any other type
		// switches to the other title resource.
		if ("series".equalsIgnoreCase(entity.getType())) {
			sameSerialErshoucheView.setTitle(R.string.bitauto__tong_che_xi_er_shou_che);
		} else {
			sameSerialErshoucheView.setTitle(R.string.bitauto__tong_pin_pai_er_shou_che);
		}
		List<ErshouCheEntity> entityList = entity.getList();
		if (entityList != null && entityList.size() > 0) {
			llSameSerialErshouche.setVisibility(View.VISIBLE);
			sameSerialErshoucheView.setData(entityList);
			sameSerialErshoucheView.setOnClickListener(new SameSerialErshoucheView.OnClickListener() {				
				@Override
				public void onMoreClick() {
					if (serialEntity == null) {
						return;
					}
					// Without a mapping, "more" opens the list by price range; with one, it opens
					// the list by the mapped serial id and name.
					if (mcbdCarEntity == null) {
						ErshoucheUtils.openErshoucheCarList(getMinPrice(), getMaxPrice());
					} else {
						ErshoucheUtils.openErshoucheCarList(
							mcbdCarEntity.getCallalinSerialId(), getErshoucheSerialName());
					}
					StatisticsUtil.onEvent(CarTypeActivity.this, Utils.buildEventName("车型底部-点击更多同车系二手车(二手车)"));
					MoonManager.getInstance().trigger(CarTypeActivity.this, new MoonEvent("yiche-ershou"));
				}
				
				@Override
				public void onItemClick(int position, ErshouCheEntity entity) {
					StatisticsUtil.onEvent(CarTypeActivity.this, Utils.buildEventName("车型底部-点击同车系二手车(二手车)"));
					RedirectUtils.navigate("http://esc.nav.example/car/detail?id=" + entity.getId());
					MoonManager.getInstance().trigger(CarTypeActivity.this, new MoonEvent("yiche-ershou"));
				}
			});
		} else {
			llSameSerialErshouche.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears the old codes, then asks for the cities near the current one for this car. Empty
	 * codes and "0" are skipped. When pIsLoadData is false or no code is left, the local list is
	 * shown as it stands.
	 */
	private void loadSurroundingCities(final boolean pIsLoadData) {
		surroundingCityCodeList.clear();
		ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarTypeActivity, PageModel<JSONObject>>(this) {
			@Override
			public PageModel<JSONObject> request() throws Exception {
				return new BitautoHttpGetApi().getCity(carEntity.getCarID(), cityEntity.getId(), new JSONParserList());
			}

			@Override
			public void onApiSuccess(PageModel<JSONObject> pPageModel) {
				final List<JSONObject> list = pPageModel.getData();
				// A missing list counts as a failure: a toast and the error state.
				if (list == null) {
					MiscUtils.showToast("抱歉，未获取到车型数据");
					netError();
					return;
				}
				try {
					for (JSONObject json : list) {
						String cityCode = json.getString("cityCode");
						if (!TextUtils.isEmpty(cityCode) && !cityCode.equals("0")) {
							surroundingCityCodeList.add(cityCode);
						}
					}
					// One barrier party per code and one worker per code. With 3 codes, the third
					// await runs the barrier action, which posts loadDataUi once with the merged
					// list.
					if (surroundingCityCodeList.size() > 0 && pIsLoadData) {
						barrier = new CyclicBarrier(surroundingCityCodeList.size(), new Runnable() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										loadDataUi(dealerEntityList);
									}
								});
							}
						});
						for (final String code : surroundingCityCodeList) {
							AppConfig.execute(new Runnable() {
								@Override
								public void run() {
									loadData(code, carEntity.getCarID(), true);
								}
							});
						}
					} else {
						loadDataUi(dealerEntityList);
					}
				} catch (JSONException e) {
					LogUtils.d("Exception", e);
				}
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
				netError();
			}
		});
	}

	/**
	 * Shows the error state with a retry. The retry refetches the entities while either one is
	 * missing, and otherwise reloads the current city's dealers.
	 */
	final void netError() {
		Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
				showLoadingContent();
				AppConfig.execute(new Runnable() {
					@Override
					public void run() {
						if (carEntity == null || serialEntity == null) {
							loadBriefData();
						} else {
							loadData(cityEntity.getId(), carEntity.getCarID(), false);
						}
					}
				});
			}
		});
	}

	// 周边城市代码
	List<String> surroundingCityCodeList = new ArrayList<String>();
	// 存储所有经销商数据
	List<DealerEntity> dealerEntityList = new ArrayList<DealerEntity>();
	/**
	 * The local list size, counting the marker row, when the city had three or fewer dealers; 0
	 * when it had more. loadDataUi compares the list size with it to spot that no nearby dealers
	 * were added.
	 */
	private int dealerCountOfTheCity;
	private boolean bitautoToMcbd;
	private BroadcastReceiver broadcastReceiverSuperDriverSuccess = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * Blocks on the calling thread, so it runs through AppConfig.execute. With
	 * isSurroundingDealers true, it appends one nearby city's dealers under a lock and awaits the
	 * barrier. Otherwise it rebuilds the list for the given city.
	 */
	void loadData(String cityCode, final int carId, final boolean isSurroundingDealers) {
		BitAutoApiUrl url = new BitAutoApiUrl("recommend_dealers_carid");
		url.addParam("cityId", cityCode);
		url.addParam("carid", carId + "");
		// Asks for up to 1000 records in a single request.
		url.addParam("endRecord", "1000");
		try {
			if (isSurroundingDealers) {
				final List<DealerEntity> surrounddealers;
				try {
					surrounddealers = BitAutoApiData.getRecommendDealers(url.toString());
				} catch (IOException e) {
					LogUtils.d("Exception", e);
					barrier.await();
					return;
				}
				// The dealer statistics post runs as its own task, so this worker goes straight on
				// to merging.
				AppConfig.execute(new Runnable() {
					@Override
					public void run() {
						OrderSubmitManager.postStaticsOfDealers(serialEntity.getCsID(), carId, Integer.parseInt(cityCode),
								surrounddealers);
					}
				});
				// Several nearby-city workers append at once, so every change to the shared list
				// is made under its lock.
				synchronized (dealerEntityList) {
					if (surrounddealers == null || surrounddealers.size() == 0) {
						// A city with no dealers clears the hide-blank flag on the second-to-last
						// entry. With two local dealers plus the marker (size 3), that entry is
						// index 1.
						if (dealerEntityList.size() > 1) {
							dealerEntityList.get(dealerEntityList.size() - 2).setIsHideBlankView(false);
						}
					} else {
						dealerEntityList.addAll(surrounddealers);
					}
				}
				// Each surrounding load must reach await(), even when it got no dealers. Otherwise
				// the barrier never trips and the list is never shown. A failed request also
				// awaits before returning.
				barrier.await();
				return;
			}

			// Cleared first, so a retry or a city change starts from an empty list.
			dealerEntityList.clear();
			// An IOException here skips to the catch below: a toast, then the error state on the
			// UI thread.
			final List<DealerEntity> dealers = BitAutoApiData.getRecommendDealers(url.toString());
			AppConfig.execute(new Runnable() {
				@Override
				public void run() {
					OrderSubmitManager.postStaticsOfDealers(serialEntity.getCsID(), carId, Integer.parseInt(cityCode), dealers);
				}
			});
			dealerEntityList.addAll(dealers);
			DealerEntity jumpItem = new DealerEntity();
			// Three or fewer dealers: a marker row is appended and nearby cities are loaded. Zero
			// dealers gives the "llNoDealerHeader" marker, otherwise "vTopSurround". Two dealers
			// give size 3 and a count of 3; five dealers give a count of 0 and are shown directly.
			if (dealerEntityList.size() <= 3) {
				if (dealerEntityList.size() == 0) {
					jumpItem.setAddress("llNoDealerHeader");
				} else {
					jumpItem.setAddress("vTopSurround");
				}
				dealerEntityList.add(jumpItem);
				dealerCountOfTheCity = dealerEntityList.size();
				loadSurroundingCities(true);
			} else {
				dealerCountOfTheCity = 0;
				AppConfig.postOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadDataUi(dealerEntityList);
					}
				});
			}
		} catch (IOException e) {
			LogUtils.d("Exception", e);
			MiscUtils.showToast(e.getMessage());
			AppConfig.postOnUiThread(new Runnable() {
				@Override
				public void run() {
					netError();
				}
			});
		} catch (InterruptedException e) {
			LogUtils.d("Exception", e);
		} catch (BrokenBarrierException e) {
			LogUtils.d("Exception", e);
		}
	}

	void loadDataUi(List<DealerEntity> dealers) {
		if (isFinishing()) {
			return;
		}
		// If the size still equals the recorded count, no nearby dealers were added, so the
		// trailing marker is removed. Two local dealers plus the marker (3) go back to 2; zero
		// local dealers leave an empty list, which shows the message.
		if (dealerCountOfTheCity == dealers.size()) {
			dealers.remove(dealerCountOfTheCity - 1);
		}
		Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
		showLoadedContent();
		if (null == dealers || dealers.size() == 0) {
			adapter = null;
			dealersList.setAdapter(adapter);
			llMessage.setVisibility(View.VISIBLE);
		} else {
			llMessage.setVisibility(View.GONE);
			// The adapter is built once and then reused with new data and a change notice; an
			// empty list drops it.
			if (adapter == null) {
				adapter = new CarDealersAdapter(this, serialEntity, carEntity);
				adapter.setData(dealers);
				dealersList.setAdapter(adapter);
			} else {
				adapter.setData(dealers);
				adapter.notifyDataSetChanged();
			}

			showLocalMinPrice(dealers);
		}

		// The bargain guide shows once: the stored flag is set to true when it first appears, and
		// a tap hides it.
		if (!userInfoPrefs.isOpenBargainGuide().get() && bargain) {
			rlBargainGuide.setVisibility(View.VISIBLE);
			userInfoPrefs.edit().isOpenBargainGuide().put(true).apply();
			rlBargainGuide.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rlBargainGuide.setVisibility(View.GONE);
				}
			});
		}
		// Each display of the list starts the footer chain and the mapping lookup again.
		loadCompeteSerialData();
		loadForMappingId();
	}

	/**
	 * Takes the promote price if present, else the vendor price, and keeps the lowest. A 0 running
	 * value is taken as unset, so the first price seeds it. If any dealer has neither price, it
	 * returns with the text unchanged. Prices 12.5, 11.8 and 13 show 11.8.
	 */
	private void showLocalMinPrice(List<DealerEntity> list) {
		float localMinPrice = 0;
		for (DealerEntity dealer : list) {
			float priceItem = 0;
			if (TextUtils.isEmpty(dealer.getPromotePrice())) {
				if (TextUtils.isEmpty(dealer.getVendorPrice())) {
					return;
				}
				priceItem = Float.parseFloat(dealer.getVendorPrice());
			} else {
				priceItem = Float.parseFloat(dealer.getPromotePrice());
			}
			localMinPrice = localMinPrice == 0 ? priceItem : localMinPrice > priceItem ? priceItem : localMinPrice;
		}
		tvPrice.setText(Utils.formatPrice(localMinPrice) + "起");

	}

	/**
	 * Hides the list and the bottom bar while loading; showLoadedContent below reverses both.
	 */
	void showLoadingContent() {
		llBottom.setVisibility(View.GONE);
		dealersList.setVisibility(View.GONE);
	}

	void showLoadedContent() {
		llBottom.setVisibility(View.VISIBLE);
		dealersList.setVisibility(View.VISIBLE);
	}

	/**
	 * Handles only request 0 from the area picker. A null result or the same city id is ignored.
	 * Otherwise the city and its label change, the data reloads, and an ordered location-changed
	 * broadcast is sent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == RESULT_OK) {
			CityEntity cityEntity = (CityEntity) data.getSerializableExtra("cityEntity");
			if (cityEntity == null || this.cityEntity.getId().equals(cityEntity.getId())) {
				return;
			}
			this.cityEntity = cityEntity;
			btnLocation.setText(this.cityEntity.getName());

			Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
			showLoadingContent();
			AppConfig.execute(new Runnable() {
				@Override
				public void run() {
					if (carEntity == null || serialEntity == null) {
						loadBriefData();
					} else {
						loadData(CarTypeActivity.this.cityEntity.getId(), carEntity.getCarID(), false);
					}
				}
			});
			// 发送地域变更广播
			sendOrderedBroadcast(new Intent(Constant.instance().ACTION_LOCATION_CHANGED), null);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the timer and unregisters both receivers that onCreate set up.
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
		if (phoneReceiver != null) {
			unregisterReceiver(phoneReceiver);
		}
		LocalBroadcastManager.getInstance(AppConfig.getContext()).unregisterReceiver(broadcastReceiverSuperDriverSuccess);
	}

	/**
	 * One listener shared by the three bottom buttons, told apart by view identity; the event is
	 * logged only when a name was set.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String stat = null;
			Intent intent = null;
			if (v == btnErShouChe) {// 找二手车
				stat = "车型底部-点击二手车快速咨询(二手车)";
				ErshoucheUtils.openErshoucheCarList(serialEntity.getCsID(), serialEntity.getCsShowName());
			} else if (v == btnZuTuan) {// 找团购
				stat = "车型-" + Utils.buildEventName("找团购-点击次数");
				((YCBitautoInitializer) BitautoInitializer.getApi()).toJtgmActivity(CarTypeActivity.this, carEntity, serialEntity, cityEntity.getId(), true);
			} else if (v == btnXunDiJia) {// 询底价
				stat = "车型-" + Utils.buildEventName("车型页-点击询底价");
				// In a city without group buying, the car's quote URL opens in a web view and the
				// method returns before any event is logged. Otherwise the serial is marked as
				// group buy and the inquiry screen opens.
				if (!CityEntity.cityCodeHasTuangou(cityEntity.getName())) {
					WebViewUtils.open(CarTypeActivity.this, carEntity.getBaoJiaUrl(), carEntity.getCarName());
					return;
				}
				serialEntity.setType(serialEntity.TYPE_TUANGOU);
				intent = InquiryActivity.newIntent(CarTypeActivity.this, OrderType.GROUP_BUY, serialEntity.getCsID(), carEntity.getCarID(), false, OrderEntrance.CarType_BuyWithLowPrice);
			}
			if (!TextUtils.isEmpty(stat)) {
				StatisticsUtil.onEvent(CarTypeActivity.this, stat);
			}
			if (intent != null) {
				startActivity(intent);
			}

		}
	};

	/**
	 * Moves 5 px on both axes over 1 s; the CycleInterpolator repeats the move counts times, and
	 * the timer passes 5, so the icon shakes.
	 */
	public Animation shakeAnimation(int counts) {
		Animation translateAnimation = new TranslateAnimation(0, 5, 0, 5);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

	@Override
	public String getStatName() {
		return "车型";
	}

	/**
	 * Called through PhoneReceiver when a phone action ends. It shows the dialog only if the
	 * stored user name or mobile is empty, and only logs a failure to show it.
	 */
	@Override
	public void onActionEnd() {
		if (TextUtils.isEmpty(userInfoPrefs.bitAutoUserName().get())
				|| TextUtils.isEmpty(userInfoPrefs.bitAutoMobile().get())) {
			DialAfterDialog dialog = new DialAfterDialog(this);
			try {
				dialog.show();
			} catch (Exception e) {
				LogUtils.d("Exception", e);
			}
		}
	}
	

	// 远程配置：是否开启砍价
	boolean bargain = false;

	/**
	 * Uses the car's min price, or the serial's when the car has none, times 10000, as a string.
	 * 12.5 gives "125000.0". It returns an empty string if either entity or both prices are null.
	 */
	final String getMinPrice() {
		String minPrice = "";
		if (serialEntity != null && carEntity != null) {
			Float price = carEntity.getMinPrice();
			if (price == null) {
				price = serialEntity.getMinPrice();
			}
			if (price != null) {
				minPrice = String.valueOf(Float.valueOf(10000 * price));
			}
		}
		return minPrice;
	}

	/**
	 * Same rule as getMinPrice, applied to the max prices.
	 */
	final String getMaxPrice() {
		String maxPrice = "";
		if (serialEntity != null && carEntity != null) {
			Float price = carEntity.getMaxPrice();
			if (price == null) {
				price = serialEntity.getMaxPrice();
			}
			if (price != null) {
				maxPrice = String.valueOf(Float.valueOf(10000 * price));
			}
		}
		return maxPrice;
	}

	/**
	 * Prefers the mapped serial name and falls back to the serial's display name. Any exception,
	 * such as from a null mapping, is logged and an empty string is returned.
	 */
	final String getErshoucheSerialName() {
		String ershoucheSerialName = "";
		try {
			ershoucheSerialName = mcbdCarEntity.getCallalinSerialName();
			if (TextUtils.isEmpty(ershoucheSerialName)) {
				ershoucheSerialName = serialEntity.getCsShowName();
			}
		} catch (Exception e) {
			LogUtils.d("Exception", e);
		}
		return ershoucheSerialName;
	}

	/**
	 * Sends the picture cap only when the remote value is nonzero, and the mapping only when it
	 * has been loaded.
	 */
	final void toCarImageListActivity(int remoteShowPicturesNumber2, int showPicturesNumber2) {
		Intent intent = new Intent(this, CarImageListActivity.class);
		intent.putExtra("serial", serialEntity);
		intent.putExtra("car", carEntity);
		if (remoteShowPicturesNumber2 != 0) {
			intent.putExtra("show_pictures_number", showPicturesNumber2);
		}
		if (mcbdCarEntity != null) {
			intent.putExtra("mcbdCarEntity", mcbdCarEntity);
		}
		startActivity(intent);
	}
	
	
	@Override
	public void onClick(View view) {
		// Logs the click event every time, while the UV event goes through its own tracker key.
		if (view.getId() == R.id.llShowMoreCanpei) {
			StatisticsUtil.onEvent(this, "车型-点击体验新功能");
			UvTracker.INSTANCE.forKey(this, "bitauto__car_type_click_new_feture").runOnce(new Runnable() {
				@Override
				public void run() {
					StatisticsUtil.onEvent(CarTypeActivity.this, "车型-点击体验新功能-UV");
				}
			});
			try {
				// The deep link needs the installed app at the given version. Otherwise a download
				// page opens. The car view is used when a callalin car id exists, and the serial
				// view otherwise.
				if (Utils.checkAppInstalled(this, "com.solvino.qichebaojia", "2.4.3")) {
					Intent intent = new Intent("cn.callalin.android.mcbd.ACTIVITY_STARTER");
					// loadForMappingIdUI is what makes this entry visible after a mapping arrives,
					// and this branch reads the mapping's car id.
					if (mcbdCarEntity.getCallalinCarId() > 0) {
						intent.putExtra("baseURL", "http://car.nav.example/car/view?serialId=" + mcbdCarEntity.getCallalinSerialId() + "&carId="
								+ mcbdCarEntity.getCallalinCarId() + "&fromApp"
								+ "=" + Constant.instance().PARENT_APP.getName());
					} else {
						intent.putExtra("baseURL", "http://car.nav.example/car-serial/view?serialId=" + mcbdCarEntity.getCallalinSerialId() + "&serialName="
								+ mcbdCarEntity.getCallalinSerialName() + "&fromApp"
								+ "=" + Constant.instance().PARENT_APP.getName());
					}
					startActivity(intent);
				} else {
					WebViewUtils.open(this, "http://share.m.example/activity.example/mcbd-xiazai/?shareProduct=jiakaobaodian&shareKey=mcbd-xiazai&p=304", "体验新功能");
				}
			} catch (Exception e) {
				LogUtils.d("Exception", e);
			}
		}
	}
}
