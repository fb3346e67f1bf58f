/*
 * Records statistics events through StatisticsUtils, then reads what was stored with LogDao under
 * the device uuid from StatPreferences, alongside the unsent-size counter. Two drop strategies are
 * run to check that emptying the stored logs also sets the counter to zero. UvTracker keeps a
 * run-once mark for each key, so a task given to runOnce runs only the first time that key is
 * seen.
 */
package cn.callalin.android.core.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.callalin.android.core.StatPreferences;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.stat.oort.data.LogDao;
import cn.callalin.android.core.stat.oort.strategy.DropStrategy;
import cn.callalin.android.core.utils.StatisticsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Statistics events are kept on the device and counted as unsent; dropping keeps the count right.
 * A unique-visitor task runs once per key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class StatisticsTest {

    @Test
    public void eventsAreKeptAndDroppingResetsTheUnsentSize() {
        Context context = RuntimeEnvironment.getApplication();
        String uuid = StatPreferences.getUuid();
        StatisticsUtils.onEvent(context, "quanguoweizhang", "违章界面刷新按钮");
        // Ending a page that never started must store nothing. With the start and end pair below,
        // that gives two logs, not three.
        StatisticsUtils.onPageEnd(context, "never started");
        StatisticsUtils.onPageStart(context, "启动界面");
        StatisticsUtils.onPageEnd(context, "启动界面");

        // Logs come back in the order they were recorded: the event first, then the page visit.
        List<String> logs = LogDao.queryAll(uuid);
        assertEquals(2, logs.size());
        assertTrue(logs.get(0).contains("违章界面刷新按钮"));
        assertTrue(logs.get(1).contains("启动界面"));
        assertTrue(StatPreferences.getUnsentLogSize() > 0);

        // Here FIX_NUM removes both stored logs, and the unsent size must fall with them to 0.
        DropStrategy.FIX_NUM.drop(uuid);
        assertEquals(0, LogDao.queryAll(uuid).size());
        assertEquals(0, StatPreferences.getUnsentLogSize());

        StatisticsUtils.onEvent(context, "quanguoweizhang", "违章界面选择城市");
        // One new event followed by HYSTERESIS_FACTOR must also leave no logs and a zero count.
        DropStrategy.HYSTERESIS_FACTOR.drop(uuid);
        assertEquals(0, LogDao.queryAll(uuid).size());
        assertEquals(0, StatPreferences.getUnsentLogSize());
    }

    @Test
    public void uvTaskRunsOncePerKey() {
        Context context = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous Runnable change the count from inside run.
        final int[] runs = new int[1];
        Runnable task = new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        };
        // runOnce returns true when it ran the task. The first key runs, the same key again does
        // not, and a different key runs, which gives two runs.
        assertTrue(UvTracker.INSTANCE.forKey(context, "bitauto__car_serial_uv").runOnce(task));
        assertFalse(UvTracker.INSTANCE.forKey(context, "bitauto__car_serial_uv").runOnce(task));
        assertTrue(UvTracker.INSTANCE.forKey(context, "bitauto__car_type_uv").runOnce(task));
        assertEquals(2, runs[0]);
    }
}
