/*
 * Robolectric tests for the debug-mode ad log. The first test loads an ad from the stub server
 * with debugging on and waits for its data entry in AdLogDb. It then opens the debug panel,
 * follows the panel's log button to AdLogGroupActivity, and checks the entry list, the detail
 * dialog and the all-spaces view. The second test calls AdLogDb's queries directly. putAd feeds
 * the stub server, and rows and indexOf read a list adapter as text. AdLogDb is shared between
 * tests, which is why the second test starts with clearAll.
 */
package cn.callalin.android.sdk.priv.util.debug.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.advert.log.AdLogDb;
import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.priv.util.debug.data.AdLogType;
import cn.callalin.android.sdk.priv.util.debug.db.AdLogEntity;
import core.AdContext;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import advert.debug.DebugPanel;
import stubserver.StubServerRule;

/**
 * The ad log of debug mode: an ad loaded while debugging, then its log opened from the debug panel
 * as the panel opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class AdLogGroupActivityTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * Debug mode is global state, so it is switched off after every test, including one that fails
     * midway.
     */
    @After
    public void tearDown() {
        AdContext.getDebugSettings().setDebugEnabled(false);
    }

    /**
     * Adds one ad with the given id to the stub server's "ads" list. Each title becomes an item
     * whose advertId is its 1-based position, so ("洗车", "保养") gives advertIds 1 and 2.
     */
    private void putAd(int id, String... titles) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < titles.length; i++) {
            JSONObject content = new JSONObject();
            content.put("title", titles[i]);
            JSONObject item = new JSONObject();
            item.put("advertId", i + 1);
            item.put("content", content);
            list.add(item);
        }
        JSONObject ad = new JSONObject();
        ad.put("id", id);
        ad.put("list", list);
        serverRule.server().list("ads").add(ad);
    }

    /**
     * Reads every adapter item through String.valueOf, so assertions match on each item's toString
     * text; a null item becomes "null".
     */
    private static List<String> rows(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        String[] rows = new String[adapter.getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = String.valueOf(adapter.getItem(i));
        }
        return Arrays.asList(rows);
    }

    /**
     * Returns the index of the first row that contains part, or -1 when none does; callers compare
     * the result with >= 0.
     */
    private static int indexOf(List<String> rows, String part) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(part)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theLogOfAnAdLoadedInDebugModeOpensFromTheDebugPanel() throws Throwable {
        AdContext.getDebugSettings().setDebugEnabled(true);
        putAd(301, "洗车", "保养");
        AdOptions options = new AdOptions.Builder(301).build();
        // The TYPE_DB_DATA log entry may not be written yet when loadAdSync returns, so the test
        // waits until space 301 has one.
        List<AdItemHandler> handlers = AdManager.getInstance().loadAdSync(options).getAdItemHandlers();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AdLogDb.INSTANCE.countBySpaceAndType(301, AdLogType.TYPE_DB_DATA) > 0;
            }
        });

        // A set-up Activity exists before the debug dialog is shown, and the intent started by the
        // log button is then read through this activity's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().showDebugDialog(options, handlers.get(0).getOriginAd(), handlers.get(0).getAdItem());
        // The latest dialog must be the panel that was just shown; the cast fails if
        // showDebugDialog put up a different dialog.
        DebugPanel panel = (DebugPanel) ShadowDialog.getLatestDialog();
        panel.findViewById(R.id.adsdk__debug_log).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AdLogGroupActivity.class.getName(), intent.getComponent().getClassName());

        final AdLogGroupActivity logs = Robolectric.buildActivity(AdLogGroupActivity.class, intent).setup().get();
        final ListView listView = (ListView) logs.findViewById(R.id.adsdk__log_list);
        // The list is filled after setup, so the test waits until the adapter has at least one
        // row.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listView.getAdapter() != null && listView.getAdapter().getCount() > 0;
            }
        });
        // For a nonzero space id, the title reads "adId:" followed by the id.
        assertEquals("adId:301", ((TextView) logs.findViewById(R.id.adsdk__log_title)).getText().toString());
        List<String> rows = rows(listView);
        // Rows are matched by substring, and the assertion message prints every row when a match
        // is missing.
        int data = indexOf(rows, "[TYPE_DB_DATA] data");
        assertTrue(rows.toString(), data >= 0);
        assertTrue(rows.toString(), indexOf(rows, "[INFO]") >= 0);

        // Position and id are both the data row's index, and no view is passed. The detail dialog
        // shows the stored ad, which holds both titles.
        listView.performItemClick(null, data, data);
        AlertDialog detail = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = String.valueOf(shadowOf(detail).getMessage());
        assertTrue(message, message.contains("洗车") && message.contains("保养"));

        // With no ad space, the log lists the spaces that have entries.
        Intent all = new Intent(host, AdLogGroupActivity.class).putExtra(AdLogGroupActivity.EXTRA_AD_ID, 0L);
        final ListView spaces = (ListView) Robolectric.buildActivity(AdLogGroupActivity.class, all).setup().get()
                .findViewById(R.id.adsdk__log_list);
        // Only the adapter's presence is awaited here, not a row count.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return spaces.getAdapter() != null;
            }
        });
        // The space row for 301 starts with "adId:301", followed by two spaces and "error:".
        assertTrue(rows(spaces).toString(), indexOf(rows(spaces), "adId:301  error:") >= 0);
    }

    @Test
    public void theLogDbKeepsTextEncodedAndListsTheAskedTypesOfASpaceWithTheGeneralOnes() {
        AdLogDb.INSTANCE.clearAll();
        insert(41, AdLogType.ERROR, "坏了", null);
        insert(0, AdLogType.ERROR, "general", null);
        insert(42, AdLogType.ERROR, "other space", null);
        insert(41, AdLogType.INFO, "fine", null);
        insert(41, AdLogType.TYPE_DB_DATA, "data", "{\"id\":41}");

        // Space 0 entries count as general ones. listByTypes(41, [ERROR]) returns the ERROR rows
        // of 41 and of 0 but not of 42, in either order.
        List<AdLogEntity> errors = AdLogDb.INSTANCE.listByTypes(41, Collections.singletonList(AdLogType.ERROR), 1, 10);
        assertEquals(2, errors.size());
        assertTrue(("坏了".equals(errors.get(0).getLog()) && "general".equals(errors.get(1).getLog()))
                || ("general".equals(errors.get(0).getLog()) && "坏了".equals(errors.get(1).getLog())));
        // An empty type list yields null, not an empty list.
        assertNull(AdLogDb.INSTANCE.listByTypes(41, Collections.<AdLogType>emptyList(), 1, 10));
        // The last-inserted entry of space 41 is the TYPE_DB_DATA one, which is the only row with
        // ad JSON.
        assertEquals("{\"id\":41}", AdLogDb.INSTANCE.findLatestBySpaceId(41).getAdJson());
        // Paging is 1-based over ascending space ids. Page 1 of size 10 is [0, 41, 42]; page 2 of
        // size 2 skips the first two ids and leaves [42].
        assertEquals(Arrays.asList(0, 41, 42), AdLogDb.INSTANCE.listSpaceIdsByPage(1, 10));
        assertEquals(Arrays.asList(42), AdLogDb.INSTANCE.listSpaceIdsByPage(2, 2));
        assertEquals(1L, AdLogDb.INSTANCE.countBySpaceAndType(41, AdLogType.ERROR));

        // Space 41 has three rows (ERROR, INFO, TYPE_DB_DATA). The two left belong to spaces 0 and
        // 42, and clearAll then removes them.
        assertEquals(3, AdLogDb.INSTANCE.deleteBySpaceId(41));
        assertEquals(2, AdLogDb.INSTANCE.clearAll());
    }

    /**
     * Stores the type by its enum name and stamps the current time. The final check confirms the
     * entity's log can still be read after insert.
     */
    private static void insert(long spaceId, AdLogType type, String log, String adJson) {
        AdLogEntity entity = new AdLogEntity();
        entity.setSpaceId(spaceId);
        entity.setType(type.name());
        entity.setLog(log);
        entity.setAdJson(adJson);
        entity.setCreateTime(System.currentTimeMillis());
        AdLogDb.INSTANCE.insert(entity);
        assertNotNull(entity.getLog());
    }
}
