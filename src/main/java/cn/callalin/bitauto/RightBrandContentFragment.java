/*
 * Shows the car serials of one brand, grouped by factory in a pinned-header list, with a header
 * row that links to used-car listings for that brand. onInflated runs initViews and then
 * afterViews, which reads the "type" and "brand" arguments, shows the loading state and calls
 * loadData. When the serial list succeeds, loadDataUi builds the adapter and only then
 * loadErshoucheData fetches the used-car entry that loadErshoucheDataUI shows or hides. A
 * broadcast receiver registered in afterViews refreshes the adapter's recommended serials until
 * onDestroyView unregisters it, and showBrand reruns the whole load when another brand id arrives.
 */
package cn.callalin.bitauto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.data.CityData;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.model.MoonEvent;
import cn.callalin.android.ui.framework.fragment.BaseFragment;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.adapter.RightBrandAdapter;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.api.BitautoErshoucheHttpGetApi;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.ErshoucheBrandEntity;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.SerialFactoryGroupResultParser;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.StringUtil;
import cn.callalin.bitauto.utils.Utils;

import com.alibaba.fastjson.JSONException;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主品牌车型库
 *
 */
public class RightBrandContentFragment extends BaseFragment implements View.OnTouchListener {

	LinearLayout llMsgLoading, llMsgNetError, llMsgNoData;
	/** 品牌车型 */
	PinnedHeaderListView lvHotCar;
	BrandEntity currentBrandEntity = null;
	RightBrandAdapter adapter;

	/**
	 * Read from the "type" argument; defaults to 0, and only the value 1 turns on the adapter flag
	 * in loadDataUi.
	 */
	private int type = 0;
	private boolean first = true;
	UserInfoPrefs userInfoPrefs;
	CityEntity cityEntity;

	private View headerView;
	private View llHeaderContainer;

	@Override
	protected int getLayoutResId() {
		return R.layout.bitauto__cxk_right_brand_fragment_layout;
	}

	@Override
	protected void onStartLoading() {

	}

	@Override
	protected void onInflated(View view, Bundle savedInstanceState) {
		contentView.setOnTouchListener(this);
		userInfoPrefs = new UserInfoPrefs(getActivity());
		initViews();
		afterViews();
	}

	void initViews() {
		llMsgNetError = (LinearLayout) contentView
				.findViewById(R.id.llMsgNetError);
		lvHotCar = (PinnedHeaderListView) contentView
				.findViewById(R.id.lvHotCar);

		llMsgNoData = (LinearLayout) contentView
				.findViewById(R.id.llMsgNoData);
		llMsgLoading = (LinearLayout) contentView
				.findViewById(R.id.llMsgLoading);

		// Inflated without a parent so it can be added to the list as a header view in afterViews.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.bitauto__cxk_right_brand_fragment_header, null);
		llHeaderContainer = headerView.findViewById(R.id.llHeaderContainer);

		// The city is captured once here, so loadErshoucheData keeps using it even if the current
		// city changes later.
		cityEntity = BitAutoAreaManager.getInstance().getCurrentCity();
	}

