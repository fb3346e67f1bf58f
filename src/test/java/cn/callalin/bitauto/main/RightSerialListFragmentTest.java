/*
 * Hosts RightSerialListFragment through CarlibTestSupport.host against the stub server, then reads
 * its sectioned adapter. Opening a brand updates the recommended brands in OtherPrefs before the
 * data loads. It also shows a used cars header, and the list's rows start SerialActivity. loadData
 * swaps in another brand's serials on the same fragment. An unknown brand ends in the load view's
 * ERROR state with no rows.
 */
package cn.callalin.bitauto.main;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.host;
import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.xiaomi.android.XiaomiApplication;
import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadViewStatus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The right-hand list of a brand's serials, held by its page as the brand index holds it: the
 * serials by factory under the brand's used cars, a serial opens its page, the next brand
 * replaces them, an opened brand leaves the recommended ones; an unknown brand shows the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class RightSerialListFragmentTest {

    /**
     * The fragment loads its serials from this server when it is created.
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /**
     * Only the brand id is set, because the fragment's requests use only that id.
     */
    private static BrandEntity brand(int id) {
        BrandEntity brand = new BrandEntity();
        brand.setBsID(id);
        return brand;
    }

    /**
     * Sums the rows of every section. Section headers are left out, so the count is the number of
     * serials.
     */
    private static int serialCount(RightSerialListFragment fragment) {
        int count = 0;
        for (int section = 0; section < fragment.adapter.getSectionCount(); section++) {
            count += fragment.adapter.getCountForSection(section);
        }
        return count;
    }

    @Test
    public void aBrandsSerialsOpenTheSerialPage() throws Exception {
        // The brands are stored as a comma-separated string. Opening brand 1 below must remove it
        // and leave "4".
        OtherPrefs.from().setRecommendBrands("1,4").save();
        RightSerialListFragment fragment = RightSerialListFragment.newInstance(brand(1));
        FragmentActivity activity = host(fragment);
        // an opened brand is no longer marked as recommended
        assertEquals("4", OtherPrefs.from().getRecommendBrands());
        // The data arrives asynchronously, so the wait holds until both factory sections and the
        // header are shown.
        waitUntil(() -> fragment.adapter.getSectionCount() == 2
                && fragment.getView().findViewById(R.id.header_container).getVisibility() == View.VISIBLE);
        // Brand 1 has 3 serials across its 2 sections.
        assertEquals(3, serialCount(fragment));
        assertEquals("奥迪二手车", ((TextView) fragment.getView().findViewById(R.id.name_text_view)).getText().toString());

        ListView list = (ListView) fragment.getView().findViewById(R.id.serial_list_view);
        // Raw position 2 is the first serial of the first section, as the intent's extra compared
        // with getItem(0, 0) below shows.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SerialActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(fragment.adapter.getItem(0, 0).getCsID(), opened.getIntExtra(SerialActivity.EXTRA_SERIAL_ID, 0));

        // Reusing the same fragment for brand 4 must replace the rows instead of adding to them: 2
        // serials, all with brand id 4.
        fragment.loadData(brand(4));
        waitUntil(() -> serialCount(fragment) == 2 && fragment.adapter.getItem(0, 0).getBsID() == 4);
        // Finishing the host activity ends the fragment's lifecycle before the next test.
        activity.finish();
    }

    @Test
    public void anUnknownBrandShowsTheError() throws Exception {
        RightSerialListFragment fragment = RightSerialListFragment.newInstance(brand(999));
        FragmentActivity activity = host(fragment);
        // Brand 999 is not in the server's catalogue, so loading ends in ERROR instead of NO_DATA.
        waitUntil(() -> fragment.getLoadView().getLoadViewStatus() == LoadViewStatus.ERROR);
        assertEquals(0, serialCount(fragment));
        activity.finish();
    }
}
