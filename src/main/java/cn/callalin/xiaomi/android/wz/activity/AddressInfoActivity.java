/*
 * Shows the detail page for one violation location, taken from either a city-rank entry (type 0)
 * or a hot-place entry (type 1) passed in the launching intent. onCreate reads type and the
 * matching entity, and every later step branches on type to choose between cityRankEntity and
 * weiZhang. initViews fills the header, the counts, the ad web view and the comment view; initData
 * then sets the map thumbnail and hands loading to AddressLoadTask on TaskExecutor. Clicks on
 * share, "more", submit, refresh and the map all come through onClick, and refreshes are limited
 * to one per 2000 ms.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.callalin.android.comment.view.MCCommentView;
import cn.callalin.android.core.base.TaskExecutor;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.UrlParamBuilder;
import cn.callalin.android.weizhanglib.data.WeiZhang;
import cn.callalin.android.weizhanglib.entity.CityRankEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.adapter.ViolationTypeAdapter;
import cn.callalin.xiaomi.android.wz.config.WzConfig;
import cn.callalin.xiaomi.android.wz.util.ShareUtils;
import cn.callalin.xiaomi.android.wz.view.LocationImageView;
import cn.callalin.xiaomi.android.wz.view.MCWebView;
import cn.callalin.xiaomi.android.wz.view.MyScrollView;
import cn.callalin.xiaomi.android.wz.view.OnSizeChangedListener;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class AddressInfoActivity extends BaseActivity implements OnSizeChangedListener {
    /**
     * Handed to ShareUtils.share when the title bar's right button is tapped.
     */
    ShareListener shareCallback = new ShareListener(this);

    /**
     * 0 means cityRankEntity is set and 1 means weiZhang is set; for any other value every type
     * branch below is skipped, so tokens stay empty and coordinates stay 0.
     */
    int type = 0;
    WeiZhang weiZhang;
    CityRankEntity cityRankEntity;


    MyScrollView scrollView;
    LinearLayout noDataView;
    ListView violationListView;
    ViolationTypeAdapter violationAdapter;
    Button moreButton;

    /**
     * Holds every violation row, while the adapter shows only the first rows up to its setCount;
     * moreButton switches between 3 rows and violations.size().
     */
    List violations = new ArrayList();

    private void loadAdvert() {
        adWebView = (MCWebView) findViewById(R.id.ainfo_web_ad);
        StringBuilder url = new StringBuilder();

        url.append("http://static.example/asserts/javascript/advert-sdk/v1/#adid=26");
        // UrlParamBuilder appends the shared query parameters to the ad URL before the web view
        // loads it.
        UrlParamBuilder.appendCommonParams(url, "4.3", null, false, null);

        adWebView.loadUrl(url.toString());
    }

    private LocationImageView mapImageView;
    private EditText commentEditText;
    private Button submitButton;
    MCCommentView commentView;

    private void loadComments() {
        commentView = (MCCommentView) findViewById(R.id.ainfo_commentview);
        String token = "";
        // The token picks which comment thread the view shows; it stays "" when type is neither 0
        // nor 1.
        if (type == 0) {
            token = cityRankEntity.getToken();
        } else if (type == 1) {
            token = weiZhang.getToken();
        }
        // Exceptions from initialize2 are caught and printed, so a comment view failure does not
        // abort the rest of initViews.
        try {
            commentView.initialize2("车友吐嘈", "YOUR_COMMENT_APP_ID", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MCWebView adWebView;
    private TextView weizhangCountView;
    private TextView carCountView;

    private View noNetView;

    /**
     * noNetView is bound in initViews, so these two must not be called before it has run.
     */
    final void hideNoNet() {
        noNetView.setVisibility(View.GONE);
    }

    final void showNoNet() {
        noNetView.setVisibility(View.VISIBLE);
    }

    /**
     * Only one of the two header blocks is visible at a time; showHotPlace is the mirror image.
     */
    private void showRankCity() {
        View rankCityView = findViewById(R.id.addinfo_rankcity);
        View hotPlaceView = findViewById(R.id.addinfo_hotplace);
        hotPlaceView.setVisibility(View.GONE);
        rankCityView.setVisibility(View.VISIBLE);
        initViewCityRank(rankCityView);
    }

    private void showHotPlace() {
        View rankCityView = findViewById(R.id.addinfo_rankcity);
        View hotPlaceView = findViewById(R.id.addinfo_hotplace);
        rankCityView.setVisibility(View.GONE);
        hotPlaceView.setVisibility(View.VISIBLE);
        initViewHotPlace(hotPlaceView);
    }

    /**
     * Every event on this page is logged under the same category, with a shared prefix in front of
     * the label.
     */
    private void trackEvent(String label) {
        StatisticsUtils.onEvent(AddressInfoActivity.this, "quanguoweizhang", "#违章个地点详情页# - " + label);
    }

    private void openMap() {
        trackEvent("地图右下角缩放 地图详情页面");

        // Stays 0,0 with a null frequency if type matches neither case; MCMapActivity then decides
        // whether the point is valid.
        double latitude = 0;
        double longitude = 0;
        String frequency = null;
        if (type == 0) {
            latitude = cityRankEntity.getLatitude();
            longitude = cityRankEntity.getLongitude();
            frequency = cityRankEntity.getFrequency();
        } else if (type == 1) {
            latitude = weiZhang.getLatitude();
            longitude = weiZhang.getLongitude();
            frequency = weiZhang.getFrequency();
        }
        Intent intent = new Intent(this, MCMapActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        // The frequency is passed under the extra key that MCMapActivity reads back to choose its
        // marker icon.
        intent.putExtra("fuck", frequency);
        startActivity(intent);
    }

    private String buildShareUrl() {
        StringBuilder url = new StringBuilder();
        url.append("http://share.example");
        url.append("/address/index.html");
        url.append("?");
        url.append("cityCode=");
        url.append(WzConfig.currentCityCode);
        url.append("&");
        url.append("token=");
        if (type == 0) {
            url.append(cityRankEntity.getToken());
        } else if (type == 1) {
            url.append(weiZhang.getToken());
        }
        return url.toString();
    }

    /**
     * Example: last refresh at 10,000 ms and a click at 11,500 ms gives 1,500 < 2,000, so it is
     * refused; lastRefreshTime starts at 0, so the first click passes.
     */
    private boolean canRefresh() {
        return System.currentTimeMillis() - lastRefreshTime >= 2000;
    }

    /**
     * Set to true when a refresh starts; while it is true, every further refresh click is refused
     * with a toast.
     */
    boolean refreshing;
    private long lastRefreshTime;

    @Override
    protected void initViews() {
        scrollView = (MyScrollView) findViewById(R.id.scrollview);
        // The scroll view reports size changes to onSizeChanged and passes its touches to
        // ScrollTouchListener.
        scrollView.setOnSizeChangedListener(this);
        rulesLayout = (FrameLayout) findViewById(R.id.ainfo_rules);
        scrollView.setOnTouchListener(new ScrollTouchListener(this));

        violationListView = (ListView) findViewById(R.id.nearby_info_lv_violation_type);
        moreButton = (Button) findViewById(R.id.nearby_info_btn_more);
        // The "more" button, the map image and the submit button all route to this activity's
        // onClick.
        moreButton.setOnClickListener(this);

        loadAdvert();

        mapImageView = (LocationImageView) findViewById(R.id.address_info_iv_map);
        mapImageView.setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.view_input_btn_submit);
        submitButton.setOnClickListener(this);
        submitButton.setText("发表");

        commentEditText = (EditText) findViewById(R.id.view_input_dt_content);

        noNetView = findViewById(R.id.ainfo_iv_no_net1);
        noDataView = (LinearLayout) findViewById(R.id.ainfo_iv_no_data);

        // The title and the visible header block both follow type; any other value leaves both
        // unset.
        switch (type) {
            case 0:
                setTitleText(getString(R.string.rank_city));
                showRankCity();
                break;
            case 1:
                setTitleText(getString(R.string.violation_most));
                showHotPlace();
                break;
        }

        weizhangCountView = (TextView) findViewById(R.id.address_info_weizhang_count);
        carCountView = (TextView) findViewById(R.id.address_info_weizhang_car);

        if (type == 0) {
            // The counts are joined with "" so that setText gets a string rather than an int,
            // which TextView would treat as a resource id.
            weizhangCountView.setText(cityRankEntity.getWeizhangCount() + "");
            carCountView.setText(cityRankEntity.getVehicleCount() + "");
        } else if (type == 1) {
            weizhangCountView.setText(weiZhang.getWeizhangCount() + "");
            carCountView.setText(weiZhang.getVehicleCount() + "");
        }

        // Runs last because it needs commentView found and the entity for the current type read in
        // onCreate.
        loadComments();
    }

    @Override
    public void onSizeChanged(View view, int w, int h, int oldw, int oldh) {
    }

    @Override
    public void scrollToComment() {
        // location[1] is the comment view's y in the window; adding the current scrollY turns it
        // into a content offset, and subtracting 100dp leaves room above. Example: y 1500, scrollY
        // 200 and 100dp = 300 px gives scrollTo(0, 1400).
        int[] location = new int[2];
        commentView.getLocationInWindow(location);
        int h = DisplayUtils.dipToPx(100);
        scrollView.scrollTo(0, location[1] + scrollView.getScrollY() - h);
        commentEditText.requestFocus();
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
        // The flag is package-visible so other code in this package can see that the page is gone;
        // the adapter and list are then released.
        destroyed = true;
        if (violationAdapter != null) {
            violationAdapter.clean();
            violationAdapter = null;
        }
        if (violations != null) {
            violations.clear();
            violations = null;
        }
    }
    boolean destroyed;

    @Override
    protected void initData() {
        double longitude = 0;
        double latitude = 0;
        // Also runs on every accepted refresh, so the map thumbnail and the load task are redone
        // each time.
        prepareLoad();
        if (type == 0) {
            latitude = cityRankEntity.getLatitude();
            longitude = cityRankEntity.getLongitude();
        } else if (type == 1) {
            latitude = weiZhang.getLatitude();
            longitude = weiZhang.getLongitude();
        }

        LatLng lll = new LatLng(latitude, longitude);
        // The map view takes "longitude,latitude" in that order; for example latitude 39.98 and
        // longitude 116.31 give "116.31,39.98".
        mapImageView.setMapView(lll.longitude + "," + lll.latitude);

        // Loading runs on TaskExecutor and holds a reference to this activity.
        TaskExecutor.execute(new AddressLoadTask(this));
    }

    private FrameLayout rulesLayout;

    /**
     * Fills the rank-city header from cityRankEntity, adding a unit suffix to fine and score; it
     * requires type 0 so that the entity is not null.
     */
    public void initViewCityRank(View rankCityView) {
        RatingBar ratingBar = (RatingBar) rankCityView.findViewById(R.id.view_rank_city_ratingbar);
        TextView ta = (TextView) rankCityView.findViewById(R.id.view_rank_city_tv_address);
        TextView ft = (TextView) rankCityView.findViewById(R.id.view_rank_city_tv_fine);
        TextView tr = (TextView) rankCityView.findViewById(R.id.view_rank_city_tv_rank);
        TextView ts = (TextView) rankCityView.findViewById(R.id.view_rank_city_tv_score);

        ratingBar.setRating(cityRankEntity.getDanger());
        ta.setText(cityRankEntity.getAddress());
        ft.setText(cityRankEntity.getFine() + "元");
        tr.setText(cityRankEntity.getRank() + "");
        ts.setText(cityRankEntity.getScore() + "分");
    }

    public void initViewHotPlace(View hotPlaceView) {
        RatingBar ratingBar = (RatingBar) hotPlaceView.findViewById(R.id.view_hot_place_ratingbar);
        TextView ad = (TextView) hotPlaceView.findViewById(R.id.view_hot_place_address);
        TextView ft = (TextView) hotPlaceView.findViewById(R.id.view_hot_place_tv_find);
        TextView ts = (TextView) hotPlaceView.findViewById(R.id.view_hot_place_tv_score);
        TextView td = (TextView) hotPlaceView.findViewById(R.id.view_hot_place_tv_distance);

        ImageView indicator = (ImageView) hotPlaceView.findViewById(R.id.view_hot_place_indicator);

        ratingBar.setRating(weiZhang.getDanger());
        ad.setText(weiZhang.getAddress());
        ft.setText(weiZhang.getFine() + "元");
        // The distance is formatted into a string resource as text.
        td.setText(String.format(getString(R.string.format_text_distance_), "" + weiZhang.getDistance()));
        ts.setText(weiZhang.getScore() + "分");

        // "High" maps to the most icon and "Medium" to the more icon; any other value, including
        // null, gets the lower icon.
        if ("High".equals(weiZhang.getFrequency())) {
            indicator.setImageResource(R.drawable.ic_nearby_info_most);
        } else if ("Medium".equals(weiZhang.getFrequency())) {
            indicator.setImageResource(R.drawable.ic_nearby_info_more);
        } else {
            indicator.setImageResource(R.drawable.ic_nearby_info_lower);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == rightButton) {
            ShareUtils.share(this, shareCallback, R.id.share_btn_more, buildShareUrl(), "#附近违章高发地单个地点详情页# - 单个地点详情页");
        } else if (view == moreButton) {
            // The button's own label serves as the toggle state: the "查看更多 >" label means
            // collapsed, so a click expands to all rows (for example 8 of 8) and the next click
            // goes back to 3.
            if (moreButton.getText().equals("查看更多 >")) {
                trackEvent("此地违章状况  查看更多");
                violationAdapter.setCount(violations.size());
                moreButton.setText("收起 >");
            } else {
                violationAdapter.setCount(3);
                trackEvent("此地违章状况  查看更多");
                moreButton.setText("查看更多 >");
            }
        } else if (view == submitButton) {
            // Input that is empty after trimming is refused with a toast; otherwise the box is
            // cleared after the send attempt, even if sendComment threw.
            if (TextUtils.isEmpty(commentEditText.getText().toString().trim())) {
                showToast("请输入评论内容");
            } else {
                trackEvent("单个地点详情页发表评论");

                try {
                    commentView.sendComment(commentEditText.getText().toString().trim(), null, new CommentCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                commentEditText.setText("");
            }
        } else if (view == refreshButton) {
            // An accepted refresh reloads the page data through initData and reloads the comment
            // list.
            if (!refreshing && canRefresh()) {
                refreshing = true;
                lastRefreshTime = System.currentTimeMillis();
                initData();
                commentView.refresh();
            } else {
                showToast("您的刷新过于频繁，请稍后再试。");
            }
        } else if (view == mapImageView) {
            openMap();
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the nested bundle is absent, type stays 0 and cityRankEntity stays null.
        Bundle bundle = getIntent().getExtras().getBundle("bundle");
        if (bundle != null) {
            type = bundle.getInt("type_address_info");
            if (type == 0) {
                cityRankEntity = (CityRankEntity) bundle.getSerializable("rank_city");
            } else if (type == 1) {
                weiZhang = bundle.getParcelable("hot_place");
            }
        }
        // type and its entity are read before setContentView, so they are in place for initViews
        // and initData, which read them.
        setContentView(R.layout.activity_address_info);
        setRightButtonText(getString(R.string.text_share));
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        if (commentView != null) {
            // The comment view is released before the base class tears the activity down.
            commentView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (commentView != null) {
            // The comment view is refreshed before super.onResume on every return to the page.
            commentView.refreshView();
        }

        super.onResume();
    }
}
