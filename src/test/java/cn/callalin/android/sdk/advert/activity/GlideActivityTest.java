/*
 * Builds an Ad from an AdvertEntity whose advert data wraps an item list for space 120, then
 * launches GlideActivity through its static launch method from a bare host activity. The first
 * test checks the label, waits until a view time is stored for item 31, and checks that back
 * finishes the screen. The second shows that launch returns false and starts nothing when no item
 * carries an image.
 */
package cn.callalin.android.sdk.advert.activity;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.db.utils.AdvertDbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The fall-down ad screen, launched for a loaded ad as the SDK launches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class GlideActivityTest {

    /**
     * Wraps the items JSON as data.list under id 120, which matches the entity's space id; an
     * array "[...]" becomes {"data":{"id":120,"list":[...]}}.
     */
    private static Ad ad(String itemsJson) throws Exception {
        AdvertEntity entity = new AdvertEntity();
        entity.setSpaceId(120);
        entity.setAdvertData("{\"data\":{\"id\":120,\"list\":" + itemsJson + "}}");
        return new Ad(entity);
    }

    @Test
    public void showsTheAdFallingDownCountsItsViewAndGoesUpOnBack() throws Exception {
        String image = "drawable://" + R.drawable.adsdk__close_bg;
        Ad ad = ad("[{\"advertId\":31,\"label\":\"广告\",\"content\":{\"title\":\"滑屏\",\"images\":[{\"image\":\""
                + image + "\",\"width\":48,\"height\":48}]}},{\"advertId\":32,\"content\":{\"title\":\"第二条\"}}]");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The ad came from the SDK, which is set up by then.
        AdManager.getInstance();

        // Returns true because the first item has an image; the intent it started is then built
        // into the activity.
        assertTrue(GlideActivity.launch(host, ad));
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<GlideActivity> controller = Robolectric.buildActivity(GlideActivity.class, intent).setup();
        final GlideActivity glide = controller.get();

        assertEquals("上滑关闭广告", ((TextView) glide.findViewById(R.id.label)).getText().toString());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The view is recorded off the test thread, so the test polls the database for
                // space 120, advert 31 before reading its view time.
                return AdvertDbUtils.queryAdItemEntity(120, 31) != null;
            }
        });
        assertTrue(AdvertDbUtils.queryAdItemEntity(120, 31).getViewTime() > 0);

        // Back arrives as a key-up, and the screen finishes later rather than at once, so
        // isFinishing is polled.
        glide.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return glide.isFinishing();
            }
        });
    }

    @Test
    public void anAdWithoutImagesIsNotShown() throws Exception {
        // The single item has a title but no images.
        Ad ad = ad("[{\"advertId\":33,\"content\":{\"title\":\"无图\"}}]");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(GlideActivity.launch(host, ad));
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
