/*
 * Hosts HotCarFragment in an activity from CarlibTestSupport.host, waits for its lvResult list to
 * load from the stub server, and clicks the second row, which must start SerialActivity from the
 * hosting activity.
 */
package cn.callalin.bitauto;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.host;
import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * 热销: the best-selling serials, a page at a time; a row opens its serial.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class HotCarFragmentTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @Test
    public void listsTheBestSellingSerialsAndOpensOne() throws Exception {
        HotCarFragment fragment = new HotCarFragment();
        FragmentActivity activity = host(fragment);
        // lvResult is read as a field of the fragment, so it must already exist once host returns.
        ListView list = fragment.lvResult;
        // More than one row is needed because row 1 is clicked below.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // The item view is built with getView for position 1 and the click passes id 0, so only
        // the position decides which serial opens.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SerialActivity.class.getName(), next.getComponent().getClassName());
        // The hosting activity is finished so that it does not outlive the test.
        activity.finish();
    }
}
