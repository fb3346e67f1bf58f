/*
 * Shows a paged list of recommended car series, filtered by the price range saved in user prefs
 * and the level passed in the intent. onCreate binds the views and then calls afterViews, which
 * reads the extras, parses the price range, wires the click and load-more listeners and starts the
 * first loadData. Each request asks for the page after the list's current one. Success appends
 * rows through loadDataUi; failure goes to netErrorUi on the first load or to netErrorMoreUi on a
 * load-more. listData is the one buffer that every page is appended to.
 */
package cn.callalin.bitauto.buycarguide;

import cn.callalin.bitauto.carserial.SerialActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.stat.UvTracker;
import cn.callalin.android.wuhan.widget.ListViewSimple;
import cn.callalin.android.wuhan.widget.LoadMoreListView;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.TailoredRecommendSerialAdapter;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.data.RecommendSerialParser;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.FirstEntrance;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签推荐车型列表
 */
public class LabelRecommendCarActivity extends BaseCustomActionBarFragmentActivity {

    LinearLayout llMsgLoading;//正在加载
    LinearLayout llMsgNetError;//网络错误
    LinearLayout llMsgNoData;//没有数据

    ImageView ivTop;//顶部图片
    ListViewSimple lvGenerationFavorite;//listview

    TailoredRecommendSerialAdapter adapter;


    LinearLayout llMainContent;

    private int labelGroupId;//标签组id

    private int labelId;//标签id

    private List<SerialEntity> listData = new ArrayList<SerialEntity>();

    String recommendType;

    String level;

    String minPrice;//最小价格

    String maxPrice;//最大价格

