/*
 * Walks the three pickers in order under Robolectric, with the StubServerRule server answering
 * their list requests. Each screen is built from the intent the previous one started for a result.
 * waitFor idles the main looper until a list fills, and click finds a row by name and taps it.
 * Results travel back up by hand: the car picker's result goes to the serial picker's
 * receiveResult, and the serial picker's result goes to the brand picker's. Each picker then
 * finishes with the choice so far. The other tests cover the car picker's error and missing-serial
 * paths and the brand-only mode, where a brand tap finishes at once.
 */
package com.solvino.qichebaojia.lib.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.brand.SelectBrandActivity;
import com.solvino.qichebaojia.lib.app.common.car.SelectCarActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SelectSerialActivity;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexBar;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import stubserver.StubServerRule;

/**
 * Picking a car as the app does: brand, then the brand's serial, then the serial's car, each list
 * from the API server stand-in, the choice handed back screen by screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SelectCarFlowTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /** Lets the background request answer and its callback run on the main thread. */
    private static void waitFor(ListView list, int count) throws InterruptedException {
        // Ten-second deadline. The looper is idled before each check so queued callbacks run
        // first, and a null adapter counts as not ready yet.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getAdapter() != null && list.getAdapter().getCount() >= count) {
                return;
            }
            Thread.sleep(20);
        }
        // Failing here names the expected row count, instead of failing later on a missing index.
        throw new AssertionError("list never reached " + count + " rows");
    }

    /**
     * Searches the adapter rather than the visible children, so rows that are not laid out are
     * still found. Items other than brands, serials and cars, such as header or initial rows, get
     * a null name and never match. The first row with the name wins.
     */
    private static int positionOf(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String name = item instanceof BrandEntity ? ((BrandEntity) item).getName()
                    : item instanceof SerialEntity ? ((SerialEntity) item).getName()
                    : item instanceof CarEntity ? ((CarEntity) item).getName() : null;
            if (text.equals(name)) {
                return i;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    private static Intent click(Activity activity, ListView list, String text) {
        int position = positionOf(list, text);
        // Only the position and id identify the row. The view argument is always the first child,
        // whatever row is tapped.
        list.performItemClick(list.getChildAt(0), position, list.getAdapter().getItemId(position));
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        // Returns null when the tap started no new screen, as happens when a picker finishes with
        // its result instead.
        return next == null ? null : next.intent;
    }

    @Test
    public void picksBrandThenSerialThenCar() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The seventh flag controls the header rows: false here keeps the three headers, and true
        // in the brand-only test removes them.
        SelectBrandActivity.launch(host, true, true, true, true, true, false, 7);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SelectBrandActivity.class.getName(), started.intent.getComponent().getClassName());

        ActivityController<SelectBrandActivity> brandController =
                Robolectric.buildActivity(SelectBrandActivity.class, started.intent).setup();
        SelectBrandActivity brands = brandController.get();
        ListView brandList = brands.findViewById(R.id.list_select_brand_list);
        // 3 header rows (all brands, history, favourites) + 3 initials + 4 brands
        waitFor(brandList, 10);
        // 3 headers + 3 initials + 4 brands = 10.
        assertEquals(10, brandList.getAdapter().getCount());
        LetterIndexBar letters = brands.findViewById(R.id.select_brand_letter_index_bar);
        // The bar has four entries for three initial rows, with # ahead of the letters.
        assertEquals(Arrays.asList("#", "A", "B", "D"), letters.getLetters());

        Intent serialIntent = click(brands, brandList, "宝马");
        assertEquals(SelectSerialActivity.class.getName(), serialIntent.getComponent().getClassName());
        SelectSerialActivity serials = Robolectric.buildActivity(SelectSerialActivity.class, serialIntent).setup().get();
        ListView serialList = serials.findViewById(R.id.list_select_serial_list);
        // the "all serials" header + 1 maker + 1 serial
        waitFor(serialList, 3);
        LoadView serialLoad = serials.findViewById(R.id.layout_select_serial_load_view);
        // HAS_DATA confirms the load finished successfully, not just that rows appeared.
        assertEquals(LoadView.Status.HAS_DATA, serialLoad.getStatus());

        Intent carIntent = click(serials, serialList, "宝马3系");
        SelectCarActivity cars = Robolectric.buildActivity(SelectCarActivity.class, carIntent).setup().get();
        ListView carList = cars.findViewById(R.id.list_select_car_list);
        // the "all cars" header + the 2019 group + its 2 cars
        waitFor(carList, 4);
        click(cars, carList, "320Li M运动套装");
        // Tapping a car starts no screen: the car picker sets RESULT_OK with the car and finishes.
        assertTrue(cars.isFinishing());
        Intent carResult = shadowOf(cars).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cars).getResultCode());

        // each picker hands the choice back and adds its own
        shadowOf(serials).receiveResult(carIntent, Activity.RESULT_OK, carResult);
        assertTrue(serials.isFinishing());
        Intent serialResult = shadowOf(serials).getResultIntent();
        shadowOf(brands).receiveResult(serialIntent, Activity.RESULT_OK, serialResult);
        assertTrue(brands.isFinishing());
        Intent result = shadowOf(brands).getResultIntent();
        assertEquals("宝马", ((BrandEntity) result.getSerializableExtra(SelectBrandActivity.EXTRA_RESULT_BRAND)).getName());
        assertEquals("宝马3系", ((SerialEntity) result.getSerializableExtra(SelectSerialActivity.EXTRA_RESULT_SERIAL)).getName());
        CarEntity car = (CarEntity) result.getSerializableExtra(SelectCarActivity.EXTRA_RESULT_CAR);
        assertNotNull(car);
        assertEquals("320Li M运动套装", car.getName());
    }

    @Test
    public void unknownSerialShowsTheErrorAndMissingSerialClosesThePicker() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectCarActivity.launch(host, 999, true, 3);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        // Serial 999 is one the server holds no data for, so the load should end in ERROR.
        SelectCarActivity cars = Robolectric.buildActivity(SelectCarActivity.class, intent).setup().get();
        LoadView loadView = cars.findViewById(R.id.layout_select_car_load_view);
        // Same polling as the list waits: idle the main looper until the LoadView leaves
        // ON_LOADING or ten seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (loadView.getStatus() == LoadView.Status.ON_LOADING && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(LoadView.Status.ERROR, loadView.getStatus());

        Intent noSerial = new Intent(host, SelectCarActivity.class);
        noSerial.putExtra("show_select_all", true);
        SelectCarActivity invalid = Robolectric.buildActivity(SelectCarActivity.class, noSerial).setup().get();
        // An intent without a serial id makes the car picker finish during setup instead of
        // loading.
        assertTrue(invalid.isFinishing());
    }

    @Test
    public void brandOnlyPickerReturnsTheBrandWithoutHeaders() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectBrandActivity.launch(host, true, true, true, true, true, true, 7);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        SelectBrandActivity brands = Robolectric.buildActivity(SelectBrandActivity.class, intent).setup().get();
        ListView brandList = brands.findViewById(R.id.list_select_brand_list);
        // no header rows: 3 initials + 4 brands
        waitFor(brandList, 7);
        assertEquals(7, brandList.getAdapter().getCount());
        // In brand-only mode the tap starts no serial picker, so click returns null and the brand
        // picker finishes with the brand.
        assertEquals(null, click(brands, brandList, "大众"));
        assertTrue(brands.isFinishing());
        BrandEntity brand = (BrandEntity) shadowOf(brands).getResultIntent()
                .getSerializableExtra(SelectBrandActivity.EXTRA_RESULT_BRAND);
        // The result carries the tapped brand with the id 4 the server gave it.
        assertEquals(4, brand.getId());
    }
}
