/*
 * Builds the car-maintenance screen from three parts: a fragment made by ClubController, three
 * entry tiles and a title-bar action. onCreate wires the clicks, places the fragment and calls
 * loadData, which runs MaintenanceDataTask against directory 13. The task toggles the loading and
 * error views and stores a non-empty result in data. The baike and guide tiles read entries 2 and
 * 1 of data and open them in FixedArticleListActivity. The plan tile opens CarManualActivity, and
 * the error view retries the load.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.qichetoutiao.lib.CarManualActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.DirectoryApi;
import cn.callalin.android.qichetoutiao.lib.card.CardLauncher;
import cn.callalin.android.qichetoutiao.lib.entity.DirectoryEntity;
import cn.callalin.android.saturn.controller.ClubController;

import java.util.List;

/**
 * 汽车头条--爱车保养--页面
 */
public class MaintenanceCarActivity extends CallalinActivity implements View.OnClickListener {

    private View planView;
    private View baikeView;
    private View guideView;
    private View loadingView;
    private View errorView;
    /**
     * Read from the intent and forwarded unchanged to each article list opened here.
     */
    private String carSerialId;
    /**
     * Null until the first successful load, so taps on the article tiles before then do nothing.
     */
    private List<DirectoryEntity> data;

    public static void start(Context fromContext, String carSerialId) {
        Intent intent = new Intent(fromContext, MaintenanceCarActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("carSerialId", carSerialId);
        fromContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_maintenance_car);
        carSerialId = getIntent().getStringExtra("carSerialId");
        planView = findViewById(R.id.car_m_plan);
        baikeView = findViewById(R.id.car_m_baike);
        guideView = findViewById(R.id.car_m_guide);
        errorView = findViewById(R.id.net_error);
        loadingView = findViewById(R.id.progressBar);
        findViewById(R.id.title_bar_left).setOnClickListener(this);
        guideView.setOnClickListener(this);
        baikeView.setOnClickListener(this);
        planView.setOnClickListener(this);
        errorView.setOnClickListener(this);
        findViewById(R.id.toutiao__action).setOnClickListener(this);
        // The same literal 364 is also passed to CardLauncher for the title-bar action.
        long bbsCategoryId = 364L;
        Fragment fragment = new ClubController(this, bbsCategoryId).createFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.m_saturn_container, fragment)
                .commit();
        loadData();
    }

    private void loadData() {
        ApiExecutor.execute(new MaintenanceDataTask(this));
    }

    private void startLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    private void loadSuccess(List<DirectoryEntity> data) {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        this.data = data;
    }

    private void loadFailure() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        ToastUtils.showToast("获取数据失败~");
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
        return "爱车保养";
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_bar_left) {
            finish();
        } else if (viewId == R.id.net_error) {
            loadData();
        } else if (viewId == R.id.car_m_baike) {
            // Needs at least three entries. For example, a list of two leaves the baike tile
            // inert, while the guide tile still opens entry 1.
            if (CollectionUtils.isNotEmpty(data) && data.size() > 2) {
                openArticle(data.get(2));
            }
        } else if (viewId == R.id.car_m_guide) {
            if (CollectionUtils.isNotEmpty(data) && data.size() > 1) {
                openArticle(data.get(1));
            }
        } else if (viewId == R.id.car_m_plan) {
            // Does not depend on the loaded data.
            CarManualActivity.start();
        } else if (viewId == R.id.toutiao__action) {
            CardLauncher.launch(364);
        }
    }

    private void openArticle(DirectoryEntity directoryEntity) {
        // Uses the application context, which works because FixedArticleListActivity.start adds
        // the new-task flag.
        FixedArticleListActivity.start(
                AppConfig.getContext(),
                directoryEntity.id,
                carSerialId,
                directoryEntity.name,
                directoryEntity.extraInfo);
    }


    private static class MaintenanceDataTask extends ApiContextTask<MaintenanceCarActivity, List<DirectoryEntity>> {

        public MaintenanceDataTask(MaintenanceCarActivity activity) {
            super(activity);
        }

        @Override
        public List<DirectoryEntity> request() throws Exception {
            long directoryId = 13L;
            return new DirectoryApi().getDirectoryList(directoryId);
        }

        @Override
        public void onApiSuccess(List<DirectoryEntity> result) {
            // A null or empty list counts as a failure, so the error view and the failure toast
            // appear just as for a failed request.
            if (CollectionUtils.isEmpty(result)) {
                onApiFailure(new Exception("获取数据为空"));
            } else {
                get().loadSuccess(result);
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
