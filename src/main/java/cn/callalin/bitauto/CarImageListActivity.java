/*
 * Lists a car serial's images in a grid and opens a full-screen viewer when one is tapped.
 * onCreate binds the views before afterViews reads the intent extras. afterViews wires the footer
 * link, the color button and the grid listeners, shows the loading state and calls loadData.
 * loadData sends the list request through ApiExecutor. On success loadDataUi fills the grid or
 * reports that there is no data; on failure netErrorUi shows an error panel whose click runs
 * loadData again. The footer link and the color button either launch an external component through
 * an implicit intent or offer to install it.
 */
package cn.callalin.bitauto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.stat.UvTracker;
import cn.callalin.android.core.utils.ImageLoader;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.model.MoonEvent;
import cn.callalin.bitauto.adapter.CarImageGridAdapter;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarImageEntity;
import cn.callalin.bitauto.data.CarImageListResultParser;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.ConfirmDialog;
import cn.callalin.bitauto.view.GridViewWithHeaderAndFooter;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型图片列表
 */
public class CarImageListActivity extends BaseCustomActionBarFragmentActivity {

	/**
	 * Only one of these three panels is meant to be visible at a time; the Utils state helpers
	 * switch between them.
	 */
	protected LinearLayout llMsgLoading, llMsgNetError, llMsgNoData;
	protected GridViewWithHeaderAndFooter gvTuPian;

	@Override
	public String getStatName() {
		return "图片分解列表";
	}

	/**
	 * Stays null until loadDataUi receives a non-empty list; the item-click handler reads its data
	 * to pass along the whole image list.
	 */
	CarImageGridAdapter adapter;

	private TextView colorBtn;
	private TextView tvShowMorePic;
	
