/*
 * Car-series screen. It reads a series id and a flag from its extras, hosts a SerialFragment built
 * from them, logs a UV statistics event through UvTracker.runOnce, and sends a UV count request
 * through CallalinConfig.execute. On finish it starts the app's launch intent when this is the
 * last activity in its task. It also decrements a shared second-entrance counter and clears the
 * stored entrance once the counter reaches zero.
 */
package cn.callalin.bitauto.carserial;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.stat.UvTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.api.CountUVAddApi;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseActivity;
import cn.callalin.bitauto.utils.StatisticsUtil;

public class SerialActivity extends BitautoBaseActivity {
    public static final String EXTRA_SERIAL_ID = "serial_id";
    public static final String EXTRA_IS_MC_ID = "is_mc_id";

    private int serialId;
    private boolean isMcId;

    /**
     * Builds the intent this screen expects; initExtras reads the same two keys back.
     */
    public static Intent newIntent(Context context, int serialId, boolean isMcId) {
        Intent intent = new Intent(context, SerialActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        intent.putExtra(EXTRA_IS_MC_ID, isMcId);
        return intent;
    }

    @Override
    public String getStatName() {
        return "车系";
    }

    @Override
    public void initExtras(Bundle extras) {
        // Bundle returns 0 and false for absent keys, so a bare intent loads series 0 with the
        // flag off.
        serialId = extras.getInt(EXTRA_SERIAL_ID);
        isMcId = extras.getBoolean(EXTRA_IS_MC_ID);
    }

    @Override
    public void onCreated() {
        replaceFragment(SerialFragment.newInstance(serialId, isMcId));
        UvTracker.INSTANCE.forKey(this, "bitauto__car_serial_uv").runOnce(new Runnable() {
            @Override
            public void run() {
                StatisticsUtil.onEvent(SerialActivity.this, "车系综述页-UV");
            }
        });
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Any exception from the request is logged and swallowed, so a failed count does
                // not affect the screen.
                try {
                    new CountUVAddApi(1).request();
                } catch (Exception e) {
                    LogUtils.w("Exception", null, e);
                }
            }
        });
    }

    @Override
    public void finish() {
        // doBack runs before super.finish while this activity still counts in its task, so a count
        // of one means it is the last one and the app's launch screen is opened in its place.
        doBack();
        super.finish();

        // Every finish of this screen decrements the shared counter. For example, two stacked
        // series screens take it from 2 to 1 and then to 0, and only the second finish clears
        // SECOND_ENTRANCE.
        Constant.instance().SECOND_ENTRANCE_TIMES--;
        if (Constant.instance().SECOND_ENTRANCE_TIMES == 0) {
            Constant.instance().SECOND_ENTRANCE = null;
        }
    }

    private void doBack() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks only for the top task, and numActivities gives how many
        // activities it holds.
        ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
        LogUtils.i("info", "numActivitys: " + runningTaskInfo.numActivities);
        //当前仅有一个activity
        if (runningTaskInfo.numActivities <= 1) {
            Intent newIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (newIntent != null) {
                startActivity(newIntent);
            }
        }
    }
}
