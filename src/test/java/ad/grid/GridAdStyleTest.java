/*
 * Checks the grid ad style that GridAdConfig points to: the style is read from its resource,
 * copied, and each field is compared with the expected value.
 */
package ad.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.utils.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The grid ad's style read from the default style resource: what the style sets and the
 * fallbacks of what it leaves out, kept by a copy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class GridAdStyleTest {

    @Test
    public void theDefaultStyleGivesItsValuesAndTheFallbacksOfTheRest() {
        GridAdConfig config = new GridAdConfig();
        // The asserts run on the copy, so they also check that copy carries over every field that
        // from() read.
        GridAdStyle style = GridAdStyle.copy(GridAdStyle.from(config.getStyleResId()));

        // Sizes are compared through DensityUtils.dip2px, so the test holds at whatever screen
        // density Robolectric uses.
        assertEquals(DensityUtils.dip2px(44f), style.gridAd_item_image_width);
        assertEquals(Color.parseColor("#FF3B30"), style.gridAd_tip_red_dot_color);
        assertEquals(DensityUtils.dip2px(10f), style.gridAd_vertical_space);
        assertEquals(4, style.gridAd_row_items_count);
        assertTrue(style.gridAd_item_text_visible);
        assertEquals(0, style.gridAd_item_label_border_width);
        assertEquals(Color.TRANSPARENT, style.gridAd_item_label_border_color);
        assertEquals(R.style.advert__grid_default_style, config.getStyleResId());
    }
}
