/*
 * Shows the detail page for one violation location, driven by the integer extra from_activity (1,
 * 2 or 3) and a serialized entity under rank_data whose class that integer selects. initViews
 * reads the extras and looks up the views for the chosen mode. initData then fills the map,
 * address, rating and red tag, plus either the personal bill (mode 1) or the aggregate statistics
 * (modes 2 and 3); it also starts a background rule fetch and sets up hot comments, and the news
 * list and account-bind link come last. LoadRulesTask fills the shared rules list and ruleStat,
 * which RuleAdapter renders and buildShareParams reads when sharing. Views for the section a mode
 * hides are never looked up, so the show methods for that section must only run in the matching
 * mode.
 */
package cn.callalin.calmetec.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.callalin.android.comment.common.ClickType;
import cn.callalin.android.comment.common.CommentConfig;
import cn.callalin.android.comment.common.CommentHotView;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.data.CityData;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.helper.ArticleHelper;
import cn.callalin.android.share.ShareManager;
import cn.callalin.calmetec.CalmetecStatistics;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.api.RuleRepository;
import cn.callalin.calmetec.manager.VehicleDataManager;
import cn.callalin.android.weizhanglib.entity.CityRankEntity;
import cn.callalin.calmetec.entity.RuleStatEntity;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.weizhanglib.data.WeiZhang;
import cn.callalin.calmetec.entity.WeiZhangRule;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.calmetec.feedback.FeedbackHelper;
import cn.callalin.calmetec.manager.RuleDataManager;
import cn.callalin.calmetec.utils.ToutiaoBindUtils;
import cn.callalin.xiaomi.android.wz.view.LocationImageView;
import cn.callalin.xiaomi.android.wz.activity.JiaoGuanJuActivity;
import cn.callalin.android.common.chexianjisuan.CheXianJiSuanStep1;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地点详细信息页
 */
public class CalmetecAddressInfoActivity extends CallalinActivity implements View.OnClickListener {

    /**
     * Mode from the from_activity extra, kept within 1 to 3 by initViews. Mode 1 fills
     * recordEntity plus an optional vehicleCityEntity, mode 2 fills weiZhang and mode 3 fills
     * cityRankEntity; the other entity fields stay null, and buildShareParams relies on that to
     * pick its branch.
     */
    private int fromActivity;
    private WeizhangRecordEntity recordEntity;
    private CityRankEntity cityRankEntity;
    private WeiZhang weiZhang;
    private VehicleCityEntity vehicleCityEntity;
    /**
     * Null until LoadRulesTask gets a result with a non-empty rule list; a share made before that
     * has no count or percent entries.
     */
    private RuleStatEntity ruleStat;

    private LocationImageView mapImage;// 地图
    private TextView addressText;// 地址
    private RatingBar ratingBar;// 星级
    private TextView distanceText;// 距离
    private TextView redTagText;// 红色标签，几名、高发路段等

    /**
     * Looked up only in mode 1 by initBillViews. In other modes these stay null, and showBillInfo
     * and the calculate click are never reached there.
     */
    private TextView timeText;// 时间
    private TextView behaviorText;// 违章行为
    private TextView fineText;// 罚款
    private TextView scoreText;// 扣分
    private Button calculateButton;// 计算车险
    private ImageView statusImage;// 处理状态

    /**
     * These six stay null in mode 1 because initStatisticsViews skips the lookup, so
     * showStatistics is only called in modes 2 and 3.
     */
    private TextView wzCountText;// 违章次数
    private TextView wzCountRankText;// 违章次数排行
    private TextView wzFineText;// 累计罚款
    private TextView wzFineEquateText;// 罚款量化
    private TextView wzScoreText;// 累计扣分
    private TextView wzScoreEquateText;// 扣分量化

    ListView listView;
    Button moreButton;// 列表Footer“更多”按钮
    RuleAdapter ruleAdapter;
    List<ArticleListEntity> newsList;
    ArticleListAdapter newsAdapter;

