/*
 * List page of kept licences and their scores. onCreate either forwards to the add page or builds
 * the list, registers a receiver for LicenseStorage.ACTION_UPDATE and calls loadData. loadData
 * reverses the stored order into the adapter and posts a QueryScoreRunnable, and queryScore
 * fetches and saves the points. refreshing is set before each load and cleared when the query
 * finishes, and onNewIntent uses it to skip a load while one runs.
 */
package cn.callalin.calmetec.weizhang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.calmetec.api.LicenseApi;
import app.calmetec.util.EventTracker;
import app.calmetec.util.RequestTask;
import app.calmetec.util.ToastUtils;
import app.license.DrivingLicenseUpdateReceiver;
import app.license.QueryScoreRefreshHandler;
import app.license.QueryScoreRunnable;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.weizhang.adapter.LicenseListAdapter;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;

import com.solvino.qichebaojia.lib.widget.ultrapulltorefresh.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import storage.LicenseStorage;

/**
 * 驾照查分: the kept licences, last added first, with the points each has. Opening it and pulling
 * it down query the scores; with no licence kept it opens the add page instead.
 */
public class QueryScoreListActivity extends CallalinActivity implements View.OnClickListener {

    private final LicenseStorage licenseManager = new LicenseStorage();
    private final LicenseListAdapter adapter = new LicenseListAdapter();
    private final DrivingLicenseUpdateReceiver receiver = new DrivingLicenseUpdateReceiver(this);
    private List<DrivingLicenseEntity> licenseList = new ArrayList<>();
    private boolean refreshing;
    private PtrFrameLayout refreshLayout;
    private ListView listView;

    public static void launch(Context context) {
        Intent intent = new Intent(context, QueryScoreListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // CLEAR_TOP with SINGLE_TOP reuses a running instance, which then gets onNewIntent instead
        // of a new onCreate.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With nothing stored, the page finishes before any layout, so listView, refreshLayout and
        // the receiver registration are never set up.
        if (licenseManager.getAll().isEmpty()) {
            AddDriverLicenseActivity.launch(this);
            finish();
            return;
        }
        setContentView(R.layout.calmetec__activity_query_score_list);
        findViewById(R.id.query_score_back).setOnClickListener(this);
        findViewById(R.id.query_score_add).setOnClickListener(this);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.query_score_refresh);
        refreshLayout.setPtrHandler(new QueryScoreRefreshHandler(this));
        listView = (ListView) findViewById(R.id.query_score_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventTracker.LicenseQueryEvents.clickEdit();
                // Opens the edit page with the adapter's item at the tapped position.
                DriverLicenseActivity.start(QueryScoreListActivity.this, adapter.getItem(position));
            }
        });
        // Registered here and unregistered in onDestroy, which ties the receiver to this page's
        // life.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(LicenseStorage.ACTION_UPDATE));
        // Set before loadData so that an onNewIntent arriving during the first query does not
        // start another.
        refreshing = true;
        loadData(this);
    }

    /**
     * Back from a saved licence: shows the list again and queries it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // While a load is running, the new intent is ignored and the list is not re-read.
        if (!refreshing) {
            refreshing = true;
            loadData(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.query_score_back) {
            finish();
        } else if (id == R.id.query_score_add) {
            EventTracker.LicenseQueryEvents.clickAddLicenseButton();
            AddDriverLicenseActivity.launch(this);
        }
    }

    /**
     * Shows the kept licences and queries their scores once the list is laid out.
     */
    public static void loadData(QueryScoreListActivity activity) {
        // Reverses getAll's list in place; that same list then serves as both licenseList and the
        // adapter's data.
        activity.licenseList = activity.licenseManager.getAll();
        Collections.reverse(activity.licenseList);
        activity.adapter.setData(activity.licenseList);
        activity.listView.post(new QueryScoreRunnable(activity));
    }

    /**
     * Asks the server for the points of every shown licence and keeps them; a refused licence stops
     * the query with the server's message.
     */
    public static void queryScore(final QueryScoreListActivity activity) {
        // A shallow copy: a later replacement of licenseList does not change what is queried, but
        // the entity objects are shared, so scores set below also change the adapter's items.
        final List<DrivingLicenseEntity> licenses = new ArrayList<>(activity.licenseList);
        new RequestTask<List<DrivingLicenseEntity>>(activity, licenses, new RequestTask.Request<List<DrivingLicenseEntity>, List<DrivingLicenseEntity>>() {
            @Override
            public List<DrivingLicenseEntity> request(List<DrivingLicenseEntity> param) throws Exception {
                LicenseApi api = new LicenseApi();
                // Licences are queried one after another. The first exception ends the loop,
                // leaving earlier licences with a score in memory but not saved, since only
                // onSuccess saves.
                for (DrivingLicenseEntity license : param) {
                    license.setScore(api.queryScore(license.getLicenseNumber(), license.getArchiveNumber()));
                }
                return param;
            }
        }).onSuccess(new RequestTask.SuccessCallback<List<DrivingLicenseEntity>>() {
            @Override
            public void onSuccess(List<DrivingLicenseEntity> data) {
                for (DrivingLicenseEntity license : data) {
                    activity.licenseManager.save(license);
                }
            }
        }).onError(new RequestTask.ErrorCallback() {
            @Override
            public void onError(Exception e) {
                // The toast shows the exception message as it is, with no fallback text.
                ToastUtils.showToast(e.getMessage());
            }
        }).onFinish(new RequestTask.CompleteCallback() {
            @Override
            public void onComplete() {
                // Clears the flag that onNewIntent checks and ends the pull indicator.
                activity.refreshing = false;
                activity.refreshLayout.refreshComplete();
            }
        }).execute();
    }

    /**
     * These static accessors give code outside the class, which is handed the activity, read and
     * write access to its private storage, list, adapter and flag.
     */
    public static LicenseStorage getLicenseManager(QueryScoreListActivity activity) {
        return activity.licenseManager;
    }

    public static List<DrivingLicenseEntity> getLicenseList(QueryScoreListActivity activity) {
        return activity.licenseList;
    }

    public static void setLicenseList(QueryScoreListActivity activity, List<DrivingLicenseEntity> list) {
        activity.licenseList = list;
    }

    public static LicenseListAdapter getAdapter(QueryScoreListActivity activity) {
        return activity.adapter;
    }

    public static boolean isRefreshing(QueryScoreListActivity activity) {
        return activity.refreshing;
    }

    public static void setRefreshing(QueryScoreListActivity activity, boolean refreshing) {
        activity.refreshing = refreshing;
    }

    @Override
    public String getStatName() {
        return "驾照查分";
    }
}