    UserInfoPrefs userInfoPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__buycarguide_activity_label_recommend_car);
        BitautoInitializer.initialize();

        // Because isFitsSystemWindow returns false here, this block always runs: content is drawn
        // under a transparent status bar, so the back button's top padding grows by the status bar
        // height to keep the button below the bar.
        if (!isFitsSystemWindow()) {
            setStatusBarColor(Color.TRANSPARENT);
            ImageView ibtnBack = (ImageView) findViewById(R.id.ibtnBack);
            int paddingTop = ibtnBack.getPaddingTop();
            int paddingBottom = ibtnBack.getPaddingBottom();
            int paddingLeft = ibtnBack.getPaddingLeft();
            int paddingRight = ibtnBack.getPaddingRight();

            ibtnBack.setPadding(paddingLeft, paddingTop + MiscUtils.getStatusBarHeight(), paddingRight, paddingBottom);
        }

        userInfoPrefs = new UserInfoPrefs(this);
        String bitAutoLastLaunchTime = userInfoPrefs.bitAutoLastLaunchTime().get();
        // An empty last-launch time is counted as a new user; any other value is counted as an old
        // user.
        StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "新车总数", "新车" + (TextUtils.isEmpty(bitAutoLastLaunchTime) ? "_新用户" : "_老用户"));
        StatisticsUtil.statLaunchUser(this, userInfoPrefs);

        llMsgLoading = (LinearLayout) findViewById(R.id.llMsgLoading);
        llMsgNetError = (LinearLayout) findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) findViewById(R.id.llMsgNoData);

        ivTop = (ImageView) findViewById(R.id.ivTop);
        lvGenerationFavorite = (ListViewSimple) findViewById(R.id.lvGenerationFavorite);

        llMainContent = (LinearLayout) findViewById(R.id.llMainContent);

        // afterViews needs the views found above and userInfoPrefs, so this call must stay last.
        afterViews();
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return false;
    }

    void afterViews() {
        initActionBar();
        Intent intent = getIntent();
        // Missing extras give 0 for the ids and null for recommendType and level; a labelId of 0
        // matches no case in setImageTop, so the top image is left as the layout sets it.
        labelGroupId = intent.getIntExtra("labelGroupId", 0);
        labelId = intent.getIntExtra("labelId", 0);
        recommendType = intent.getStringExtra("recommendType");
        level = intent.getStringExtra("level");
        // The saved range has the form "min-max", and a side equal to "0" leaves that bound null,
        // so "0-10" sets only maxPrice to 10. With "5-" the split yields a single element:
        // minPrice becomes 5, the index error on the second part is caught below, and maxPrice
        // stays null.
        try {
            if (!TextUtils.isEmpty(userInfoPrefs.bitAutoPriceRange().get()) && userInfoPrefs.bitAutoPriceRange().get().contains("-")) {
                String[] priceRanges = userInfoPrefs.bitAutoPriceRange().get().split("-");
                if (!"0".equals(priceRanges[0])) {
                    minPrice = priceRanges[0];
                }
                if (!"0".equals(priceRanges[1])) {
                    maxPrice = priceRanges[1];
                }
            }
        } catch (Exception e) {
            LogUtils.d("LabelRecommendCarActivity", e.getMessage());
        }
        Constant.instance().FIRST_ENTRANCE = FirstEntrance.JKDB;
        setImageTop();
        lvGenerationFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The PV event fires on every click, while the UV event goes through runOnce under
                // a key built from recommendType.
                StatisticsUtil.onEvent(AppConfig.getContext(), recommendType + "进入易车PV");
                UvTracker.INSTANCE.forKey(AppConfig.getContext(), "bitauto___recommend_list_from_" + recommendType + "_click_item")
                        .runOnce(new Runnable() {
                            @Override
                            public void run() {
                                StatisticsUtil.onEvent(AppConfig.getContext(), recommendType + "进入易车UV");
                            }
                        });
                // The tapped row's series id is passed to SerialActivity.
                SerialEntity serial = adapter.getItem(position);
                Intent intent = SerialActivity.newIntent(LabelRecommendCarActivity.this, serial.getCsID(), false);
                startActivity(intent);
            }
        });
        lvGenerationFavorite.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Reaching the end of the list fetches the next page in load-more mode.
                loadData(true);
            }
        });

        adapter = new TailoredRecommendSerialAdapter(this);
        // The adapter is given listData, the same list that loadDataUi appends to.
        adapter.setData(listData);
        lvGenerationFavorite.setAdapter(adapter);

        // The content stays hidden and the loading state stays shown until the first page arrives
        // or fails.
        llMainContent.setVisibility(View.GONE);
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        loadData(false);
    }

    /**
     * 设置头部图片
     */
    private void setImageTop() {
        // Only these four label ids have a header image; any other id keeps the image from the
        // layout.
        switch (labelId) {
            case 51:
                ivTop.setImageResource(R.drawable.bitauto__buy_guide_suv);
                break;
            case 24:
                ivTop.setImageResource(R.drawable.bitauto__buy_guide_lian_shou_hao_che);
                break;
            case 36:
                ivTop.setImageResource(R.drawable.bitauto__buy_guide_8_12_re_xiao);
                break;
            case 31:
                ivTop.setImageResource(R.drawable.bitauto__buy_guide_90_favorite);
                break;
            default:
                break;
        }
    }

    void loadData(final boolean isLoadMore) {
        ApiExecutor.execute(new BitAutoActivityBaseApiContext<LabelRecommendCarActivity, PageModel<SerialEntity>>(this) {
            @Override
            public PageModel<SerialEntity> request() throws Exception {
                // The page number is one past the list's current page, so each call fetches the
                // next page; minPrice and maxPrice may be null when no bound was saved.
                return new BitautoHttpGetApi().getPageSaleAndLevelRecommendSerialList(minPrice, maxPrice, level,
                        lvGenerationFavorite.getCurrPage() + 1, lvGenerationFavorite.getPageSize(), new RecommendSerialParser());
            }

            @Override
            public void onApiSuccess(PageModel<SerialEntity> result) {
                loadDataUi(result.getData(), isLoadMore);
                Paging paging = result.getPaging();
                // Further loading stops once the reported total is no more than the rows shown,
                // e.g. a total of 25 with 25 rows calls noMore. A null paging leaves load-more
                // enabled.
                if (paging != null && paging.getTotal() <= adapter.getCount()) {
                    lvGenerationFavorite.noMore();
                }
            }

            @Override
            public void onApiFailure(Exception e) {
                // The base failure handling runs first; then the UI chooses between the
                // full-screen error and ending the load-more.
                super.onApiFailure(e);
                if (isLoadMore) {
                    netErrorMoreUi();
                } else {
                    netErrorUi();
                }
            }
        });
    }

    void loadDataUi(List<SerialEntity> data, boolean isLoadMore) {
        // The request may finish after the activity has started finishing, and this check keeps
        // the views from being touched then.
        if (!isFinishing()) {
            if (isLoadMore) {
                // Only a load-more call has a footer load in progress to end; the first load shows
                // the full-screen loading state instead.
                lvGenerationFavorite.onLoadMoreComplete();
            }
            llMainContent.setVisibility(View.VISIBLE);
            Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
            // Rows are only ever appended, never replaced, so a retry after a failed first load
            // still starts from an empty list.
            listData.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    void netErrorUi() {
        if (!isFinishing()) {
            llMainContent.setVisibility(View.GONE);
            Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new Runnable() {
                @Override
                public void run() {
                    // The retry action reloads as a first load, so success replaces the error
                    // state with the content.
                    loadData(false);
                }
            });
        }
    }

    void netErrorMoreUi() {
        if (!isFinishing()) {
            // After a failed page, only the load-more footer is closed, with false; rows already
            // shown stay in place.
            lvGenerationFavorite.onLoadMoreComplete(false);
        }
    }

    @Override
    public String getStatName() {
        return "标签推荐列表";
    }
}
