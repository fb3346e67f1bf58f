/*
 * Builds a NewCarListAdapter over one listed and one upcoming SerialNewCarEntity and reads each
 * row's texts and divider visibility from getView, with a FrameLayout as parent so the rows
 * inflate with layout params.
 */
package com.solvino.qichebaojia.lib.app.newcar;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialNewCarEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * New cars: a listed serial (status 2) shows its name and price range, anything else shows as the
 * article about it; the last row has no divider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class NewCarListAdapterTest {

    @Test
    public void listedSerialShowsItsPriceAndOthersTheArticle() {
        SerialEntity serial = new SerialEntity();
        serial.setName("朗逸");
        // Prices are in yuan and shown in units of 10,000: 99900 becomes 9.99 and 149900 becomes
        // 14.99, giving "9.99-14.99万".
        serial.setMinPrice(99900);
        serial.setMaxPrice(149900);
        SerialNewCarEntity listed = new SerialNewCarEntity();
        listed.setListedStatus(2);
        listed.setSerial(serial);
        listed.setUpgradeType("换代");
        SerialNewCarEntity coming = new SerialNewCarEntity();
        // Status 1 means not listed: this entry has no SerialEntity, only a serial name and an
        // article title.
        coming.setListedStatus(1);
        coming.setSerialName("宝马3系");
        coming.setArticleTitle("新款将于下月上市");

        NewCarListAdapter adapter = new NewCarListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(listed, coming));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View first = adapter.getView(0, null, parent);
        // Position 1 is the last of two rows, so its divider is hidden.
        View last = adapter.getView(1, null, parent);

        assertEquals("朗逸", text(first, R.id.tv_new_car_list_item_title));
        assertEquals("9.99-14.99万", text(first, R.id.tv_new_car_list_item_price));
        // The upgrade type of the listed serial goes into the tips field.
        assertEquals("换代", text(first, R.id.tv_new_car_list_item_tips));
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_new_car_list_divider).getVisibility());
        assertEquals("宝马3系", text(last, R.id.tv_new_car_list_item_title));
        // For an unlisted entry the article title takes the price field's place.
        assertEquals("新款将于下月上市", text(last, R.id.tv_new_car_list_item_price));
        // INVISIBLE rather than GONE, so the last row keeps the divider's space.
        assertEquals(View.INVISIBLE, last.findViewById(R.id.v_new_car_list_divider).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
