/*
 * Drives SerialListActivity under Robolectric against the HTTP server run by
 * CarlibTestSupport.ServerRule. Each test builds a plain host activity and lets
 * SerialListActivity.launch make the intent, so the page gets the same extras as a real launch.
 * Loading finishes off the main thread, so waitUntil keeps draining the main looper until a check
 * passes. The first test follows the brand row, the logo, the story link and the competing-brand
 * menu into the pages they open. The second test gives an id that gets the error state.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.config.CallalinApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.brand.BrandIntroductionActivity;
import com.solvino.qichebaojia.lib.app.common.brand.CompeteBrandListActivity;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import stubserver.StubServerRule;

/**
 * A brand's serial list as the quotation page opens it: the brand row with its logo and story,
 * the serials grouped by maker from the API server stand-in, the competing brands behind the menu,
 * and a brand the server does not know.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SerialListActivityTest {

    /**
     * JUnit makes a new test-class instance for each test method, so every test gets its own rule
     * instance.
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /** The menu tap is remembered by OnClickUtils across tests; forget it. */
    @After
    public void forgetLastClick() throws Exception {
        // setLong with a null target only works on a static field, so this value stays set from
        // one test to the next in the same JVM; zero makes the next tap count as the first.
        java.lang.reflect.Field last = com.solvino.qichebaojia.lib.utils.OnClickUtils.class.getDeclaredField("lastClickTime");
        // Lifts Java's access check, which is needed if the field is not public.
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /**
     * Only the id and name are set; the server answer for that id supplies everything else on the
     * page.
     */
    private static BrandEntity brand(long id, String name) {
        BrandEntity brand = new BrandEntity();
        brand.setId(id);
        brand.setName(name);
        return brand;
    }

    /**
     * If launch started nothing, getNextStartedActivity returns null and the page would be built
     * without its extras.
     */
    private static SerialListActivity open(BrandEntity brand) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SerialListActivity.launch(host, brand, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SerialListActivity.class, intent).setup().get();
    }

    /**
     * Runs every queued main-looper task before each check. The 20 ms sleeps give background
     * threads time to post their results. After ten seconds it throws an AssertionError, so a
     * missing answer fails the test instead of hanging it.
     */
    private static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("never happened");
    }

    @Test
    public void listsTheBrandsSerialsByMakerAndOpensACompetingBrand() throws Exception {
        // Id 1 is one the server answers with makers and serials.
        final SerialListActivity activity = open(brand(1, "奥迪"));
        final ListView list = activity.findViewById(R.id.lv_serial_list);
        // the brand row + 2 makers + 3 serials
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        assertEquals("奥迪", ((TextView) activity.findViewById(R.id.tv_brand_introduction_title)).getText().toString());
        assertEquals(LoadView.Status.HAS_DATA, activity.getLoadView().getStatus());

        // the brand's logo, which the server serves
        ImageView logo = activity.findViewById(R.id.iv_brand_introduction_image);
        // The image loads asynchronously. A BitmapDrawable whose bitmap is 24 pixels wide shows
        // that the served image itself was decoded, not just any drawable.
        waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 24);

        // the brand has a story: its link opens the story page, which shows the brand's article
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_brand_introduction_sub_title).getVisibility());
        activity.findViewById(R.id.layout_brand_introduction).performClick();
        // getNextStartedActivity removes the intent it returns from the queue, so each started
        // page is seen once.
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandIntroductionActivity.class.getName(), story.getComponent().getClassName());
        // Building the story page runs its setup, and that setup starts the web page by itself;
        // the test reads that start from the application's shadow.
        Robolectric.buildActivity(BrandIntroductionActivity.class, story).setup();
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://toutiao.nav.example/article/detail?id=701", article.getStringExtra(HTML5WebView.INTENT_BASE_URL));

        // the competing brands come in behind the menu
        waitUntil(() -> {
            // The item's enabled state is only read again when the menu is rebuilt, so each poll
            // invalidates the menu and drains the looper before it looks.
            activity.invalidateOptionsMenu();
            shadowOf(Looper.getMainLooper()).idle();
            MenuItem item = shadowOf(activity).getOptionsMenu().findItem(R.id.menu_serial_list_compete_brand);
            return item != null && item.isEnabled();
        });
        // A RoboMenuItem holding only the id calls the handler directly, without going through a
        // menu view.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_serial_list_compete_brand));
        Intent compete = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompeteBrandListActivity.class.getName(), compete.getComponent().getClassName());

        CompeteBrandListActivity brands = Robolectric.buildActivity(CompeteBrandListActivity.class, compete).setup().get();
        ListView brandList = brands.findViewById(R.id.list_single_list);
        // The server lists three competing brands for this brand.
        assertEquals(3, brandList.getAdapter().getCount());
        // A null view at position 0 still fires the list's item-click listener for the first row.
        brandList.performItemClick(null, 0, 0);
        Intent next = shadowOf(brands).getNextStartedActivity();
        assertEquals(SerialListActivity.class.getName(), next.getComponent().getClassName());
        // The brand travels as a Serializable extra, so reading it back gives a copy whose name
        // can be checked.
        assertEquals("宝马", ((BrandEntity) next.getSerializableExtra(SerialListActivity.KEY_BRAND_ENTITY)).getName());
    }

    @Test
    public void aBrandTheServerDoesNotKnowShowsTheError() throws Exception {
        // Id 999 is one the server has no data for.
        final SerialListActivity activity = open(brand(999, "无此品牌"));
        waitUntil(() -> activity.getLoadView().getStatus() == LoadView.Status.ERROR);
        ListView list = activity.findViewById(R.id.lv_serial_list);
        // only the brand row
        assertEquals(1, list.getAdapter().getCount());
        // The error is shown in place; the page stays open.
        assertFalse(activity.isFinishing());
        assertTrue(list.getHeaderViewsCount() == 1);
        // no story known: no link
        assertEquals(View.GONE, activity.findViewById(R.id.tv_brand_introduction_sub_title).getVisibility());
    }
}
