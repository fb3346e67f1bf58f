/*
 * Host activity that puts a TordaRiaDetailFragment into its container. Callers use launch or
 * startTordaRia, which put the id and the incoming type into the intent. onCreate reads them back
 * and adds the fragment only on first creation.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;

import tordaria.TordaRiaDetailFragment;

/**
 * A blank screen whose content draws under the status bar (it does not fit the system windows),
 * holding a self-media profile page.
 */
public class BlankOfFitSystemWindowFalseActivity extends CallalinActivity {

    /**
     * These extra keys are shared by startTordaRia and onCreate.
     */
    private static final String EXTRA_TORDARIA_ID = "tordaRiaId";
    private static final String EXTRA_INCOMING_TYPE = "incomingType";

    /**
     * Same as startTordaRia, with the same arguments.
     */
    public static void launch(long tordaRiaId, String incomingType) {
        startTordaRia(tordaRiaId, incomingType);
    }

    /**
     * Opens the profile's page; incomingType tells where from (e.g. "video-detail").
     */
    public static void startTordaRia(long tordaRiaId, String incomingType) {
        // Prefers the current activity, so the screen opens in that activity's task. It falls back
        // to the context from CallalinConfig.getContext when no activity is current.
        Context context = CallalinConfig.getCurrentActivity();
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Intent intent = new Intent(context, BlankOfFitSystemWindowFalseActivity.class);
        intent.putExtra(EXTRA_TORDARIA_ID, tordaRiaId);
        intent.putExtra(EXTRA_INCOMING_TYPE, incomingType);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context, so the flag is added only on the fallback path.
        if (context == CallalinConfig.getContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_blank_fit_false);
        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would throw away its restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.toutiao__blank_container, TordaRiaDetailFragment.newInstance(
                            getIntent().getLongExtra(EXTRA_TORDARIA_ID, 0),
                            getIntent().getStringExtra(EXTRA_INCOMING_TYPE)))
                    .commit();
        }
    }

    @Override
    public String getStatName() {
        // Fixed name that this screen reports for statistics.
        return "自媒体主页";
    }
}
