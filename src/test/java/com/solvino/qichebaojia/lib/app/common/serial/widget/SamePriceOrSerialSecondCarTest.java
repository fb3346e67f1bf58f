/*
 * Fills SamePriceOrSerialSecondCarAdapter with a serial and its used cars inside the single list
 * of CarlibTestSupport.Host. It then reads the SamePriceOrSerialSecondCarLayout row the adapter
 * produces: the price-range text, a ViewPager with one page per car, and a dot indicator. Tapping
 * the name, the price or a car page each starts a web page, whose URL is read from the
 * application's shadow and URL-decoded before comparing. The second test covers the edge cases: no
 * cars, a null serial, a serial without prices, and a single car.
 */
package com.solvino.qichebaojia.lib.app.common.serial.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.config.CallalinApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * 同价或同级二手车: a serial's used cars a page each in a list section, opening the used-car list
 * and a car's page. No page of the code holds the section; a library page does here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SamePriceOrSerialSecondCarTest {

    /**
     * Every car shares the series name, city and price, so only the id, model and mileage vary
     * between calls.
     */
    private static ErshouCheEntity usedCar(long id, String model, long mileage) {
        ErshouCheEntity car = new ErshouCheEntity();
        car.setId(id);
        car.setSeriesName("朗逸");
        car.setModelName(model);
        car.setCityName("北京");
        car.setBoardTime("2017-05");
        car.setMileage(mileage);
        car.setPrice(85000);
        // The car was created a little over two hours ago, so the relative-time text reads two
        // hours whether the elapsed time is rounded or floored.
        car.setCreateTime(System.currentTimeMillis() - 2 * 3600 * 1000L - 5000);
        return car;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * If the tap starts nothing, the intent is null and the next line throws. Decoding turns
     * escaped query characters back into plain text so contains() can match them.
     */
    private static String clickAndGetUrl(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Uri.decode(intent.getStringExtra(HTML5WebView.INTENT_BASE_URL));
    }

    @Test
    public void theSerialsUsedCarsShowAPageEachAndOpenTheirLists() {
        CarlibTestSupport.Host host = Robolectric.buildActivity(CarlibTestSupport.Host.class).setup().get();
        ListView list = host.findViewById(R.id.list_single_list);
        SerialEntity serial = new SerialEntity();
        serial.setId(41);
        serial.setName("朗逸");
        serial.setMinPrice(116900);
        serial.setMaxPrice(121900);
        SamePriceOrSerialSecondCarAdapter adapter = new SamePriceOrSerialSecondCarAdapter(host);
        // The serial must be set before the adapter is attached, because the row is bound during
        // the first layout.
        adapter.setSerialEntity(serial);
        adapter.setSecondCarList(Arrays.asList(usedCar(501, "1.6L 自动舒适版", 35000), usedCar(502, "1.5L 手动风尚版", 120000)));
        list.setAdapter(adapter);
        // Draining the looper lets the list lay out its children, so getChildAt has views to
        // return.
        shadowOf(Looper.getMainLooper()).idle();

        // the empty header and the section's one row
        assertEquals(2, list.getAdapter().getCount());
        // Index 0 is the empty header, so the section row is child 1.
        SamePriceOrSerialSecondCarLayout layout = (SamePriceOrSerialSecondCarLayout) list.getChildAt(1);
        // 116900 and 121900 are shown in units of ten thousand with two decimals: 116900 / 10000 =
        // 11.69.
        assertEquals("11.69-12.19万", text(layout, R.id.tv_same_price_serial_second_car_price));
        ViewPager pager = layout.findViewById(R.id.pager_same_price_serial_second_car_price);
        assertEquals(2, pager.getAdapter().getCount());
        View first = pager.getChildAt(0);
        // A mileage of 35000 is written as 3.5 ten-thousand kilometres after the board time.
        assertEquals("2017-05 / 3.5万公里", text(first, R.id.tv_same_price_serial_second_car_item_desc));
        assertEquals("2小时前", text(first, R.id.tv_same_price_serial_second_car_item_time));
        assertEquals(View.VISIBLE, layout.findViewById(R.id.indicator_same_price_serial_second_car_price).getVisibility());

        // Tapping the name opens the used-car list filtered by serial id 41.
        String serialList = clickAndGetUrl(layout.findViewById(R.id.tv_same_price_serial_second_car_name));
        assertTrue(serialList, serialList.startsWith("http://esc.nav.example/car/list") && serialList.contains("series=41"));
        // Tapping the price filters by the serial's price range only, so the series parameter must
        // be absent.
        String priceList = clickAndGetUrl(layout.findViewById(R.id.tv_same_price_serial_second_car_price));
        assertTrue(priceList, priceList.contains("minPrice=116900") && priceList.contains("maxPrice=121900")
                && !priceList.contains("series="));
        // Exact equality also proves that the car page's URL carries no extra parameters.
        assertEquals("http://esc.nav.example/car/detail?carId=501", clickAndGetUrl(first));
    }

    @Test
    public void noUsedCarsLeaveNoSectionAndOneCarNeedsNoDots() {
        CarlibTestSupport.Host host = Robolectric.buildActivity(CarlibTestSupport.Host.class).setup().get();
        SamePriceOrSerialSecondCarAdapter adapter = new SamePriceOrSerialSecondCarAdapter(host);
        adapter.setSecondCarList(Collections.<ErshouCheEntity>emptyList());
        // With an empty car list the adapter reports no rows, so the list gets no section at all.
        assertEquals(0, adapter.getCount());

        SamePriceOrSerialSecondCarLayout layout = new SamePriceOrSerialSecondCarLayout(host);
        // Without a serial the layout hides itself even though it has a car.
        layout.update(null, Collections.singletonList(usedCar(503, "1.6L", 9000)));
        assertEquals(View.GONE, layout.getVisibility());
        SerialEntity noPrice = new SerialEntity();
        noPrice.setName("朗逸");
        // The name is set but no prices are, and that gives the unlimited-price text.
        layout.update(noPrice, Collections.singletonList(usedCar(503, "1.6L", 9000)));
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals("不限价格", text(layout, R.id.tv_same_price_serial_second_car_price));
        // With one page there is nothing to page between. INVISIBLE, unlike GONE, keeps the
        // indicator's space in the layout.
        assertEquals(View.INVISIBLE, layout.findViewById(R.id.indicator_same_price_serial_second_car_price).getVisibility());
    }
}
