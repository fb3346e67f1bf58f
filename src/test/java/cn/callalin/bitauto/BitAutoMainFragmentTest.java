package cn.callalin.bitauto;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.host;
import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.adapter.CarTypeIndexAdapter;
import cn.callalin.xiaomi.android.XiaomiApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The car prices main page: its four tabs, the brand index's brands by letter, a brand's serials
 * in the right drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class BitAutoMainFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static <T extends Fragment> T tab(BitAutoMainFragment main, Class<T> type) {
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void theBrandIndexOpensABrandsSerials() throws Exception {
        BitAutoMainFragment main = BitAutoMainFragment.newBitAutoMainFragment(true);
        FragmentActivity activity = host(main);
        waitUntil(() -> main.viewPager != null && main.viewPager.getAdapter() != null);
        assertEquals(4, main.viewPager.getAdapter().getCount());

        waitUntil(() -> tab(main, CxkFragment.class) != null && tab(main, CxkFragment.class).adapter != null);
        CxkFragment cxk = tab(main, CxkFragment.class);
        CarTypeIndexAdapter brands = cxk.adapter;
        assertTrue(brands.getSectionCount() > 1);

        PinnedHeaderListView list = cxk.lvCarTypeIndex;
        int row = cxk.offset + 1;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        assertTrue(cxk.siderDrawerLayout.isRightOpened());
        waitUntil(() -> cxk.rightBrandContentFragment != null && cxk.rightBrandContentFragment.adapter != null);
        assertEquals(brands.getItem(0, 0).getBsID(), cxk.rightBrandContentFragment.currentBrandEntity.getBsID());
        activity.finish();
    }
}
