/*
 * Walks UsingCarActivity's grid of directory entries and the MaintenanceCarActivity it opens, both
 * reading the stub server's "directories" list. An entry's redirectType decides what a tap starts:
 * "vehicle_maintenance" opens the maintenance page, and "directory" reopens the guide with that
 * entry as parent. The maintenance page's entries, under parent 13, open FixedArticleListActivity.
 * Started intents are taken with nextStarted() and replayed by hand, so each tap is followed by
 * exactly one read, and a null read shows the tap started nothing.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.qichetoutiao.lib.R;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The car use guide (a grid of directory entries) and the maintenance page one of them opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class UsingCarActivityTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * parentId groups the entries: 1 for the guide's own grid and 13 for the maintenance page's
     * entries in these tests. redirectType is stored exactly as given.
     */
    private void putEntry(long id, long parentId, String name, String redirectType) {
        JSONObject entry = new JSONObject();
        entry.put("id", id);
        entry.put("parentId", parentId);
        entry.put("name", name);
        entry.put("redirectType", redirectType);
        serverRule.server().list("directories").add(entry);
    }

    /**
     * Pops the next start recorded on the application, or returns null. Each call consumes one
     * start, so taps are checked in the order they happen.
     */
    private Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theGuideOpensTheMaintenancePageWithItsClubAndEntries() throws Exception {
        putEntry(31, 1, "保养", "vehicle_maintenance");
        putEntry(32, 1, "用车常识", "articles");
        putEntry(33, 1, "养护", "directory");
        // The three parent-13 entries feed the maintenance page in the order put. car_m_guide
        // resolves to 42, the second, and in the next test car_m_baike resolves to 53, the third.
        putEntry(41, 13, "保养周期", "articles");
        putEntry(42, 13, "保养指南", "articles");
        putEntry(43, 13, "保养百科", "articles");

        // launchGuide takes no context or parent. The screen it opens shows only the three
        // parent-1 entries, titled as asserted.
        UsingCarActivity.launchGuide();
        Intent intent = nextStarted();
        final UsingCarActivity activity = Robolectric.buildActivity(UsingCarActivity.class, intent).setup().get();
        assertEquals("用车攻略", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        final GridView grid = (GridView) activity.findViewById(R.id.car_container);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        // three entries and the padding cell, which opens nothing
        assertEquals(4, grid.getAdapter().getCount());
        // A null view is passed because the position alone picks the entry.
        grid.performItemClick(null, 3, 3);
        assertNull(nextStarted());

        grid.performItemClick(null, 2, 2);
        Intent sub = nextStarted();
        assertEquals(UsingCarActivity.class.getName(), sub.getComponent().getClassName());
        // A "directory" entry reopens the same guide screen with its own id, 33, as parentId, so
        // nested directories reuse UsingCarActivity.
        assertEquals(33L, sub.getLongExtra("parentId", 0));

        grid.performItemClick(null, 0, 0);
        Intent maintenance = nextStarted();
        // Position 0, the "vehicle_maintenance" entry, opens the maintenance page.
        assertEquals(MaintenanceCarActivity.class.getName(), maintenance.getComponent().getClassName());

        final MaintenanceCarActivity page = Robolectric.buildActivity(MaintenanceCarActivity.class, maintenance).setup().get();
        // The fragment in m_saturn_container is already present when setup returns, with no
        // polling.
        assertNotNull(page.getSupportFragmentManager().findFragmentById(R.id.m_saturn_container));
        final View loading = page.findViewById(R.id.progressBar);
        // progressBar going GONE marks the end of the load. net_error staying GONE then shows the
        // load succeeded.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loading.getVisibility() == View.GONE;
            }
        });
        assertEquals(View.GONE, page.findViewById(R.id.net_error).getVisibility());
        page.findViewById(R.id.car_m_guide).performClick();
        Intent list = nextStarted();
        assertEquals(FixedArticleListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(42L, list.getLongExtra("directoryId", 0));
        // The guide button opens entry 42 and passes its name, which the list uses as its title.
        assertEquals("保养指南", list.getStringExtra("name"));
    }

    @Test
    public void anEmptyMaintenanceDirectoryShowsTheErrorAndATapLoadsAgain() throws Exception {
        // Starts the page with serial id 2371 while no parent-13 entries exist, so the first load
        // finds nothing.
        MaintenanceCarActivity.start(RuntimeEnvironment.getApplication(), "2371");
        final MaintenanceCarActivity page = Robolectric.buildActivity(MaintenanceCarActivity.class, nextStarted()).setup().get();
        final View error = page.findViewById(R.id.net_error);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        // nothing loaded: the entries that need the directory do nothing
        page.findViewById(R.id.car_m_baike).performClick();
        assertNull(nextStarted());

        // The entries are seeded only now, so the tap on the error is what loads them.
        putEntry(51, 13, "周期", "articles");
        putEntry(52, 13, "指南", "articles");
        putEntry(53, 13, "百科", "articles");
        error.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both views must be GONE, which shows the reload has finished and not merely
                // started.
                return error.getVisibility() == View.GONE && page.findViewById(R.id.progressBar).getVisibility() == View.GONE;
            }
        });
        page.findViewById(R.id.car_m_baike).performClick();
        Intent list = nextStarted();
        assertEquals(53L, list.getLongExtra("directoryId", 0));
        // car_m_baike opens the third entry, 53. The serial id given to start is passed on to the
        // list as carSerialId.
        assertEquals("2371", list.getStringExtra("carSerialId"));
    }
}
