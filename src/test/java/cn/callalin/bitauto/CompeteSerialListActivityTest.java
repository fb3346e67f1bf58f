/*
 * Tests for CompeteSerialListActivity. The first test gets its launch Intent as a user would: it
 * opens SerialActivity for serial 41, taps the "more competitors" footer, and starts the list page
 * from the Intent that was recorded. The second test builds a CompeteSerialEntityList by hand and
 * passes it under the "compete_serial" extra. Both read where a row click goes from the next
 * Intent the shadow activity started.
 */
package cn.callalin.bitauto;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.data.CompeteSerialEntityList;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubserver.StubServerRule;

/**
 * The competing serials, opened from the serial page's footer (更多): each row opens its serial's
 * page; a row the server marks as an advert opens its advert's web page, or without one its serial.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class CompeteSerialListActivityTest {

    /**
     * Serves the serial page and its competing serials for the first test.
     */
    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @Test
    public void listsTheSerialPagesCompetitorsAndOpensOne() throws Exception {
        SerialActivity serial = Robolectric.buildActivity(SerialActivity.class,
                SerialActivity.newIntent(RuntimeEnvironment.getApplication(), 41, false)).setup().get();
        ListView models = serial.findViewById(R.id.model_list_view);
        // The footer view exists only once the models have loaded, so the wait checks both the
        // adapter and the view before the click.
        waitUntil(() -> models.getAdapter() != null && serial.findViewById(R.id.tvMoreCompeteSerial) != null);
        serial.findViewById(R.id.tvMoreCompeteSerial).performClick();
        // This Intent carries the competing serials and is used unchanged to start the list page.
        Intent intent = shadowOf(serial).getNextStartedActivity();

        CompeteSerialListActivity activity = Robolectric.buildActivity(CompeteSerialListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lvCompete);
        // 朗逸's level: 速腾 and 奥迪A3(进口)
        assertEquals(2, list.getAdapter().getCount());
        SerialEntity first = (SerialEntity) list.getAdapter().getItem(0);
        assertEquals("速腾", first.getCsShowName());
        // A null view still reaches the item-click listener; the first row must open serial 42's
        // page.
        list.performItemClick(null, 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SerialActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(42, page.getIntExtra(SerialActivity.EXTRA_SERIAL_ID, 0));
    }

    @Test
    public void anAdvertRowOpensItsWebPageOrWithoutOneItsSerial() {
        SerialEntity advert = new SerialEntity();
        advert.setCsID(42);
        advert.setCBName("一汽-大众");
        // Both rows carry advert type "1", but only this one has a URL.
        advert.setAdvertType("1");
        advert.setAdvertUrl("http://ad.callalin.cn/sagitar");
        // No URL is set here, so a click on this row falls back to its serial page.
        SerialEntity noPage = new SerialEntity();
        noPage.setCsID(43);
        noPage.setAdvertType("1");
        CompeteSerialEntityList list = new CompeteSerialEntityList();
        list.setData(Arrays.asList(advert, noPage));
        CompeteSerialListActivity activity = Robolectric.buildActivity(CompeteSerialListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompeteSerialListActivity.class).putExtra("compete_serial", list)).setup().get();
        ((ListView) activity.findViewById(R.id.lvCompete)).performItemClick(null, 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTML5WebView.class.getName(), page.getComponent().getClassName());
        // The advert's URL travels in the web page's "baseURL" extra.
        assertEquals("http://ad.callalin.cn/sagitar", page.getStringExtra("baseURL"));
        ((ListView) activity.findViewById(R.id.lvCompete)).performItemClick(null, 1, 1);
        // The second row, without a URL, opens serial 43.
        assertEquals(43, shadowOf(activity).getNextStartedActivity().getIntExtra(SerialActivity.EXTRA_SERIAL_ID, 0));
    }
}
