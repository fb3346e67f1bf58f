/*
 * Shows the user's own positions in two city violation rankings, a hero list and a killer list, as
 * two panels swapped by a title-bar radio group, with rankType (0 hero, 1 killer) choosing the
 * current one. onCreate reads the start tab from the launching intent, builds the switch and
 * registers a receiver for the add-car action, and initData then queues loads for both lists with
 * the current one first. Loading gathers one rank entry per matching city entry of each saved
 * vehicle into heroRanks or killerRanks and posts message 7 to the handler, and the render methods
 * turn those lists into header rows. Refresh taps reload only the current list, at most once per
 * three seconds.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.thread.ThreadPool;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.select.car.activity.SelectCar;
import cn.callalin.android.select.car.model.CarModel;
import cn.callalin.android.weizhanglib.dao.VehicleCityDao;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.MyHeroRankEntity;
import cn.callalin.android.weizhanglib.entity.MyKillerRankEntity;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.weizhanglib.service.RankService;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.config.WzConfig;
import cn.callalin.xiaomi.android.wz.util.CityRankUtils;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity {
	private LinearLayout heroNoRankLayout;
	private LinearLayout killerNoRankLayout;
	private AddCarReceiver addCarReceiver;
	/**
	 * Time in milliseconds of the last accepted refresh tap; it starts at 0, so the first tap
	 * always passes canRefresh.
	 */
	private long lastRefreshTime;

	LinearLayout heroTitleLayout;
	RelativeLayout killerTitleLayout;

	RelativeLayout heroTips;
	RelativeLayout killerTips;

	private TextView heroRankName;
	private TextView heroCreateTime;

	private TextView killerRankName;
	private TextView killerCreateTime;

	/**
	 * Shown by updateTitles as the current tab's title when refresh is false.
	 */
	String heroRankText;
	String killerRankText;
	/**无网络时显示*/
	View noNetView;
	/**刷新中*/
	boolean refreshing;

	ListView killerListView;
	ListView heroListView;

	private LinearLayout heroRankView;
	private LinearLayout killerRankView;

	/**
	 * Stays true until setupSwitch finishes, so the first panel shown appears without the slide
	 * animation.
	 */
	private boolean initialLayout = true;
	/**
	 * Set to true when a refresh tap is accepted.
	 */
	boolean refreshRequested = false;

	List heroRankCache = null;
	List killerRankCache = null;

	cn.callalin.xiaomi.android.wz.adapter.HeroRankAdapter heroAdapter;
	cn.callalin.xiaomi.android.wz.adapter.KillerRankAdapter killerAdapter;

	private RadioGroup switchGroup;
	private LinearLayout heroListContainer;
	private LinearLayout killerListContainer;

	/**
	 * 0 selects the hero list and 1 the killer list; it comes from the launching intent and drives
	 * the titles, the refresh target and the load order.
	 */
	int rankType;
	TextView heroHeaderRankName;
	TextView killerHeaderRankName;
	/**
	 * Holds the vehicle list from whichever of loadHeroRanks or loadKillerRanks ran last.
	 */
	List vehicles;
	Button heroAddCarButton;
	Button killerAddCarButton;
	String createTime;

	/**
	 * Reused across loads: each load clears the list and refills it rather than replacing it, and
	 * the render methods read it.
	 */
	List heroRanks = new ArrayList();
	List killerRanks = new ArrayList();
	/**
	 * Request code that onActivityResult matches to recognize the result of the SelectCar screen.
	 */
	private int selectCarRequestCode = 10010;

	/**
	 * Receives message 7 once a load has gathered ranks for a non-empty vehicle list.
	 */
	RankHandler handler = new RankHandler(this);

	/**
	 * 设置标题数据
	 */
	final void updateTitles(boolean refresh) {
		// Only the current tab's title changes; during a refresh it shows the fixed label instead
		// of the stored rank text.
		if (rankType == 0) {
			if (refresh) {
				heroRankName.setText("我的违章排行");
			} else {
				heroRankName.setText(heroRankText);
			}
		} else if (rankType == 1) {
			if (refresh) {
				killerRankName.setText("我的违章排行");
			} else {
				killerRankName.setText(killerRankText);
			}
		}
		// Both timestamps update whatever the tab; a null createTime prints as "null" through
		// string concatenation.
		heroCreateTime.setText("制榜时间：" + createTime);
		killerCreateTime.setText("制榜时间：" + createTime);
	}

	/**
	 * 请求杀手排名
	 *
	 * @param refresh 是否刷新
	 */
	final void loadKillerRanks(boolean refresh) {
		// Builds killerRanks anew from all saved vehicles: each city entry equal to
		// WzConfig.cityCode triggers one RankService.getKillerRank call, so a vehicle listed twice
		// for the city yields two entries. With two vehicles where only the first is registered in
		// the current city, the list ends with one entry.
		vehicles = VehicleStore.getAllVehicles();
		killerRanks.clear();
		if (vehicles != null) {
			for (int i = 0; i < vehicles.size(); i++) {
				VehicleEntity vehicle = (VehicleEntity) vehicles.get(i);
				// The result is iterated without a null check, so getCities must return a list,
				// empty when the vehicle has no cities.
				List vehicleCityEntitiesList = VehicleCityDao.getInstance().getCities(vehicle.getCarno(), vehicle.getCarType());

				for (int j = 0; j < vehicleCityEntitiesList.size(); j++) {
					VehicleCityEntity vehicleCityEntity = (VehicleCityEntity) vehicleCityEntitiesList.get(j);
					if (WzConfig.cityCode.equals(vehicleCityEntity.getCityCode())) {
						MyKillerRankEntity rankEntity = RankService.getKillerRank(WzConfig.cityCode, vehicle, refresh);
						killerRanks.add(rankEntity);
					}
				}
			}
			// Message 7 is sent whenever there is at least one vehicle, even if none matched the
			// city and killerRanks is empty; with no vehicles or a null list, no message is sent.
			if (vehicles.size() > 0) {
				handler.sendEmptyMessage(7);
			}
		}
	}

	/**
	 * 请求排名
	 *
	 * @param refresh 是否刷新
	 */
	final void loadHeroRanks(boolean refresh) {
		// Same flow as loadKillerRanks, gathering hero entries through RankService.getHeroRank and
		// passing refresh through to it.
		vehicles = VehicleStore.getAllVehicles();
		heroRanks.clear();
		if (vehicles != null) {
			for (int i = 0; i < vehicles.size(); i++) {
				VehicleEntity vehicle = (VehicleEntity) vehicles.get(i);
				List vehicleCityEntitiesList = VehicleCityDao.getInstance().getCities(vehicle.getCarno(), vehicle.getCarType());
				for (int j = 0; j < vehicleCityEntitiesList.size(); j++) {
					VehicleCityEntity vehicleCityEntity = (VehicleCityEntity) vehicleCityEntitiesList.get(j);
					if (WzConfig.cityCode.equals(vehicleCityEntity.getCityCode())) {
						MyHeroRankEntity rankEntity = RankService.getHeroRank(WzConfig.cityCode, vehicle, refresh);
						heroRanks.add(rankEntity);
					}
				}
			}
			if (vehicles.size() > 0) {
				handler.sendEmptyMessage(7);
			}
		}
	}

	/**
	 * 1 加载杀手榜，0 加载英雄榜，其他值两者都加载（当前榜优先）
	 */
	private void loadRanks(int type) {
		if (type == 1) {
			loadKillerData();
		} else if (type == 0) {
			loadHeroData();
		} else {
			// If rankType is neither 0 nor 1, this combined case loads nothing.
			if (rankType == 1) {
				loadKillerData();
				loadHeroData();
			}
			if (rankType == 0) {
				loadHeroData();
				loadKillerData();
			}
		}
	}

	final void recordEvent(String eventName) {
		// Every event shares one category and the page prefix, with eventName appended to tell
		// actions apart.
		StatisticsUtils.onEvent(this, "quanguoweizhang", "#违章 英雄/杀手榜 列表页# - " + eventName);
	}

	/**
	 * 设置顶端切换按钮
	 */
	private void setupSwitch() {
		// The switch is inflated on its own and placed centered in the title bar through
		// setTitleView.
		switchGroup = (RadioGroup) View.inflate(this, R.layout.view_rank_switch, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		setTitleView(switchGroup, layoutParams);

		// The listener is attached before check is called, so the initial check can already reach
		// it.
		RankCheckedListener checkedListener = new RankCheckedListener(this);
		switchGroup.setOnCheckedChangeListener(checkedListener);

		// Depends on heroRankView and killerRankView already being found, so initViews must have
		// run before this.
		if (rankType == 0) {
			switchGroup.check(R.id.rb_rank_hero);
			showHeroView();
		} else if (rankType == 1) {
			switchGroup.check(R.id.rb_rank_killer);
			showKillerView();
		}
		// Cleared only after the first panel is shown, so that panel, and any switch made during
		// check, appears without animation.
		this.initialLayout = false;
	}

	/**
	 * 显示杀手榜
	 */
	final void showKillerView() {
		LogUtils.debug("RankActivity", "showViewKiller");
		// The killer panel slides in from one width to the right while the hero panel slides one
		// width to the left, both over 500 ms.
		TranslateAnimation animationLeft = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		animationLeft.setDuration(500L);
		TranslateAnimation animationRight = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0F,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		animationRight.setDuration(500L);

		// On the first layout no animation is set, so the panels simply swap visibility.
		if (!initialLayout) {
			heroRankView.setAnimation(animationRight);
			killerRankView.setAnimation(animationLeft);
		}
		heroRankView.setVisibility(View.GONE);
		killerRankView.setVisibility(View.VISIBLE);
	}

	private boolean canRefresh() {
		// A tap 2000 ms after the last accepted refresh gives 2000 >= 3000, which is false, so it
		// is refused.
		return System.currentTimeMillis() - lastRefreshTime >= 3000L;
	}

	/**
	 * 显示英雄榜
	 */
	final void showHeroView() {
		LogUtils.debug("RankActivity", "showViewHero");
		// Mirror of showKillerView: the hero panel enters from one width to the left and the
		// killer panel leaves to the right.
		TranslateAnimation animationLeft = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, -1.0F,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		animationLeft.setDuration(500L);
		TranslateAnimation animationRight = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0F,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		animationRight.setDuration(500L);
		if (!initialLayout) {
			heroRankView.setAnimation(animationLeft);
			killerRankView.setAnimation(animationRight);
		}
		heroRankView.setVisibility(View.VISIBLE);
		killerRankView.setVisibility(View.GONE);

	}

	private void initHeroList() {
		heroRankView = (LinearLayout) findViewById(R.id.rank_hero_rank);
		heroTitleLayout = (LinearLayout) findViewById(R.id.rank_hero_title);
		heroListView = (ListView) findViewById(R.id.rank_hero_listview);
		// The second argument tags clicks as coming from the hero list (0); the killer list uses
		// 1.
		heroListView.setOnItemClickListener(new RankItemClickListener(this, 0));

		View headView = View.inflate(this, R.layout.view_rank_hero_header, null);
		// Added as a non-selectable header, so the user's own ranks, the add-car button and the
		// empty-state layout scroll with the full list; ListView counts this header as position 0
		// in item clicks.
		heroListView.addHeaderView(headView, null, false);

		heroListContainer = (LinearLayout) headView.findViewById(R.id.view_rank_hero_herder_lv_hero);
		// Both headers use the same button id, which is how onClick sends either button into one
		// branch.
		heroAddCarButton = (Button) headView.findViewById(R.id.rank_header_btn_addcar);
		heroAddCarButton.setOnClickListener(this);

		heroNoRankLayout = (LinearLayout) headView.findViewById(R.id.view_rank_hero_header_no_rank);
		heroHeaderRankName = (TextView) headView.findViewById(R.id.view_rank_hero_rankname);

		HeroScrollListener scrollListener = new HeroScrollListener(this);
		heroListView.setOnScrollListener(scrollListener);
	}

	private void initKillerList() {
		killerRankView = (LinearLayout) findViewById(R.id.rank_killer_rank);
		killerTitleLayout = (RelativeLayout) findViewById(R.id.rank_killer_title);
		killerListView = (ListView) findViewById(R.id.rank_killer_listview);
		killerListView.setOnItemClickListener(new RankItemClickListener(this, 1));

		View headView = View.inflate(this, R.layout.view_rank_killer_header, null);
		killerListView.addHeaderView(headView, null, false);

		killerListContainer = (LinearLayout) headView.findViewById(R.id.view_rank_killer_herder_lv_killer);
		killerAddCarButton = (Button) headView.findViewById(R.id.rank_header_btn_addcar);
		killerAddCarButton.setOnClickListener(this);

		killerNoRankLayout = (LinearLayout) headView.findViewById(R.id.view_rank_killer_header_no_rank);
		killerHeaderRankName = (TextView) headView.findViewById(R.id.view_rank_killer_rankname);

		KillerScrollListener scrollListener = new KillerScrollListener(this);
		killerListView.setOnScrollListener(scrollListener);
	}

	/**
	 * 加载杀手数据
	 */
	final void renderKillerRanks() {
		// With an empty list only the empty-state layout is made visible and the container is left
		// as it is.
		int rankCount = killerRanks.size();
		if (rankCount <= 0) {
			killerNoRankLayout.setVisibility(View.VISIBLE);
		} else {
			// Rows are rebuilt from scratch on every non-empty render.
			killerListContainer.removeAllViews();
			for (int i = 0; i < rankCount; i++) {
				MyKillerRankEntity rankEntity = (MyKillerRankEntity) killerRanks.get(i);
				// Entries with a rank of zero or less are not shown.
				if (rankEntity.getRank() <= 0) {
					continue;
				}

				View item = View.inflate(this.getApplicationContext(), R.layout.item_list_rank_killer, null);
				killerListContainer.addView(item);

				TextView rankTextView = (TextView) item.findViewById(R.id.rank);
				TextView numerView = (TextView) item.findViewById(R.id.number_plate);
				TextView rulesView = (TextView) item.findViewById(R.id.broken_rules_times);
				TextView scoreView = (TextView) item.findViewById(R.id.cut_score);
				TextView fineview = (TextView) item.findViewById(R.id.fakuan);

				rankTextView.setBackgroundResource(R.color.transparent);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				rankTextView.setTextSize(13.0F);
				numerView.setTextSize(13.0F);
				rankTextView.setLayoutParams(layoutParams);
				rankTextView.setTextColor(getResources().getColor(R.color.rank_first));
				rankTextView.setText(CityRankUtils.formatRank(rankEntity.getRank()));
				numerView.setText(rankEntity.getCarno());

				rulesView.setText("" + rankEntity.getWeizhangCount());
				scoreView.setText("" + rankEntity.getScore());
				fineview.setText("" + rankEntity.getFine());

				item.setOnClickListener(new KillerItemClickListener(this, rankEntity));
				// A divider follows each shown row unless its index is the last in killerRanks;
				// the index also counts skipped entries.
				if (i != killerRanks.size() - 1) {
					ImageView iv = new ImageView(getApplicationContext());
					RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					iv.setLayoutParams(dividerParams);
					iv.setBackgroundResource(R.drawable.divider);
					killerListContainer.addView(iv);
				}
			}

			// The empty state depends on what was actually added: ranks [5, 12] give row, divider,
			// row, three children, so it hides; ranks [0] add nothing, so it shows.
			if (killerListContainer.getChildCount() > 0) {
				killerNoRankLayout.setVisibility(View.GONE);
			} else {
				killerNoRankLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 加载英雄数据
	 */
	final void renderHeroRanks() {
		// Same flow as renderKillerRanks, but each row shows rank, plate number and the days
		// count.
		int rankCount = heroRanks.size();
		if (rankCount <= 0) {
			heroNoRankLayout.setVisibility(View.VISIBLE);
		} else {
			heroListContainer.removeAllViews();
			for (int i = 0; i < rankCount; i++) {
				MyHeroRankEntity rankEntityMy = (MyHeroRankEntity) heroRanks.get(i);
				if (rankEntityMy.getRank() <= 0) {
					continue;
				}

				View item = View.inflate(this.getApplicationContext(), R.layout.item_list_rank_hero, null);
				heroListContainer.addView(item);

				TextView rankTv = (TextView) item.findViewById(R.id.rank_hero);
				TextView numberTv = (TextView) item.findViewById(R.id.rank_hero_number_plate);
				TextView daysTv = (TextView) item.findViewById(R.id.continue_days);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				rankTv.setTextSize(13.0F);
				numberTv.setTextSize(13.0F);
				rankTv.setLayoutParams(layoutParams);
				rankTv.setBackgroundResource(R.color.transparent);
				rankTv.setTextColor(getResources().getColor(R.color.rank_first));
				rankTv.setText(CityRankUtils.formatRank(rankEntityMy.getRank()));
				numberTv.setText(rankEntityMy.getCarno());
				daysTv.setText(rankEntityMy.getDays() + "");

				item.setOnClickListener(new HeroItemClickListener(this, rankEntityMy));

                if (i != heroRanks.size() - 1) {
					ImageView iv = new ImageView(getApplicationContext());
					RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					iv.setLayoutParams(dividerParams);
					iv.setBackgroundResource(R.drawable.divider);
					heroListContainer.addView(iv);
				}
			}

			// As in the killer render, the empty state follows the number of children actually
			// added.
			if (heroListContainer.getChildCount() > 0) {
				heroNoRankLayout.setVisibility(View.GONE);
			} else {
				heroNoRankLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Shows the loading state on the calling thread before handing the work to the shared
	 * ThreadPool.
	 */
	private void loadHeroData() {
		showLoading();
		ThreadPool.execute(new LoadHeroTask(this));
	}

	private void loadKillerData() {
		showLoading();
		ThreadPool.execute(new LoadKillerTask(this));
	}

	final void update() {
		// Runs UpdateTask on the pool without showing a loading state.
		ThreadPool.execute(new UpdateTask(this));
	}

	@Override
	protected void initViews() {
        heroTips = (RelativeLayout) findViewById(R.id.rank_tips);
        killerTips = (RelativeLayout) findViewById(R.id.killer_rank_tips);

		heroRankName = (TextView) findViewById(R.id.rank_name);
		heroCreateTime = (TextView) findViewById(R.id.rank_create_time);

		killerRankName = (TextView) findViewById(R.id.killer_rank_name);
		killerCreateTime = (TextView) findViewById(R.id.killer_rank_create_time);

		noNetView = findViewById(R.id.rank_no_net);
		
		// onClick recognizes this button by comparing the clicked view with refreshButton.
		showRefreshButton();

		initKillerList();
		initHeroList();
	}

	@Override
	public String getStatName() {
		return "";
	}

	@Override
	protected void clearData() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so this
		// must run once for each registration made in onCreate.
		unregisterReceiver(addCarReceiver);
		addCarReceiver = null;
	}

	@Override
	protected void initData() {
        // The argument 7 is neither 0 nor 1, so loadRanks queues both lists with the current tab
        // first.
        prepareLoad();
		showLoading();
        loadRanks(7);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result with data continues; the chosen car is passed
		// to EditCarsActivity as string extras.
		if (resultCode == RESULT_OK && data != null) {
			// Only results from the SelectCar launch in onClick are handled.
			if (requestCode == selectCarRequestCode) {
				// The result must carry a CarModel under this key.
				CarModel carModel = (CarModel) data.getSerializableExtra("__select_car_brand__");
				String carName = carModel.getCarName();
				String carLogo = carModel.getCarLogo();
				String serialId = String.valueOf(carModel.getSerialId());
				String brandId = String.valueOf(carModel.getBrandId());
				Intent intent = new Intent(this, EditCarsActivity.class);
				intent.putExtra("car_name", carName);
				intent.putExtra("car_logo", carLogo);
				intent.putExtra("serial_id", serialId);
				intent.putExtra("brand_id", brandId);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Checked first, so either header's add-car button opens the car picker with car_logo set
		// and expects its result under selectCarRequestCode.
		if (view.getId() == R.id.rank_header_btn_addcar) {
			recordEvent("未添加车辆时 点击添加");
			Intent i = new Intent(this, SelectCar.class);
			i.putExtra("car_logo", true);
			startActivityForResult(i, selectCarRequestCode);
			return;
		}

		if (view == refreshButton) {
			// A tap while a refresh is running, or within 3000 ms of the last accepted one, gets
			// the same too-frequent toast.
			if (!refreshing && canRefresh()) {
				refreshing = true;
				refreshRequested = true;
				// The timestamp is taken only for accepted taps, so refused taps do not extend the
				// wait.
				lastRefreshTime = System.currentTimeMillis();
				// Only the current tab reloads; the load methods show the loading state
				// themselves.
				if (rankType == 1) {
					loadKillerData();
				} else if (rankType == 0) {
					loadHeroData();
				}
			} else {
				showToast("您的刷新过于频繁，请稍后再试。");
			}
		} else {
			super.onClick(view);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// The launching intent must carry extras with a nested Bundle under "bundle"; rank_type
		// defaults to 0, the hero list, when absent.
		Bundle bundle = intent.getExtras().getBundle("bundle");
		this.rankType = bundle.getInt("rank_type");
		this.setContentView(R.layout.activity_rank);
		// Runs after setContentView because it shows one of the panels.
		setupSwitch();

		addCarReceiver = new AddCarReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Matches broadcasts of the add-car action; clearData unregisters this receiver.
		filter.addAction("content://callalin.action.addcar");
		registerReceiver(addCarReceiver, filter);
	}

}
