/*
 * Opens SuvActivity against the stub server and finds its two pages by the EXTRA_TYPE argument: 0
 * for by use, 1 for by size. Each page's suvListAdapter and load view are polled because the lists
 * and pictures load asynchronously. The by-use page is checked for order, picture, row click and a
 * price filter chosen in a dialog. The pager is then turned to the by-size page, where a level
 * with no SUVs must end in NO_DATA.
 */
package cn.callalin.bitauto.suv;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadViewStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import stubserver.StubServerRule;

/**
 * SUV 选车 as the home page opens it: by use, all SUVs of the stand-in's catalogue, best selling
 * first, with their pictures, a row opening its serial page, a price band from the right-hand list
 * bounding them; by size, a level without SUVs shows no rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class SuvActivityTest {

    /**
     * Supplies the SUV catalogue, the serial pictures and the filtered lists that the pages
     * request.
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    private static SuvContentFragment page(SuvActivity activity, int type) {
        Fragment suv = activity.getSupportFragmentManager().getFragments().get(0);
        for (Fragment page : suv.getChildFragmentManager().getFragments()) {
            // The pages are children of the activity's first fragment. They are matched by
            // argument, not by position, because the pager decides which ones exist.
            if (page instanceof SuvContentFragment && page.getArguments().getInt(SuvContentFragment.EXTRA_TYPE) == type) {
                return (SuvContentFragment) page;
            }
        }
        // Only reached when no child page has that type. The page for index 1 exists only after
        // the pager turns to it.
        throw new AssertionError("no page " + type);
    }

    @Test
    public void listsTheSuvsByUseAndBySize() throws Exception {
        SuvActivity activity = Robolectric.buildActivity(SuvActivity.class,
                SuvActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Lets the pager create its first page before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        SuvContentFragment byUse = page(activity, 0);
        // The catalogue has two SUVs, listed best selling first: 奥迪Q5L, then 唐.
        waitUntil(() -> byUse.suvListAdapter.getCount() == 2);
        assertEquals("奥迪Q5L", ((SerialEntity) byUse.suvListAdapter.getItem(0)).getCsShowName());
        assertEquals("唐", ((SerialEntity) byUse.suvListAdapter.getItem(1)).getCsShowName());
        // each with its serial's picture from the server
        ImageView picture = byUse.suvListAdapter.getView(0, null, byUse.listView).findViewById(R.id.serial_logo_view);
        // The image loads asynchronously. A bitmap 40 wide shows that the server's picture has
        // replaced any placeholder drawable.
        waitUntil(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 40);

        // A null view is enough, because the click handler reads only the position.
        byUse.listView.performItemClick(null, 1, 0);
        Intent serial = shadowOf(activity).getNextStartedActivity();
        assertEquals(SerialActivity.class.getName(), serial.getComponent().getClassName());
        // a price band from the right-hand list: 20-25万 holds 唐 alone
        byUse.getView().findViewById(R.id.price_layout).performClick();
        ListView bands = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Row 6 of the price dialog is the 20-25万 band, and the list is filtered again on the
        // server.
        bands.performItemClick(null, 6, 6);
        waitUntil(() -> byUse.suvListAdapter.getCount() == 1);
        assertEquals("唐", ((SerialEntity) byUse.suvListAdapter.getItem(0)).getCsShowName());


        // 按尺寸: 紧凑型SUV (the third row) holds none of the catalogue's SUVs
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Turning the pager creates the by-size page, so the looper is drained before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        SuvContentFragment bySize = page(activity, 1);
        // This page also starts with both SUVs, before a level is chosen.
        waitUntil(() -> bySize.suvListAdapter.getCount() == 2);
        ViewGroup rows = (ViewGroup) ((ViewGroup) bySize.getView().findViewById(R.id.indicator)).getChildAt(0);
        rows.getChildAt(4).performClick();
        // The chosen level has no SUVs, so the page shows NO_DATA rather than an empty list.
        waitUntil(() -> bySize.getLoadView().getLoadViewStatus() == LoadViewStatus.NO_DATA);
    }
}
