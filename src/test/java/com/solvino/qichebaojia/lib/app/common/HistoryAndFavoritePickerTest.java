/*
 * Checks the brand picker's history and favourite rows end to end under Robolectric. Each test
 * seeds a store (the BitAutoDB history or the favourite list in preferences), opens the brand
 * picker from a plain host, taps a header row, and builds the activity that tap started. These
 * lists load off the main thread, so loadViewOf polls the LoadView until it leaves ON_LOADING
 * before anything is read. BitAutoDB is obtained through getInstance, and its rows carry over
 * between tests, so a test that needs an empty history clears it first.
 */
package com.solvino.qichebaojia.lib.app.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.bitauto.db.BitAutoDB;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.brand.SelectBrandActivity;
import com.solvino.qichebaojia.lib.app.common.car.SelectCarActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SelectFavoriteSerialActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SelectHistorySerialActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The brand picker's "history" and "favourite" rows: the serials looked at (newest first, each
 * once) and the kept ones, each opening the car picker for the chosen serial.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class HistoryAndFavoritePickerTest {

    /**
     * Launches the brand picker from a fresh host and builds it from the captured intent. It then
     * taps the header row for the tag and returns the intent that tap started. Any tag other than
     * "history" taps the favourites row.
     */
    private static Intent openFromBrandPicker(String tag) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectBrandActivity.launch(host, true, true, true, true, true, false, 7);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        SelectBrandActivity brands = Robolectric.buildActivity(SelectBrandActivity.class, intent).setup().get();
        ListView list = brands.findViewById(R.id.list_select_brand_list);
        // header rows: all brands (0), history (1), favourites (2)
        int position = "history".equals(tag) ? 1 : 2;
        // Only the position picks the header here; the row view is passed along as the clicked
        // view.
        list.performItemClick(list.getChildAt(position), position, 0);
        return shadowOf(brands).getNextStartedActivityForResult().intent;
    }

    /**
     * Takes the list's parent as the LoadView, then idles the main looper every 20 ms until
     * loading ends or ten seconds pass. It returns the view whatever its status, so each caller
     * asserts the status it expects.
     */
    private static LoadView loadViewOf(Activity activity) throws InterruptedException {
        LoadView loadView = (LoadView) ((ListView) activity.findViewById(R.id.list_single_list)).getParent();
        long end = System.currentTimeMillis() + 10000;
        while (loadView.getStatus() == LoadView.Status.ON_LOADING && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return loadView;
    }

    @Test
    public void historyListsTheSerialsLookedAtNewestFirst() throws Exception {
        BitAutoDB db = BitAutoDB.getInstance();
        // This serial is added twice with a car row in between. The list check below expects two
        // rows with this serial first, so the repeat must move the serial ahead rather than add a
        // row.
        db.addHistorySerial(2, "宝马", 21, "宝马3系", null, "31.99-34.99万", null);
        db.addHistoryCar(4, "大众", 41, "朗逸", 1000, "1.5L 自动舒适版", null, "12.19万", null);
        // The pause keeps the adds from landing in the same millisecond, so the newest-first order
        // checked below does not rest on a tie.
        Thread.sleep(5);
        db.addHistorySerial(2, "宝马", 21, "宝马3系", null, "31.99-34.99万", null);

        Intent intent = openFromBrandPicker("history");
        assertEquals(SelectHistorySerialActivity.class.getName(), intent.getComponent().getClassName());
        SelectHistorySerialActivity history = Robolectric.buildActivity(SelectHistorySerialActivity.class, intent).setup().get();
        assertEquals(LoadView.Status.HAS_DATA, loadViewOf(history).getStatus());
        ListView list = history.findViewById(R.id.list_single_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("宝马3系", ((SerialEntity) list.getAdapter().getItem(0)).getName());
        // each row keeps the price its history row holds
        assertEquals("31.99-34.99万", ((TextView) list.getChildAt(0).findViewById(R.id.tv_select_serial_car_price)).getText().toString());
        // The car history row is listed as its serial, with the car's own price string.
        assertEquals("12.19万", ((TextView) list.getChildAt(1).findViewById(R.id.tv_select_serial_car_price)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent cars = shadowOf(history).getNextStartedActivityForResult().intent;
        assertEquals(SelectCarActivity.class.getName(), cars.getComponent().getClassName());
        // The tapped row's serial id, 21, reaches the car picker in the show_serial_id extra. The
        // default of -1 makes a missing extra fail the check.
        assertEquals(21, cars.getLongExtra("show_serial_id", -1));
    }

    @Test
    public void noHistoryShowsNoData() throws Exception {
        // the database object outlives a test's application, so the rows of another test go first
        BitAutoDB.getInstance().deleteAllHistory();
        Intent intent = openFromBrandPicker("history");
        SelectHistorySerialActivity history = Robolectric.buildActivity(SelectHistorySerialActivity.class, intent).setup().get();
        // With no rows at all, the LoadView settles on NO_DATA rather than ERROR.
        assertEquals(LoadView.Status.NO_DATA, loadViewOf(history).getStatus());
    }

    @Test
    public void favouritesListTheKeptSerials() throws Exception {
        SerialEntity tang = new SerialEntity(31, "唐");
        SerialEntity sagitar = new SerialEntity(42, "速腾");
        // Favourites are kept as a JSON array of serials under this preference key. The array's
        // order is the list's order, so the second serial is at index 1.
        PreferenceUtils.putString("mcbdFavoriteSerialList", JSON.toJSONString(Arrays.asList(tang, sagitar)));

        Intent intent = openFromBrandPicker("favorite");
        assertEquals(SelectFavoriteSerialActivity.class.getName(), intent.getComponent().getClassName());
        SelectFavoriteSerialActivity favorites = Robolectric.buildActivity(SelectFavoriteSerialActivity.class, intent).setup().get();
        assertEquals(LoadView.Status.HAS_DATA, loadViewOf(favorites).getStatus());
        ListView list = favorites.findViewById(R.id.list_single_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("速腾", ((SerialEntity) list.getAdapter().getItem(1)).getName());
    }
}
