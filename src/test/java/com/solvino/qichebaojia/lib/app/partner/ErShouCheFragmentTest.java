/*
 * Hosts ErShouCheFragment, which adds a BuyCarListFragment under R.id.container_ly, and reads the
 * CarFilter the child gets from the price range saved in UserDnaInfoPrefs. Sending a
 * UserInfoPriceChangedBroadcastEvent through EventUtils makes the fragment read the prefs again
 * and hand the child a new filter, so the test waits for a different filter object. The saved
 * range is cleared after each test so one test's range is never seen by the next.
 */
package com.solvino.qichebaojia.lib.app.partner;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.host;
import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.bitauto.main.event.UserInfoPriceChangedBroadcastEvent;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.drunkremind.android.model.CarFilter;
import cn.callalin.drunkremind.android.ui.buycar.BuyCarListFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The used-car tab: the used-car list gets the user's price range, "0" leaving an end open, and
 * again when the range changes; no range leaves the list unfiltered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ErShouCheFragmentTest {

    @After
    public void forgetPriceRange() {
        // The prefs outlive the test; without this the no-range test would start with a saved
        // range.
        UserDnaInfoPrefs.from().setPriceRange(null).save();
    }

    private static BuyCarListFragment list(ErShouCheFragment fragment) {
        // Null until the child fragment's transaction has run, which is why callers wait for it.
        return (BuyCarListFragment) fragment.getChildFragmentManager().findFragmentById(R.id.container_ly);
    }

    @Test
    public void theListTakesTheUsersPriceRangeAndItsChanges() throws Exception {
        // The range is saved as "min-max": "10-20" gives a minimum of 10 and a maximum of 20.
        UserDnaInfoPrefs.from().setPriceRange("10-20").save();
        final ErShouCheFragment fragment = new ErShouCheFragment();
        FragmentActivity activity = host(fragment);
        waitUntil(() -> list(fragment) != null && list(fragment).getCarFilter() != null);
        CarFilter filter = list(fragment).getCarFilter();
        assertEquals(10, filter.getMinPrice());
        assertEquals(20, filter.getMaxPrice());

        UserDnaInfoPrefs.from().setPriceRange("0-15").save();
        EventUtils.send(activity, new UserInfoPriceChangedBroadcastEvent());
        // Compares by identity: the change produces a new filter object rather than changing the
        // old one.
        waitUntil(() -> list(fragment).getCarFilter() != filter);
        // "0-15" gives a minimum of 0, the open lower end.
        assertEquals(0, list(fragment).getCarFilter().getMinPrice());
        assertEquals(15, list(fragment).getCarFilter().getMaxPrice());
    }

    @Test
    public void noPriceRangeLeavesTheListUnfiltered() throws Exception {
        final ErShouCheFragment fragment = new ErShouCheFragment();
        host(fragment);
        waitUntil(() -> list(fragment) != null);
        // Without a saved range the child gets no filter at all, not one with both ends open.
        assertNull(list(fragment).getCarFilter());
    }
}
