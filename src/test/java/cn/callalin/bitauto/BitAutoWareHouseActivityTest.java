/*
 * Seeds the browsing history in BitAutoDB, opens BitAutoWareHouseActivity and taps each row's 询底价
 * button, then reads the SerialEntity the price-request page is started with. The price text
 * stored with each serial decides the band: a range gives both a minimum and a maximum, a single
 * price gives only a minimum, and 暂无数据 gives neither. Each test empties the history before and
 * after, so the list holds only the serials that test adds.
 */
package cn.callalin.bitauto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * 我的车库 from the main page's menu: the serials looked at, newest first; a serial's 询底价 asks
 * within the price band its row shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class BitAutoWareHouseActivityTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @Test
    public void listsTheSerialsLookedAtAndAsksTheirPrice() throws Exception {
        BitAutoDB.getInstance().deleteAllHistory();
        // The sixth argument is the price text the row shows, and the request's band is taken from
        // this range.
        BitAutoDB.getInstance().addHistorySerial(1, "宝马", 21, "宝马3系", "", "29.39~40.99万", "");
        // The short sleep gives the second serial a later history time, so it sorts first in the
        // list.
        Thread.sleep(5);
        BitAutoDB.getInstance().addHistorySerial(2, "大众", 31, "朗逸", "", "9.99万", "");
        BitAutoWareHouseActivity activity = Robolectric.buildActivity(BitAutoWareHouseActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvHistory);
        assertEquals(2, list.getAdapter().getCount());

        // Row 1 is the older serial, 宝马3系, because the list is newest first.
        list.getAdapter().getView(1, null, list).findViewById(R.id.tvQuery).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetRealPriceSerial2Activity.class.getName(), ask.getComponent().getClassName());
        SerialEntity serial = (SerialEntity) ask.getSerializableExtra("serial");
        assertEquals(21, serial.getCsID());
        // The two 万 figures are parsed as floats: "29.39~40.99万" gives 29.39 and 40.99.
        assertEquals(29.39f, serial.getMinPrice(), 0.001f);
        assertEquals(40.99f, serial.getMaxPrice(), 0.001f);

        // Row 0 is the newer 朗逸, whose single price "9.99万" becomes the minimum, with a maximum of
        // 0.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tvQuery).performClick();
        serial = (SerialEntity) shadowOf(activity).getNextStartedActivity().getSerializableExtra("serial");
        assertEquals(9.99f, serial.getMinPrice(), 0.001f);
        assertEquals(0f, serial.getMaxPrice(), 0.001f);
        BitAutoDB.getInstance().deleteAllHistory();
    }

    /** A serial looked at without a price (its row shows 暂无数据) asks with no price band. */
    @Test
    public void aSerialWithoutAPriceAsksWithoutABand() throws Exception {
        BitAutoDB.getInstance().deleteAllHistory();
        // This uses the same csid 31 as 朗逸 in the other test; the history is emptied first, so
        // only this row appears.
        BitAutoDB.getInstance().addHistorySerial(3, "比亚迪", 31, "唐", "", "暂无数据", "");
        BitAutoWareHouseActivity activity = Robolectric.buildActivity(BitAutoWareHouseActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvHistory);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tvQuery).performClick();
        SerialEntity serial = (SerialEntity) shadowOf(activity).getNextStartedActivity().getSerializableExtra("serial");
        // The serial id is still passed on, even though both ends of the band stay 0.
        assertEquals(31, serial.getCsID());
        assertEquals(0f, serial.getMinPrice(), 0.001f);
        assertEquals(0f, serial.getMaxPrice(), 0.001f);
        BitAutoDB.getInstance().deleteAllHistory();
    }
}
