/*
 * Calls BrandIndexDataService.loadGuessSerialData synchronously for the current city and reads the
 * result through a callback that holds the data. With the history emptied, the guesses come from
 * the best-selling serials. The refresh count picks the page of three, and the pages wrap once
 * they run out.
 */
package cn.callalin.bitauto.main.dataservice;

import static org.junit.Assert.assertEquals;

import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.xiaomi.android.XiaomiApplication;
import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServerRule;

/**
 * 猜你喜欢 of the brand index: three serials a pull to refresh, the pages over again once all are
 * shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class BrandIndexDataServiceTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /**
     * `refreshes` is the number of pulls so far. The returned name identifies which page of three
     * came back.
     */
    private static String firstGuessed(int refreshes) {
        BitautoDataService.SimpleThrowFailureExceptionCallback<List<SerialEntity>> callback =
                new BitautoDataService.SimpleThrowFailureExceptionCallback<>();
        // SimpleThrowFailureExceptionCallback is read right after the call, so the call has to
        // deliver its data before returning. A failure is thrown rather than leaving the data
        // empty.
        new BrandIndexDataService(true).loadGuessSerialData(BitAutoAreaManager.getInstance().getCurrentCity().getId(), refreshes, callback);
        assertEquals(3, callback.getData().size());
        return callback.getData().get(0).getCsShowName();
    }

    @Test
    public void eachRefreshShowsTheNextThreeThenTheFirstAgain() {
        // nothing looked at: the seven best-selling serials, two pages of three
        BitAutoDB.getInstance().deleteAllHistory();
        // Seven serials fill two pages of three. Refresh 1 gives the first page and refresh 2 the
        // second. Refresh 3 wraps back to the first page instead of showing the one serial that is
        // left over.
        assertEquals("朗逸", firstGuessed(1));
        assertEquals("奥迪A4L", firstGuessed(2));
        assertEquals("朗逸", firstGuessed(3));
    }
}