	/**
	 * These fields come from the intent extras in afterViews and are forwarded unchanged to the
	 * detail activity on each item click.
	 */
	SerialEntity serialEntity;
	int serialId;
	boolean isMcId;
	CarEntity carEntity;
	ArrayList<Integer> carIds;
	int imageNumber;
	/**
	 * Keeps the GET_PRICE id when the intent has no "orderType" extra.
	 */
	int orderType = OrderType.GET_PRICE.getId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bitauto__cxk_cx_activity_car_image_list);
		llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
		llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
		llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);
		gvTuPian = (GridViewWithHeaderAndFooter) findViewById(R.id.gvTuPian);
		colorBtn = (TextView) findViewById(R.id.iv_color);
		// Must run after the findViewById calls above, since it uses the grid and the color button
		// right away.
		afterViews();

		// 记录页面UV
		UvTracker.INSTANCE.forKey(this, "bitauto__image_list_uv").runOnce(
				new Runnable() {
					@Override
					public void run() {
						StatisticsUtil
								.onEvent(CarImageListActivity.this, "图片列表页-UV");
					}
				});
	}

	/**
	 * Its presence, together with a nonzero image count, decides whether the footer appears; it
	 * also gates the color button and supplies the ids and name for the external URLs.
	 */
	McbdCarEntity mcbdCarEntity;

	void afterViews() {
		initActionBar();
		// A missing extra gives 0, which both hides the footer and selects the request overload
		// that takes no count.
		imageNumber = getIntent().getIntExtra("show_pictures_number", 0);
		mcbdCarEntity = (McbdCarEntity) getIntent().getSerializableExtra(
				"mcbdCarEntity");
		// The footer needs all three: a nonzero count, an mcbd entity, and either a passing
		// MoonManager check or the external package at the named version. For example, imageNumber
		// 0 means no footer at all.
		boolean display = imageNumber != 0 && mcbdCarEntity != null
				&& (MoonManager.getInstance().check(this, new MoonEvent("moon401", 1, 2)) || Utils.checkAppInstalled(this,
						"com.solvino.qichebaojia", "2.4.5"));
		if (display) {//有更多图片则显示之
			View footerView = LayoutInflater.from(CarImageListActivity.this).inflate(R.layout.bitauto__cxk_cx_activity_car_image_list_footer, null);
			tvShowMorePic = (TextView) footerView.findViewById(R.id.tvShowMorePic);
			tvShowMorePic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StatisticsUtil.onEvent(CarImageListActivity.this, "图片列表-点击查看更多图片");
					// The checks are repeated at click time. If the package is installed, an
					// implicit intent is launched; otherwise, if the MoonManager check passes, an
					// install prompt is shown; if neither holds, the click does nothing.
					if (Utils.checkAppInstalled(CarImageListActivity.this,
							"com.solvino.qichebaojia", "2.4.5")) {
						Intent i = new Intent("cn.callalin.android.mcbd.ACTIVITY_STARTER");
						// carEntity is read at click time, after afterViews has set it from the
						// "car" extra. Without a car, the URL is serial-level; with one, it adds
						// cartypeId. A null serial name becomes an empty string so the literal
						// text "null" never enters the query.
						if (carEntity == null) {
							i.putExtra("baseURL", "http://car.nav.example/car-serial/list-images?serialId="
									+ mcbdCarEntity.getCallalinSerialId() + "&serialName="
									+ (mcbdCarEntity.getCallalinSerialName() == null ? "" : mcbdCarEntity.getCallalinSerialName())
									+ "&fromApp=" + Constant.instance().PARENT_APP.getName());
						} else {
							i.putExtra("baseURL", "http://car.nav.example/car/list-images?serialId="
									+ mcbdCarEntity.getCallalinSerialId() + "&serialName="
									+ (mcbdCarEntity.getCallalinSerialName() == null ? "" : mcbdCarEntity.getCallalinSerialName())
									+ "&cartypeId="
									+ mcbdCarEntity.getCallalinCarId() + "&fromApp="
									+ Constant.instance().PARENT_APP.getName());
						}
						startActivity(i);
					} else if(MoonManager.getInstance().check(CarImageListActivity.this, new MoonEvent("moon401", 1, 2))){
						final ConfirmDialog dialog = new ConfirmDialog(CarImageListActivity.this, "", "查看更多图片，需安装买车宝典组件，是否安装？");
						dialog.setNegativeButton("暂不安装", new ConfirmDialog.OnClickListener() {
							@Override
							public void onClick() {
								dialog.dismiss();
							}
						}).setPositiveButton("立即安装", new ConfirmDialog.OnClickListener() {
							@Override
							public void onClick() {
								dialog.dismiss();
								MoonManager.getInstance().install(CarImageListActivity.this, new MoonEvent("moon401", 1, 2));
							}
						}).show();
					}
				}
			});

			// The count check means at most one footer is ever attached, even if this code runs
			// again.
			if (gvTuPian.getFooterViewCount() == 0) {
				gvTuPian.addFooterView(footerView);
			}



		}




		// getExtras() is called without a null check, so the intent must carry extras.
		serialEntity = (SerialEntity) getIntent().getExtras().getSerializable(
				"serial");
		// The serial entity's id takes priority; otherwise the "CsID" extra is used, falling back
		// to 0.
		if (serialEntity != null) {
			serialId = serialEntity.getCsID();
		} else {
			serialId = getIntent().getIntExtra("CsID", 0);
		}
		isMcId = getIntent().getBooleanExtra("isMcId", false);

		carEntity = (CarEntity) getIntent().getExtras().getSerializable("car");
		carIds = getIntent().getIntegerArrayListExtra("carIds");
		orderType = getIntent().getIntExtra("orderType", OrderType.GET_PRICE.getId());


		setTitle(R.string.bitauto__che_xing_tu_jie);
		gvTuPian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position,
					long id) {
				// Stores the click time in the shared Constant instance before the detail screen
				// starts.
				Constant.instance().beforeClickTime = System.currentTimeMillis();
				Intent intent = new Intent(CarImageListActivity.this,
						CarImageDetailActivity.class);
				// The grid position is used as the start index into the image list passed below.
				intent.putExtra("currentImageIdx", position);
				intent.putExtra("serial", serialEntity);
				intent.putExtra("CsID", serialId);
				intent.putExtra("isMcId", isMcId);
				intent.putExtra("car", carEntity);
				intent.putIntegerArrayListExtra("carIds", carIds);
				intent.putExtra("orderType", orderType);
				// The cast requires the adapter's data to be an ArrayList of Parcelable items, so
				// the full list can travel in the intent.
				intent.putParcelableArrayListExtra("imageList", (ArrayList<? extends Parcelable>) CarImageListActivity.this.adapter.getData());
				startActivity(intent);
				StatisticsUtil.onEvent(CarImageListActivity.this, Utils.buildEventName("点击查看图片大图"));
			}

		});
		// Pauses image loading while the grid scrolls and while it flings, then resumes it when
		// the grid stops.
		gvTuPian.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getImageLoader(), true, true));

		// The loading panel is shown before the request, so it stays up until loadDataUi or
		// netErrorUi replaces it.
		Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
		loadData();
		if (this.mcbdCarEntity != null) {
			// The button is shown only for a positive serial id when either the package is
			// installed or the "moon404" check passes. In every other case, including a missing
			// entity, it is hidden.
			if (this.mcbdCarEntity.getCallalinSerialId() > 0
					&& (Utils.checkAppInstalled(
							CarImageListActivity.this,
							"com.solvino.qichebaojia", "2.4.5") || MoonManager.getInstance().check(
							CarImageListActivity.this, new MoonEvent("moon404", 1, 2)))) {
				colorBtn.setVisibility(View.VISIBLE);
				colorBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same flow as the footer link, but gated by the "moon404" event and with
						// a color-specific prompt.
						if (Utils.checkAppInstalled(CarImageListActivity.this,
								"com.solvino.qichebaojia", "2.4.5")) {
							Intent i = new Intent("cn.callalin.android.mcbd.ACTIVITY_STARTER");
							if (carEntity == null) {
								i.putExtra("baseURL", "http://car.nav.example/car-serial/list-images?serialId="
										+ mcbdCarEntity.getCallalinSerialId() + "&serialName="
										+ (mcbdCarEntity.getCallalinSerialName() == null ? "" : mcbdCarEntity.getCallalinSerialName())
										+ "&fromApp=" + Constant.instance().PARENT_APP.getName());
							} else {
								i.putExtra("baseURL", "http://car.nav.example/car/list-images?serialId="
										+ mcbdCarEntity.getCallalinSerialId() + "&serialName="
										+ (mcbdCarEntity.getCallalinSerialName() == null ? "" : mcbdCarEntity.getCallalinSerialName())
										+ "&cartypeId="
										+ mcbdCarEntity.getCallalinCarId() + "&fromApp="
										+ Constant.instance().PARENT_APP.getName());
							}
							startActivity(i);
						} else if(MoonManager.getInstance().check(CarImageListActivity.this, new MoonEvent("moon404", 1, 2))){
							final ConfirmDialog dialog = new ConfirmDialog(CarImageListActivity.this, "", "查看车型颜色，需安装买车宝典组件，是否安装？");
							dialog.setNegativeButton("暂不安装", new ConfirmDialog.OnClickListener() {
								@Override
								public void onClick() {
									dialog.dismiss();
								}
							}).setPositiveButton("立即安装", new ConfirmDialog.OnClickListener() {
								@Override
								public void onClick() {
									dialog.dismiss();
									MoonManager.getInstance().install(CarImageListActivity.this, new MoonEvent("moon404", 1, 2));
								}
							}).show();
						}
					}
				});
			} else {
				colorBtn.setVisibility(View.GONE);
			}
		} else {
			colorBtn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * request() builds the call and runs under ApiExecutor. Success passes the paging info and
	 * item list to loadDataUi. Failure keeps the base class handling and then shows the retry
	 * panel.
	 */
	protected void loadData() {
		ApiExecutor.execute(new BitAutoActivityBaseApiContext<CarImageListActivity, PageModel<CarImageEntity>>(this) {

			@Override
			public PageModel<CarImageEntity> request() throws Exception {
				// A nonzero count picks the overload that passes it. For example, imageNumber 12
				// requests with 12, while 0 uses the overload without a count.
				return imageNumber != 0 ? new BitautoHttpGetApi().getCarSerialImageList(isMcId, serialId, imageNumber, new CarImageListResultParser()) :
						new BitautoHttpGetApi().getCarSerialImageList(isMcId, serialId, new CarImageListResultParser());
			}

			@Override
			public void onApiSuccess(PageModel<CarImageEntity> data) {
				loadDataUi(data.getPaging(), data.getData());
			}

			@Override
			public void onApiFailure(Exception exception) {
				super.onApiFailure(exception);
				netErrorUi();
			}
		});
	}

	/**
	 * Nothing is done when the list is null or the activity is already finishing. An empty list
	 * hides the grid and shows a blocking notice. A non-empty list gets a fresh adapter, so a
	 * reload replaces the grid's data instead of appending to it.
	 */
	void loadDataUi(Paging paging, List<CarImageEntity> list) {
		if (list != null && !isFinishing()) {
			if (list.size() == 0) {
				gvTuPian.setVisibility(View.GONE);
				Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
				new ConfirmDialog(this, "提示", "该车信息不存在！").setNegativeButton("确定",
						new ConfirmDialog.OnClickListener() {
							@Override
							public void onClick() {
								// The dialog has only this button; pressing it runs
								// BitautoInitializer.initialize() and then closes the screen.
								BitautoInitializer.initialize();
								finish();
							}
						}).show();
			} else {
				Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
				gvTuPian.setVisibility(View.VISIBLE);
				adapter = new CarImageGridAdapter(this);
				adapter.setData(list);
				gvTuPian.setAdapter(adapter);
				Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
			}
		}
	}

	/**
	 * Each click on the error panel switches back to the loading state and repeats loadData, with
	 * no limit on how many times the user can retry.
	 */
	void netErrorUi() {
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
}