	void afterViews() {
		userInfoPrefs = new UserInfoPrefs(getActivity());

		Bundle bundle = getArguments();
		if (bundle != null) {
			type = bundle.getInt("type");
		}
		// The offset of 1 matches the one header view added to the list on the next lines.
		listener.setPositionOffset(1);
		lvHotCar.setOnItemClickListener(listener);
		// The header is added here, before loadDataUi calls setAdapter, because a ListView needs
		// its header views in place before it gets an adapter.
		lvHotCar.addHeaderView(headerView);
		lvHotCar.setOnScrollListener(new PauseOnScrollListener(ImageUtils.getImageLoader(), true, true));

		if (bundle != null) {
			// The arguments must carry a brand: loadData and nofityRecomendChanged dereference
			// currentBrandEntity without a null check.
			currentBrandEntity = (BrandEntity) bundle.getSerializable("brand");
		}

		Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
		loadData();
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Either action reloads the recommended serials from preferences into the current
				// adapter; before the first successful load there is no adapter and the broadcast
				// is ignored.
				if (Constant.instance().ACTION_USER_INFO_PRICE_CHANGED.equals(intent.getAction()) || Constant.instance().ACTION_REMOVE_RECOMMEND_SERIAL.equals(intent.getAction())) {
					if (adapter != null) {
						adapter.setRecommendSerials(userInfoPrefs.bitAutoRecommendSerials().get());
						adapter.notifyDataSetChanged();
					}
				}
			}

		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.instance().ACTION_USER_INFO_PRICE_CHANGED);
		filter.addAction(Constant.instance().ACTION_REMOVE_RECOMMEND_SERIAL);
		getActivity().registerReceiver(receiver, filter);

		nofityRecomendChanged();
	}

	private BroadcastReceiver receiver = null;

	PinnedHeaderListView.OnItemClickListener listener = new PinnedHeaderListView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int section,
				int position, long id) {
			// Section and position are resolved by the adapter; a null item, such as no serial at
			// that spot, starts nothing.
			SerialEntity serialEntity = adapter.getItem(section, position);
			if (serialEntity != null) {
				startActivity(SerialActivity.newIntent(getActivity(), serialEntity.getCsID(), false));
			}
		}

		@Override
		public void onSectionClick(AdapterView<?> parent, View view,
				int section, long id) {

		}
	};

	public void showBrand(BrandEntity entity) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// Only a different brand id triggers a reload, so calling again with the same brand keeps
		// the list and its scroll state; entity must not be null when a brand is already shown.
		if (this.currentBrandEntity == null
				|| !(this.currentBrandEntity.getBsID() == entity.getBsID())) {
			this.currentBrandEntity = entity;
			Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
			loadData();
			nofityRecomendChanged();
		}
	}

	/**
	 * Removes the shown brand from the comma-separated recommended-brand preference: with "12,34"
	 * and brand 34 the list becomes ["12"], is joined back and stored, and an ordered broadcast
	 * announces it. An empty preference, or one without this id, changes nothing and sends no
	 * broadcast.
	 */
	private void nofityRecomendChanged() {
		String data = userInfoPrefs.bitAutoRecommendBrands().get();

		if (!TextUtils.isEmpty(data)) {
			List<String> list = new ArrayList<String>(Arrays.asList(data.split(",")));
			if (list.contains("" + currentBrandEntity.getBsID())) {
				list.remove("" + currentBrandEntity.getBsID());

				userInfoPrefs.edit().bitAutoRecommendBrands()
						.put(StringUtil.arrayListJoin(list)).apply();
				Intent intent = new Intent(Constant.instance().ACTION_REMOVE_RECOMMEND_BRAND);
				getActivity().sendOrderedBroadcast(intent, null);
			}
		}
	}

	void loadData() {
		StatisticsUtil.onEvent(getActivity(), "车型库车系列表网络监测—发起请求");
		// Runs the grouped serial request asynchronously; each kind of failure logs its own
		// statistics event and is rethrown as a new exception of the same kind, so onApiFailure
		// still receives the matching type.
		ApiExecutor.execute(
				new BitAutoFragmentBaseApiContext<RightBrandContentFragment, PageModel<FactoryEntity>>(
						this) {

					@Override
					public PageModel<FactoryEntity> request() throws Exception {
						try {
							return new BitautoHttpGetApi()
									.getGroupedSerialList(
											currentBrandEntity.getBsID(),
											new SerialFactoryGroupResultParser());
						} catch (InternalException e) {
							StatisticsUtil.onEvent(getActivity(), "车型库车系列表网络监测—其它错误");
							throw new InternalException(e);
						} catch (ApiException e) {
							StatisticsUtil.onEvent(getActivity(), "车型库车系列表网络监测—服务器错误");
							// An ApiException is rebuilt from its response when it has one,
							// otherwise from its error code and message.
							if (e.getApiResponse() != null) {
								throw new ApiException(e.getApiResponse());
							} else {
								throw new ApiException(e.getErrorCode(),
										e.getMessage());
							}
						} catch (HttpException e) {
							StatisticsUtil.onEvent(getActivity(), "车型库车系列表网络监测—网络连接错误");
							throw new HttpException(e);
						} catch (JSONException e) {
							StatisticsUtil.onEvent(getActivity(), "车型库车系列表网络监测—数据解析错误");
							throw new JSONException(e.getMessage());
						}
					}

					@Override
					public void onApiSuccess(PageModel<FactoryEntity> result) {
						loadDataUi(result.getData());

						// The used-car request is started only after the serial list succeeds,
						// because loadErshoucheDataUI does nothing while adapter is null.
						loadErshoucheData();
					}

					@Override
					public void onApiFailure(Exception exception) {
						super.onApiFailure(exception);
						netErrorUi();
					}

				});
	}

	/**
	 * Called from an async callback, so it returns without touching views once the activity is
	 * gone or finishing.
	 */
	void loadDataUi(List<FactoryEntity> entities) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
		// A non-empty list gets a fresh adapter on each load; null or empty hides the list and
		// shows the no-data state instead.
		if (entities != null && entities.size() > 0) {
			lvHotCar.setVisibility(View.VISIBLE);
			adapter = new RightBrandAdapter(getActivity(), entities, type == 1);
			adapter.setRecommendSerials(userInfoPrefs.bitAutoRecommendSerials().get());
			lvHotCar.setAdapter(adapter);
			first = false;
		} else {
			lvHotCar.setVisibility(View.INVISIBLE);
			Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
		}
		first = false;
	}

	/** 二手车 */
	final void loadErshoucheData() {
		ApiExecutor.execute(new BitAutoFragmentBaseApiContext<RightBrandContentFragment, ErshoucheBrandEntity>(this) {

			@Override
			public ErshoucheBrandEntity request() throws Exception {
				// Uses the city captured in initViews and the current brand id.
				return new BitautoErshoucheHttpGetApi().getBrandErshoucheList(cityEntity.getId(), currentBrandEntity.getBsID(), ErshoucheBrandEntity.class);
			}

			@Override
			public void onApiSuccess(final ErshoucheBrandEntity entity) {
				loadErshoucheDataUI(entity);
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
				// A failed used-car request is treated like no result: null hides the header row.
				loadErshoucheDataUI(null);
			}
        });
	}

	final void loadErshoucheDataUI(final ErshoucheBrandEntity entity) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// Without an adapter the serial list was never shown, so the header is left as it is.
		if (headerView == null || adapter == null) {
			return;
		}

		if (entity == null) {
			llHeaderContainer.setVisibility(View.GONE);
		} else {
			llHeaderContainer.setVisibility(View.VISIBLE);
			llHeaderContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link carries the entity's brand code and name plus the current city id
                    // and its name, read at click time rather than at load time.
                    String url = "http://esc.nav.example/car/list?brand=" + entity.getBrandCode()
                            + "&brandName=" + entity.getBrandName()
                            + "&cityCode=" + BitAutoAreaManager.getInstance().getCurrentCityCallalinId()
                            + "&cityName=" + CityData.getCityName(BitAutoAreaManager.getInstance().getCurrentCityCallalinId());

                    RedirectUtils.navigate(url);
					MoonManager.getInstance().trigger(getActivity(), new MoonEvent("yiche-ershou"));
                }
            });

			((TextView)headerView.findViewById(R.id.tvName)).setText(entity.getBrandName() + "二手车");
			((TextView)headerView.findViewById(R.id.tvPrice)).setText(Utils.formatPrice(entity.getMinPrice() / 10000f) + "起");
		}
	}
	
	/**
	 * Hides the list and shows the network-error state, whose click listener switches back to
	 * loading and reruns loadData.
	 */
	void netErrorUi(){
		lvHotCar.setVisibility(View.INVISIBLE);
		Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.loadingState(llMsgLoading, llMsgNetError,
								llMsgNoData);
						loadData();
					}
				});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in afterViews on the same activity.
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public String getStatName() {
		return "侧边品牌";
	}

	/**
	 * Returning true consumes every touch on the content view, so touches do not pass through to
	 * views behind this fragment.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