    /**
     * Shared between RuleAdapter, which reads it while drawing rows, and LoadRulesTask, which
     * replaces its contents after a fetch.
     */
    List<WeiZhangRule> rules = new ArrayList<WeiZhangRule>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_calmetec_address_info);
        initViews();
        CalmetecStatistics.onAddressInfoOpened();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_bar_back) {
            finish();
        } else if (id == R.id.btn_title_bar_share) {
            // Each mode shares under its own share action string; with the mode kept within 1 to 3
            // this is normally set, and the null check below skips sharing otherwise.
            String shareActionType = null;
            if (fromActivity == 1) {
                shareActionType = getString(R.string.weizhangchaxun_detail);
            } else if (fromActivity == 3) {
                shareActionType = getString(R.string.weizhangchaxun_quancheng_detail);
            } else if (fromActivity == 2) {
                shareActionType = getString(R.string.weizhangchaxun_fujin_detail);
            }
            if (shareActionType != null) {
                ShareManager.getInstance().share(shareActionType, buildShareParams(), new ShareCallback(this));
            }
        } else if (id == R.id.btn_undisposed_address) {
            this.doEvent("点击-处理地址");
            Bundle bundle = new Bundle();
            // city_code is added only when a vehicle city came with the intent; otherwise the
            // traffic office page gets an empty bundle.
            if (vehicleCityEntity != null) {
                bundle.putString("city_code", vehicleCityEntity.getCityCode());
            }
            Intent intent = new Intent(CalmetecAddressInfoActivity.this, JiaoGuanJuActivity.class);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        } else if (id == R.id.btn_calculate) {
            this.doEvent("点击-" + calculateButton.getText().toString());
            Intent intent = new Intent(this, CheXianJiSuanStep1.class);
            // Prefers the vehicle city's plate and type and falls back to the record's; this
            // button is wired only in mode 1, where recordEntity is set.
            intent.putExtra("intent_real_carno", vehicleCityEntity != null ? vehicleCityEntity.getCarno() : recordEntity.getCarno());
            intent.putExtra("car_type", vehicleCityEntity != null ? vehicleCityEntity.getCarType() : recordEntity.getCarType());
            startActivity(intent);
        } else if (id == R.id.btn_error) {
            this.doEvent("点击-我要报错");
            FeedbackHelper.openFeedback();
        } else if (id == R.id.btn_wz_more) {
            // The footer button flips the rule list between its first three rows and the full
            // list.
            ruleAdapter.toggleExpanded();
        }
    }

    public void doEvent(String action) {
        // Every click on this page is logged under the one event id weizhang-6, so the action
        // string is what tells the clicks apart.
        StatisticsUtils.onEvent("weizhang-6", action, null, 0L);
    }

    private void initViews() {
        Intent intent = getIntent();
        // The -1 default means a missing extra also lands in the finish branch below.
        fromActivity = intent.getIntExtra("from_activity", -1);
        if (fromActivity < 1 || fromActivity > 3) {
            finish();
        } else {
            // rank_data carries a different class per mode and the casts below pick it, so a
            // caller that sends a mismatched object gets a ClassCastException.
            Serializable serializable = intent.getSerializableExtra("rank_data");
            if (serializable == null) {
                finish();
            } else {
                if (fromActivity == 1) {
                    recordEntity = (WeizhangRecordEntity) serializable;
                    Serializable vehicleSerializable = intent.getSerializableExtra("weizhang_data");
                    if (vehicleSerializable != null) {
                        vehicleCityEntity = (VehicleCityEntity) vehicleSerializable;
                    }
                } else if (fromActivity == 3) {
                    cityRankEntity = (CityRankEntity) serializable;
                } else if (fromActivity == 2) {
                    weiZhang = (WeiZhang) serializable;
                } else {
                    finish();
                    return;
                }
                // Views must be looked up before initData, because the show methods write straight
                // into these fields; initBillViews and initStatisticsViews also hide the section
                // the mode does not use.
                bindTitleBarButtons();
                findMapViews();
                initStatisticsViews();
                initBillViews();
                initRuleList();

                initData();
                initNewsList();
            }
        }
    }

    private void initNewsList() {
        ListView vList = (ListView) findViewById(R.id.lv_news);
        // The adapter is built over an empty list; NewsLoadListener receives the result of the
        // RuleDataManager load.
        newsList = new ArrayList<ArticleListEntity>();
        newsAdapter = new ArticleListAdapter(newsList, false, null);
        vList.setAdapter(newsAdapter);
        vList.setOnItemClickListener(new NewsItemClickListener(this));

        RuleDataManager.getInstance().load(new NewsLoadListener(this));

        // 绑定头条账户
        View bindView = findViewById(R.id.tv_toutiao_bind);
        // needBind is checked first, so a user who matches both conditions gets the bind action;
        // the link is hidden only when neither applies.
        if(ToutiaoBindUtils.needBind()){
            bindView.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_toutiao_bind).setOnClickListener(new ToutiaoBindClickListener(this));
        }else if (ToutiaoBindUtils.needRebind()) {
            bindView.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_toutiao_bind).setOnClickListener(new ToutiaoRebindClickListener(this));
        } else {
            bindView.setVisibility(View.GONE);
        }
    }

    final void openArticle(ArticleListEntity item) {
        try {
            // Any exception from opening the article is logged at debug level and dropped, so a
            // bad item leaves the user on this page.
            ArticleHelper.openArticle(this, item, null, null, 0L, 1);
        } catch (Exception e) {
            LogUtils.d("openArticle: ", " " + e.getMessage());
        }
    }

    private void initData() {
        // Each branch maps its entity onto the shared show methods. Only mode 1 passes a vehicle
        // city list to the rule fetch, and that list is empty when no vehicle city arrived; modes
        // 2 and 3 pass null.
        if (fromActivity == 1) {
            // Mode 1 passes null for both distance and tag text, so both of those views end up
            // hidden.
            showLocation(recordEntity.getLongitude(), recordEntity.getLatitude(), recordEntity.getAddress(),
                    recordEntity.getDanger(), null, null);
            showBillInfo(recordEntity.getCarno(), recordEntity.getCarType(), recordEntity.getTime(),
                    recordEntity.getReason(), recordEntity.getFine(), recordEntity.getScore(),
                    recordEntity.getStatus());
            List<VehicleCityEntity> vehicleCities = new ArrayList<VehicleCityEntity>();
            if (vehicleCityEntity != null) {
                vehicleCities.add(vehicleCityEntity);
            }
            loadRules(recordEntity.getCityCode(), recordEntity.getToken(), vehicleCities);
            initCommentView(recordEntity.getToken());
        } else if (fromActivity == 3) {
            // The city rank is turned into text so that showLocation can pick the medal background
            // for ranks 1 to 3.
            showLocation(cityRankEntity.getLongitude(), cityRankEntity.getLatitude(), cityRankEntity.getAddress(),
                    cityRankEntity.getDanger(), null, String.valueOf(cityRankEntity.getRank()));
            showStatistics(cityRankEntity.getVehicleCount(), cityRankEntity.getRank(), cityRankEntity.getFine(),
                    cityRankEntity.getScore());
            loadRules(cityRankEntity.getCityCode(), cityRankEntity.getToken(), null);
            initCommentView(cityRankEntity.getToken());
        } else if (fromActivity == 2) {
            // Here the tag text is the frequency, which showLocation matches against High, Medium
            // and Low.
            showLocation(weiZhang.getLongitude(), weiZhang.getLatitude(), weiZhang.getAddress(), weiZhang.getDanger(),
                    weiZhang.getDistance(), weiZhang.getFrequency());
            showStatistics(weiZhang.getVehicleCount(), weiZhang.getRank(), weiZhang.getFine(), weiZhang.getScore());
            loadRules(weiZhang.getCityCode(), weiZhang.getToken(), null);
            initCommentView(weiZhang.getToken());
        }
    }

    private void showBillInfo(String carNo, String carType, String date, String behavior, int fine, int score,
                              int status) {
        timeText.setText(date);
        behaviorText.setText(behavior);
        // A negative fine or score means unknown: fine -1 shows 未知, while fine 200 shows 200元.
        fineText.setText(fine < 0 ? "未知" : fine + "元");
        scoreText.setText(score < 0 ? "未知" : score + "分");
        // Only status 0 changes the image; any other status keeps what the layout sets.
        if (status == 0) {
            statusImage.setImageResource(R.drawable.calmetec__address_info_wei_chuli);
        }

        // The vehicle is looked up by plate and type, and the page closes if none is found. An
        // empty insurance date relabels the calculate button, and the click event logs that label.
        VehicleEntity vehicleEntity = VehicleDataManager.getInstance().getVehicle(carNo, carType);
        if (vehicleEntity == null) {
            finish();
        } else if (StringUtils.isEmpty(vehicleEntity.getChexianDate())) {
            calculateButton.setText("填写车险");
        }
    }

    private void loadRules(final String cityCode, final String token, final List<VehicleCityEntity> vehicleCities) {
        // Runs the fetch through AppConfig.execute; the task posts its result back itself with
        // runOnUiThread.
        AppConfig.execute(new LoadRulesTask(this, cityCode, token, vehicleCities));
    }

    private void showStatistics(int vehicleCount, int rank, int fine, int score) {
        wzCountText.setText(String.valueOf(vehicleCount));
        // Mode 2 may have no rank, so zero or below reads as not ranked; mode 3 always shows the
        // city-wide rank text.
        if (fromActivity == 2) {
            if (rank <= 0) {
                wzCountRankText.setText("未进入排名");
            } else {
                wzCountRankText.setText("排名第" + rank);
            }
        } else {
            wzCountRankText.setText("全城排名第" + rank);
        }
        // The equivalents divide by 300000 per car and 12 points per licence. For example, fine
        // 450000 gives ≈1.5 and score 30 gives ≈2.5, shown with one decimal and at least one
        // integer digit, so 0 shows 0.0.
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        wzFineText.setText(String.valueOf(fine));
        wzFineEquateText.setText("≈" + decimalFormat.format(fine / 300000f) + "辆甲壳虫");
        wzScoreText.setText(String.valueOf(score));
        wzScoreEquateText.setText("≈" + decimalFormat.format(score / 12f) + "本驾照");
    }

    private void showLocation(double longitude, double latitude, String address, int danger, Integer distance, String rank) {
        // Zero or negative coordinates count as no position and hide the map; otherwise the map is
        // requested with the string longitude,latitude, such as 116.4,39.9.
        if (longitude <= 0 || latitude <= 0) {
            mapImage.setVisibility(View.GONE);
        } else {
            mapImage.setMapView(longitude + "," + latitude);
            final double finalLongitude = longitude;
            final double finalLatitude = latitude;
            final String finalRank = rank;
            mapImage.setOnClickListener(new MapClickListener(this, finalLongitude, finalLatitude, finalRank));
        }

        addressText.setText(address);
        // danger goes straight into the star rating as a whole number of stars.
        ratingBar.setRating(danger);

        if (distance == null) {
            distanceText.setVisibility(View.GONE);
        } else {
            distanceText.setText("距我" + distance + "米");
        }

        // An empty tag hides the red label in every mode; mode 1 always passes null, so it stops
        // here.
        if (StringUtils.isEmpty(rank)) {
            redTagText.setVisibility(View.GONE);
        } else if (fromActivity == 2) {
            if ("High".equals(rank)) {
                redTagText.setBackgroundResource(R.drawable.calmetec__address_info_fujin_gaofa);
            } else if ("Medium".equals(rank)) {
                redTagText.setBackgroundResource(R.drawable.calmetec__address_info_fujin_duofa);
            } else if ("Low".equals(rank)) {
                redTagText.setBackgroundResource(R.drawable.calmetec__address_info_fujin_difa);
            } else {
                redTagText.setVisibility(View.GONE);
            }
        } else if (fromActivity == 3) {
            // Ranks 1 to 3 use their own background images with no text; any other rank, such as
            // 7, gets a generic background and the text 第7名.
            if ("1".equals(rank)) {
                redTagText.setBackgroundResource(R.drawable.calmetec__address_info_rank_one);
            } else if ("2".equals(rank)) {
                redTagText.setBackgroundResource(R.drawable.calmetec__address_info_rank_two);
            } else if ("3".equals(rank)) {
                redTagText.setBackgroundResource(R.drawable.calmetec__address_info_rank_three);
            } else {
                redTagText.setBackgroundResource(R.drawable.calmetec__address_info_rank_bg);
                redTagText.setText("第" + rank + "名");
            }
        }
    }

    private void bindTitleBarButtons() {
        findViewById(R.id.btn_title_bar_back).setOnClickListener(this);
        findViewById(R.id.btn_title_bar_share).setOnClickListener(this);
    }

    private void findMapViews() {
        mapImage = (LocationImageView) findViewById(R.id.iv_map_image);
        addressText = (TextView) findViewById(R.id.tv_address);
        ratingBar = (RatingBar) findViewById(R.id.rb_star);
        distanceText = (TextView) findViewById(R.id.tv_distance);
        redTagText = (TextView) findViewById(R.id.tv_red_text);
    }

    private void initBillViews() {
        View layoutBills = findViewById(R.id.layout_my_bills);
        // The bill section is filled only in mode 1; in other modes its child views are never
        // looked up.
        if (fromActivity != 1) {
            layoutBills.setVisibility(View.GONE);
        } else {
            timeText = (TextView) findViewById(R.id.tv_date_time);
            behaviorText = (TextView) findViewById(R.id.tv_behavior);
            fineText = (TextView) findViewById(R.id.tv_fine);
            scoreText = (TextView) findViewById(R.id.tv_score);

            findViewById(R.id.btn_undisposed_address).setOnClickListener(this);

            calculateButton = (Button) findViewById(R.id.btn_calculate);
            calculateButton.setOnClickListener(this);

            findViewById(R.id.btn_error).setOnClickListener(this);

            statusImage = (ImageView) findViewById(R.id.iv_status);
        }
    }

    private void initRuleList() {
        ruleAdapter = new RuleAdapter();
        listView = (ListView) findViewById(R.id.list_view);
        // The inflated footer becomes moreButton, which RuleAdapter later relabels when toggled.
        moreButton = (Button) getLayoutInflater().inflate(R.layout.calmetec__address_info_footer_btn_more, null);
        View headerView = getLayoutInflater().inflate(R.layout.calmetec__address_info_header, null);

        moreButton.setOnClickListener(this);
        // Header and footer are added before setAdapter, as ListView requires on older Android
        // versions; the list starts hidden.
        listView.addHeaderView(headerView);
        listView.addFooterView(moreButton);
        listView.setAdapter(ruleAdapter);
        listView.setVisibility(View.GONE);
    }

    private void initStatisticsViews() {
        View layoutStatistics = findViewById(R.id.layout_wz_statistics);
        // Mode 1 hides the statistics block and leaves its six TextView fields null.
        if (fromActivity == 1) {
            layoutStatistics.setVisibility(View.GONE);
        } else {
            wzCountText = (TextView) findViewById(R.id.tv_wz_count);
            wzCountRankText = (TextView) findViewById(R.id.tv_wz_count_rank);
            wzFineText = (TextView) findViewById(R.id.tv_wz_fine);
            wzFineEquateText = (TextView) findViewById(R.id.tv_wz_fine_equate);
            wzScoreText = (TextView) findViewById(R.id.tv_wz_score);
            wzScoreEquateText = (TextView) findViewById(R.id.tv_wz_score_equate);
        }
    }

    private void initCommentView(final String token) {
        // The hot-comment view, the list button and the submit button all use this same token, so
        // every comment action here is tied to this location's token.
        CommentConfig commentConfig = new CommentConfig("YOUR_COMMENT_APP_KEY", token);
        commentConfig.setShowZan(true);
        commentConfig.setShowJingIcon(true);
        commentConfig.setShowFloor(false);
        commentConfig.setApp(CommentConfig.App.WEI_ZHANG);
        CommentHotView hotView = (CommentHotView) findViewById(R.id.comment_hot_view);
        final Button commentListBtn = (Button) findViewById(R.id.btn_comment_list);
        commentListBtn.setOnClickListener(new CommentListClickListener(this, token));
        hotView.setCommentConfig(commentConfig);
        // This NO_ACTION setting is overwritten further down by SHOW_PUBLISH, so the later call is
        // the one in effect.
        hotView.setEmptyClickType(ClickType.NO_ACTION);

        // The section header is built in code: full screen width, 30dp tall, light grey
        // background, 5dp left padding.
        TextView headerView = new TextView(getApplicationContext());
        headerView.setWidth(getResources().getDisplayMetrics().widthPixels);
        headerView.setHeight(DimenUtils.dpToPx(30.0F));
        headerView.setBackgroundColor(Color.parseColor("#F4F5F9"));
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        headerView.setPadding(DimenUtils.dpToPx(5.0F), 0, 0, 0);
        headerView.setText("热门评论");
        headerView.setTextColor(Color.parseColor("#666666"));
        hotView.setHeader(headerView);
        hotView.setEmptyTipText("暂无数据");
        hotView.setBackgroundColor(Color.WHITE);
        hotView.setEmptyClickType(ClickType.SHOW_PUBLISH);
        hotView.addCommentListener(new HotCommentListener(this, commentListBtn));
        hotView.loadData();

        // The submit button is wired only when a token exists; with a null token, tapping it does
        // nothing.
        if (token != null) {
            findViewById(R.id.btn_comment_submit).setOnClickListener(new CommentSubmitClickListener(this, token));
        }
    }

    /**
     * Renders rows from the activity's rules list and caps them at three while expanded is true.
     * toggleExpanded flips the flag, relabels the footer and asks the list to redraw.
     */
    class RuleAdapter extends BaseAdapter {

        private boolean expanded = true;

        private RuleAdapter() {}

        public void toggleExpanded() {
            expanded = !expanded;
            if (expanded) {
                moreButton.setText("查看更多");
            } else {
                moreButton.setText("收起");
            }
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int size = rules.size();
            // While expanded is true at most three rows show, so 5 rules give 3 and 2 rules give
            // 2; when it is false, all 5 show.
            return expanded ? size <= 3 ? size : 3 : size;
        }

        @Override
        public Object getItem(int position) {
            // Delegates to getRule; a position past the end throws IndexOutOfBoundsException from
            // ArrayList.get.
            return getRule(position);
        }

        public WeiZhangRule getRule(int position) {
            return rules.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses the recycled row and its holder when one is given, so each row view looks up
            // its three TextViews only once.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.calmetec__item_address_info, null);
                holder = new ViewHolder();
                holder.percentText = (TextView) convertView.findViewById(R.id.tv_wz_percent);
                holder.countText = (TextView) convertView.findViewById(R.id.tv_wz_count);
                holder.ruleText = (TextView) convertView.findViewById(R.id.tv_wz_info);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WeiZhangRule rule = rules.get(position);
            // The fraction is scaled to a percent and truncated. For example, 0.555 gives 55, and
            // anything under 0.01, such as 0.004, gives 0 and shows <1%.
            int percent = (int) (rule.getPercent() * 100.0);
            if (percent == 0) {
                holder.percentText.setText("<1%");
            } else {
                holder.percentText.setText(percent + "%");
            }
            holder.countText.setText(rule.getCount() + "次");
            holder.ruleText.setText(rule.getRule());
            // Colour bands: 50 and above is red, 20 to 49 yellow and below 20 blue. Every branch
            // sets all three properties, so a recycled row never keeps the previous row's colours.
            if (percent >= 50) {
                holder.percentText.setBackgroundResource(R.drawable.calmetec__address_info_proportion_round_red);
                holder.percentText.setTextColor(Color.parseColor("#F6623E"));
                holder.countText.setBackgroundResource(R.drawable.calmetec__address_info_proportion_rectangle_red);
            } else if (percent >= 20) {
                holder.percentText.setBackgroundResource(R.drawable.calmetec__address_info_proportion_round_yellow);
                holder.percentText.setTextColor(Color.parseColor("#FE9600"));
                holder.countText.setBackgroundResource(R.drawable.calmetec__address_info_proportion_rectangle_yellow);
            } else {
                holder.percentText.setBackgroundResource(R.drawable.calmetec__address_info_proportion_round_blue);
                holder.percentText.setTextColor(Color.parseColor("#45A7EE"));
                holder.countText.setBackgroundResource(R.drawable.calmetec__address_info_proportion_rectangle_blue);
            }
            return convertView;
        }

        /**
         * Holds a row's three TextViews in the row's tag.
         */
        public class ViewHolder {
            TextView percentText;
            TextView countText;
            TextView ruleText;
        }
    }

    private Map<String, String> buildShareParams() {
        // One entity is set per mode, and the first non-null one decides which keys go into the
        // map. Modes 2 and 3 send raw numbers, while mode 1 sends fine and score already formatted
        // with units or 未知, as on screen.
        Map<String, String> shareParams = new HashMap<String, String>();
        if (weiZhang != null) {
            shareParams.put("danger", String.valueOf(weiZhang.getDanger()));
            shareParams.put("address", weiZhang.getAddress());
            shareParams.put("fine", String.valueOf(weiZhang.getFine()));
            shareParams.put("score", String.valueOf(weiZhang.getScore()));
            shareParams.put("city_code", weiZhang.getCityCode());
            shareParams.put("city_name", weiZhang.getCityName());
            shareParams.put("token", weiZhang.getToken());
            shareParams.put("weizhang_count", String.valueOf(weiZhang.getWeizhangCount()));
            shareParams.put("car_weizhang_count", String.valueOf(weiZhang.getVehicleCount()));
        } else if (cityRankEntity != null) {
            shareParams.put("danger", String.valueOf(cityRankEntity.getDanger()));
            shareParams.put("address", cityRankEntity.getAddress());
            shareParams.put("fine", String.valueOf(cityRankEntity.getFine()));
            shareParams.put("score", String.valueOf(cityRankEntity.getScore()));
            shareParams.put("city_code", cityRankEntity.getCityCode());
            shareParams.put("token", cityRankEntity.getToken());
            shareParams.put("city_name", cityRankEntity.getCityName());
            shareParams.put("weizhang_count", String.valueOf(cityRankEntity.getWeizhangCount()));
            shareParams.put("car_weizhang_count", String.valueOf(cityRankEntity.getVehicleCount()));
        } else if (recordEntity != null) {
            shareParams.put("time", recordEntity.getTime());
            shareParams.put("address", recordEntity.getAddress());
            shareParams.put("reason", recordEntity.getReason());
            shareParams.put("danger", String.valueOf(recordEntity.getDanger()));
            shareParams.put("score", recordEntity.getScore() < 0 ? "未知" : recordEntity.getScore() + "分");
            shareParams.put("fine", recordEntity.getFine() < 0 ? "未知" : recordEntity.getFine() + "元");
            shareParams.put("city_code", recordEntity.getCityCode());
            // The record carries only a city code, so the city name is looked up from it.
            shareParams.put("city_name", CityData.getCityName(recordEntity.getCityCode()));
            shareParams.put("token", recordEntity.getToken());

            // These entries are added only after LoadRulesTask has stored a result.
            if (ruleStat != null) {
                shareParams.put("my_count", String.valueOf(ruleStat.getMyCount()));
                String percent = NumberFormat.getPercentInstance().format(ruleStat.getPercent());
                // A percent that formats as 0% is sent as <1%, matching the rule rows.
                shareParams.put("percent", ("0%".equals(percent)) ? "<1%" : percent);

                shareParams.put("che_you_count", String.valueOf(ruleStat.getCheYouCount()));
                shareParams.put("car_weizhang_count", String.valueOf(ruleStat.getVehicleCount()));
            }
        }
        return shareParams;
    }

    /**
     * Fetches rule statistics for one city and token, copies them into the activity and posts
     * ShowRulesRunnable to the main thread. The activity is held through a WeakReference so a
     * pending task does not keep a closed page in memory; if the activity has been collected, the
     * result is dropped.
     */
    static final class LoadRulesTask implements Runnable {

        private WeakReference<CalmetecAddressInfoActivity> activityRef;
        private String cityCode;
        private String token;
        private List<VehicleCityEntity> vehicleCities;

        public LoadRulesTask(CalmetecAddressInfoActivity activity, String cityCode, String token, List<VehicleCityEntity> vehicleCities) {
            this.activityRef = new WeakReference<CalmetecAddressInfoActivity>(activity);
            this.cityCode = cityCode;
            this.token = token;
            this.vehicleCities = vehicleCities;
        }

        @Override
        public void run() {
            final RuleStatEntity ruleStat = RuleRepository.fetchRuleStat(cityCode, token, vehicleCities);
            // A null result or an empty rule list leaves the activity untouched, so rules and
            // ruleStat keep their earlier values.
            if (ruleStat != null && !CollectionUtils.isEmpty(ruleStat.getRuleList())) {
                CalmetecAddressInfoActivity activity = activityRef.get();
                if (activity != null) {
                    List<WeiZhangRule> list = ruleStat.getRuleList();
                    // clear then addAll replaces the contents of the list the adapter already
                    // reads, so the reference the adapter holds stays the same.
                    activity.rules.clear();
                    activity.rules.addAll(list);
                    activity.ruleStat = ruleStat;

                    // The view update is posted with runOnUiThread so the views are updated on the
                    // main thread.
                    activity.runOnUiThread(new ShowRulesRunnable(this, activity));
                }
            }
        }

    }

    @Override
    public String getStatName() {
        // Fixed page name returned by getStatName.
        return "违章地点详细信息页";
    }
}
