/*
 * Hosts favourite and history fragments in a bare BaseActivity and works their lists. Favourite
 * serials are seeded through PreferenceUtils as a JSON array under the key the fragment reads;
 * edit mode selects and deletes a row and writes the shorter list back. History cars come from
 * BitAutoDB, and tapping one starts ModelActivity with its model id. The last test recreates the
 * activity to check that a restored tab rebuilds its title and adapter from its arguments. The
 * static click time and the preference key are reset around every test, because both outlive a
 * single test.
 */
package com.solvino.qichebaojia.lib.app.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.bitauto.carserial.carmodel.ModelActivity;
import cn.callalin.bitauto.db.BitAutoDB;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.history.HistoryCarListAdapter;
import com.solvino.qichebaojia.lib.app.history.HistoryItemFragment;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The favourite tabs (kept serials, selected and deleted in edit mode) and the history tabs
 * (cars looked at, each opening the car prices module's model page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class FavoriteAndHistoryFragmentTest {

    @Before
    public void forgetEarlierTaps() throws Exception {
        // the last tap time outlives other tests on the same (reset) clock
        Field lastClickTime = OnClickUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        // The field is static, so zero makes the next tap count as the first in this test.
        lastClickTime.setLong(null, 0L);
    }

    @After
    public void tearDown() throws Exception {
        forgetEarlierTaps();
        // Clearing the key makes the next test start with no favourites, which
        // noFavouritesShowsNoData depends on.
        PreferenceUtils.putString(KEY_FAVORITE_SERIALS, null);
    }

    private static final String KEY_FAVORITE_SERIALS = "mcbdFavoriteSerialList";

    /**
     * The tests pair id "0" with the serial title and id "1" with the model title.
     */
    private static EntranceInfo entrance(String id, String title) {
        EntranceInfo info = new EntranceInfo();
        info.setId(id);
        info.setTitle(title);
        return info;
    }

    private static SerialEntity serial(long id, String name) {
        SerialEntity serial = new SerialEntity();
        serial.setId(id);
        serial.setName(name);
        return serial;
    }

    /** A page of the library holding the tab, as a tab host would. */
    public static class Host extends BaseActivity {
        @Override
        protected int initContentView() {
            // This layout gives the page a list, but the fragments are added into
            // android.R.id.content instead.
            return R.layout.mcbd__single_list;
        }

        @Override
        protected void initVariables(Bundle bundle) {
        }

        @Override
        protected void initViews(Bundle bundle) {
        }

        @Override
        protected void initData() {
        }

        @Override
        public String getStatName() {
            // The stat name is the only value BaseActivity gets back from this page.
            return "我的";
        }
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment before it returns, and the idle that follows runs any
        // work the fragment posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void favouriteSerialsAreSelectedAndDeletedInEditMode() throws Exception {
        // The favourites are stored before the fragment is made, so they are read on its first
        // load.
        PreferenceUtils.putString(KEY_FAVORITE_SERIALS,
                JSON.toJSONString(Arrays.asList(serial(21, "宝马3系"), serial(41, "朗逸"))));
        FavoriteItemFragment fragment = FavoriteItemFragment.newInstance(entrance("0", "车系"));
        host(fragment);
        ListView list = fragment.getView().findViewById(R.id.lv_favorite_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(LoadView.Status.HAS_DATA, fragment.getLoadView().getStatus());

        // 编辑, then tap the first row and delete it
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_favorite_edit));
        View deleteBar = fragment.getView().findViewById(R.id.layout_favorite_delete_bar);
        View deleteBtn = fragment.getView().findViewById(R.id.tv_favorite_delete_btn);
        assertEquals(View.VISIBLE, deleteBar.getVisibility());
        // Delete stays disabled until at least one row is selected.
        assertFalse(deleteBtn.isEnabled());
        // In edit mode an item click selects the row instead of opening it.
        list.performItemClick(null, 0, 0);
        assertTrue(deleteBtn.isEnabled());
        deleteBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, deleteBar.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("朗逸", ((SerialEntity) list.getAdapter().getItem(0)).getName());
        // Deleting also writes the shorter list back under the same key.
        assertEquals(1, JSON.parseArray(PreferenceUtils.getString(KEY_FAVORITE_SERIALS, null), SerialEntity.class).size());
    }

    @Test
    public void noFavouritesShowsNoData() {
        FavoriteItemFragment fragment = FavoriteItemFragment.newInstance(entrance("1", "车型"));
        host(fragment);
        // Nothing is stored for this tab, so the load view reports no data instead of an empty
        // list.
        assertEquals(LoadView.Status.NO_DATA, fragment.getLoadView().getStatus());
    }

    @Test
    public void historyCarOpensTheModelPage() throws Exception {
        BitAutoDB db = BitAutoDB.getInstance();
        // Starting from an empty history makes the row count and order known.
        db.deleteAllHistory();
        db.addHistoryCar(4, "大众", 41, "朗逸", 1000, "1.5L 自动舒适版", null, "12.19万", null);
        // The 5 ms gap gives the second car a later time. The list shows it first, so row 0 is
        // model 2000.
        Thread.sleep(5);
        db.addHistoryCar(2, "宝马", 21, "宝马3系", 2000, "320Li 时尚型", null, "31.99万", null);

        HistoryItemFragment fragment = HistoryItemFragment.newInstance(entrance("1", "车型"));
        FragmentActivity activity = host(fragment);
        long end = System.currentTimeMillis() + 10000;
        // The loop stops quietly at the deadline; the count assertion after it reports a load that
        // never arrived.
        while (fragment.getLoadView().getStatus() != LoadView.Status.HAS_DATA && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ListView list = fragment.getView().findViewById(R.id.lv_history_list);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModelActivity.class.getName(), intent.getComponent().getClassName());
        // The model id is passed as an int extra; -1 would mean it was missing.
        assertEquals(2000, intent.getIntExtra(ModelActivity.EXTRA_MODEL_ID, -1));
        // Clears the history again so that rows do not carry over into other tests.
        db.deleteAllHistory();
    }

    /** Lets the tab's history load (of an emptied history) answer. */
    private static void settleEmpty(HistoryItemFragment fragment) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (fragment.getLoadView().getStatus() != LoadView.Status.NO_DATA && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aRecreatedHistoryTabKeepsItsEntrance() throws Exception {
        BitAutoDB.getInstance().deleteAllHistory();
        HistoryItemFragment first = HistoryItemFragment.newInstance(entrance("1", "车型"));
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        settleEmpty(first);

        // e.g. the screen is turned: the system makes the tab again from its arguments
        controller.recreate();
        // The restored tab is a new instance, so it has to be looked up again in the new
        // activity's fragment manager.
        HistoryItemFragment fragment = (HistoryItemFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        settleEmpty(fragment);
        // The title can only come from the restored arguments, because nothing else on the new tab
        // sets it.
        assertEquals("车型", fragment.getTitle());
        ListView list = fragment.getView().findViewById(R.id.lv_history_list);
        assertTrue(list.getAdapter() instanceof HistoryCarListAdapter);
    }
}
