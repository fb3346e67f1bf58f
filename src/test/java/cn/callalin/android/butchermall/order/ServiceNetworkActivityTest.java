/*
 * Tests the service network picker against a stub server seeded with networks that each have a
 * cityCode. The activity is opened with a city_code extra and lists only that city's networks. A
 * clicked row becomes a RESULT_OK result under RESULT_SERVICE_NETWORK. A city with no networks
 * settles at NO_DATA.
 */
package cn.callalin.android.butchermall.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.butchermall.api.bean.ServiceNetwork;
import cn.callalin.android.butchermall.base.view.loadview.LoadViewStatus;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.tufumall.lib.R;
import stubserver.StubServerRule;

import static cn.callalin.android.butchermall.MallTestSupport.fragmentOf;
import static cn.callalin.android.butchermall.MallTestSupport.settledStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ServiceNetworkActivityTest {
    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * Builds the intent by hand with the city_code key, the same extra the order details screen
     * puts on its pick-up intent.
     */
    private static ServiceNetworkActivity open(String cityCode) {
        Intent intent = new Intent(CallalinConfig.getContext(), ServiceNetworkActivity.class);
        intent.putExtra("city_code", cityCode);
        return Robolectric.buildActivity(ServiceNetworkActivity.class, intent).setup().get();
    }

    @Test
    public void theChosenPlaceOfTheCityIsTheResult() throws Exception {
        serverRule.server().list("serviceNetworks").add(JSON.parseObject("{\"name\":\"朝阳店\",\"address\":\"朝阳路1号\",\"cityCode\":\"110000\"}"));
        serverRule.server().list("serviceNetworks").add(JSON.parseObject("{\"name\":\"海淀店\",\"address\":\"中关村2号\",\"cityCode\":\"110000\"}"));
        // This third network belongs to 310000 and must be filtered out, leaving two rows for
        // 110000.
        serverRule.server().list("serviceNetworks").add(JSON.parseObject("{\"name\":\"浦东店\",\"address\":\"世纪大道3号\",\"cityCode\":\"310000\"}"));
        ServiceNetworkActivity activity = open("110000");
        ServiceNetworkFragment fragment = fragmentOf(activity);
        assertEquals(LoadViewStatus.HAS_DATA, settledStatus(fragment));

        ListView list = (ListView) fragment.getView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second matching entry, the Haidian store, so rows keep the seeded order.
        shadowOf(list).performItemClick(1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ServiceNetwork chosen = (ServiceNetwork) shadowOf(activity).getResultIntent()
                .getSerializableExtra(ServiceNetworkFragment.RESULT_SERVICE_NETWORK);
        // The result carries the whole ServiceNetwork as a Serializable, which the order details
        // screen reads back under the same key.
        assertEquals("海淀店", chosen.getName());
    }

    @Test
    public void aCityWithoutPlacesShowsTheNoDataView() throws Exception {
        // The only network is in another city, so the filtered list is empty and the status is
        // NO_DATA rather than ERROR.
        serverRule.server().list("serviceNetworks").add(JSON.parseObject("{\"name\":\"浦东店\",\"address\":\"世纪大道3号\",\"cityCode\":\"310000\"}"));
        assertEquals(LoadViewStatus.NO_DATA, settledStatus(fragmentOf(open("110000"))));
    }
}
