/*
 * Shows the SDK's stored ad log as a list, reading it from AdLogDb on a background thread and
 * filling the list on the main thread. A positive ad id lists that space's entries of every type.
 * Zero lists the spaces that have entries, and tapping one opens this activity again for that
 * space.
 */
package cn.callalin.android.sdk.priv.util.debug.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.advert.log.AdLogDb;
import app.util.ThreadUtils;
import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.priv.util.debug.data.AdLogType;
import cn.callalin.android.sdk.priv.util.debug.db.AdLogEntity;
import core.AdContext;

/**
 * The ad log kept in debug mode: for one ad space its entries, newest first (tap one for its
 * stack or ad data); for no space (id 0) the spaces that have entries, each with its error count.
 */
public class AdLogGroupActivity extends Activity {

    public static final String EXTRA_AD_ID = "adId";

    /**
     * Only the first page of this many rows is read; anything beyond it is not shown.
     */
    private static final int PAGE_SIZE = 200;

    private long adId;
    private ListView listView;
    private TextView titleView;

    public static void start(long adId) {
        // A current activity lets the new one join its task. Starting from the application context
        // instead needs FLAG_ACTIVITY_NEW_TASK, which the platform requires outside an activity.
        Context context = CallalinConfig.getCurrentActivity();
        Intent intent = new Intent();
        if (context == null) {
            context = CallalinConfig.getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, AdLogGroupActivity.class);
        intent.putExtra(EXTRA_AD_ID, adId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adsdk__ad_log_group);
        // A missing extra gives 0, which shows the list of spaces.
        adId = getIntent().getLongExtra(EXTRA_AD_ID, 0L);
        titleView = (TextView) findViewById(R.id.adsdk__log_title);
        listView = (ListView) findViewById(R.id.adsdk__log_list);
        titleView.setText(adId > 0 ? "adId:" + adId : "ad log");
        // The database is read off the main thread, and results are posted back because views may
        // only be touched there.
        AdContext.getTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (adId > 0) {
                    final List<AdLogEntity> entries = AdLogDb.INSTANCE.listByTypes(adId,
                            Arrays.asList(AdLogType.values()), 1, PAGE_SIZE);
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            showEntries(entries);
                        }
                    });
                } else {
                    final List<Integer> spaceIds = AdLogDb.INSTANCE.listSpaceIdsByPage(1, PAGE_SIZE);
                    final List<String> rows = new ArrayList<>();
                    for (Integer spaceId : spaceIds) {
                        // Each space costs one more count query, so this work grows with the
                        // number of spaces, up to 200.
                        rows.add("adId:" + spaceId + "  error:"
                                + AdLogDb.INSTANCE.countBySpaceAndType(spaceId, AdLogType.ERROR));
                    }
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            showSpaces(spaceIds, rows);
                        }
                    });
                }
            }
        });
    }

    private void showEntries(final List<AdLogEntity> entries) {
        // The read may finish after the user has left, so a finishing activity shows nothing.
        if (isFinishing()) {
            return;
        }
        // A null result shows an empty list. The click listener reads this same list, so rows and
        // entries keep the same positions.
        final List<AdLogEntity> list = entries == null ? new ArrayList<AdLogEntity>() : entries;
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
        List<String> rows = new ArrayList<>();
        for (AdLogEntity entity : list) {
            rows.add(format.format(new Date(entity.getCreateTime())) + " [" + entity.getType() + "] "
                    + entity.getLog());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdLogEntity entity = list.get(position);
                // Ad JSON is shown in preference to the stack; an entry with neither shows only
                // its log text.
                String detail = entity.getAdJson() != null ? entity.getAdJson() : entity.getStack();
                new AlertDialog.Builder(AdLogGroupActivity.this)
                        .setTitle(entity.getType())
                        .setMessage(entity.getLog() + "\r\n" + (detail == null ? "" : detail))
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }

    private void showSpaces(final List<Integer> spaceIds, List<String> rows) {
        if (isFinishing()) {
            return;
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows were built in the order of spaceIds, so a row's position picks its own
                // space id.
                start(spaceIds.get(position));
            }
        });
    }
}
