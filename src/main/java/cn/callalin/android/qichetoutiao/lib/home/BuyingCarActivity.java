/*
 * Shows buying-guide sections as a horizontal tab strip above a ViewPager. onCreate wires the
 * views and calls loadData, which runs DirectoryLoadTask. The task toggles the loading and error
 * views and, on a non-empty result, hands the list to loadSuccess. loadSuccess feeds that same
 * list to the tab strip, the select listener and the pager adapter, so a tab index and a page
 * index refer to the same entry. Tapping the error view runs loadData again.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StatusBarUtils;
import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.DirectoryApi;
import cn.callalin.android.qichetoutiao.lib.entity.DirectoryEntity;
import cn.callalin.android.qichetoutiao.lib.widget.AnimHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class BuyingCarActivity extends CallalinActivity implements View.OnClickListener {
    ViewPager viewPager;
    AnimHorizontalScrollView scrollView;
    private View loadingView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_buying_car);
        findViewById(R.id.title_bar_left).setOnClickListener(this);
        // With a translucent status bar the title bar is drawn underneath it, so its top padding
        // grows by the bar height.
        if (QCConst.translucentStatusBar) {
            int top = StatusBarUtils.getStatusBarHeight();
            View titleBar = findViewById(R.id.title_bar_container);
            titleBar.setPadding(titleBar.getPaddingLeft(),
                    titleBar.getPaddingTop() + top,
                    titleBar.getPaddingRight(),
                    titleBar.getPaddingBottom());
        }
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new BuyingCarGlobalLayoutListener(this)
        );
        viewPager = (ViewPager) findViewById(R.id.toutiao__buy_car_view_pager);
        scrollView = (AnimHorizontalScrollView) findViewById(R.id.toutiao__anim_scroll_view);
        loadingView = findViewById(R.id.progressBar);
        // Loading is shown before the first request is sent; startLoading repeats this each time
        // the task starts.
        loadingView.setVisibility(View.VISIBLE);
        errorView = findViewById(R.id.net_error);
        errorView.setVisibility(View.GONE);
        errorView.setOnClickListener(this);
        loadData();
    }

    private void loadData() {
        ApiExecutor.execute(new DirectoryLoadTask(this));
    }

    private void startLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    private void loadFailure() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void loadSuccess(List<DirectoryEntity> data) {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        // Each entry gets its position in data as its index, in the same order as the list given
        // to the pager adapter. For example, three directories become indices 0, 1 and 2.
        List<AnimHorizontalScrollView.ItemData> itemDataList = new ArrayList<>();
        int currentPosition = 0;
        for (DirectoryEntity directoryEntity : data) {
            itemDataList.add(
                    new AnimHorizontalScrollView.ItemData(
                            directoryEntity.name,
                            directoryEntity.imageUrl,
                            0,
                            currentPosition++));
        }
        scrollView.setData(itemDataList);
        scrollView.setOnSelectListener(new BuyingCarSelectListener(this, data));
        // Keeps up to three pages on each side of the current one alive, instead of rebuilding
        // them while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new BuyingCarPagerAdapter(this, getSupportFragmentManager(), data));
        viewPager.addOnPageChangeListener(new BuyingCarPageChangeListener(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        return "购车攻略";
    }

    /**
     * The error view can be tapped only while visible, which happens after loadFailure; a tap
     * there retries the request.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.title_bar_left) {
            finish();
        } else if (viewId == R.id.net_error) {
            loadData();
        }
    }

    static class DirectoryLoadTask extends ApiContextTask<BuyingCarActivity, List<DirectoryEntity>> {

        public DirectoryLoadTask(BuyingCarActivity activity) {
            super(activity);
        }

        @Override
        public List<DirectoryEntity> request() throws Exception {
            return new DirectoryApi().getBuyingCarDirectories();
        }

        @Override
        public void onApiSuccess(List<DirectoryEntity> result) {
            // A null or empty list is routed through onApiFailure, so it shows the same error view
            // as a failed request.
            if (CollectionUtils.isNotEmpty(result)) {
                get().loadSuccess(result);
            } else {
                onApiFailure(new Exception("数据为空"));
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            get().loadFailure();
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            get().startLoading();
        }
    }
}
