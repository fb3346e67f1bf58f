/*
 * Opens LabelRecommendCarActivity from the intent that
 * BitAutoActivityStarterActivityTest.recommendList builds for recommendType=1, waits until its
 * adapter has rows from the stub server, and checks the list with and without a saved price range.
 * A row click must start SerialActivity with that row's serial id. The price range is written to
 * UserInfoPrefs before the page opens, so it is in place when the list loads.
 */
package cn.callalin.bitauto.buycarguide;

import static cn.callalin.bitauto.BitAutoActivityStarterActivityTest.recommendList;
import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.callalin.android.core.activity.PageNavigator;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The label recommendations as the recommend-list link opens them: the SUVs, best selling first,
 * a row opening its serial; the user's price range (from the DNA helper) bounds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class LabelRecommendCarActivityTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    @After
    public void clearBase() {
        // PageNavigator is a singleton, so its base URL is reset to null after every test.
        PageNavigator.getInstance().setBaseUrl(null);
    }

    private static LabelRecommendCarActivity open() throws Exception {
        LabelRecommendCarActivity activity = Robolectric.buildActivity(LabelRecommendCarActivity.class,
                recommendList("recommendType=1")).setup().get();
        // The list loads asynchronously; open returns once the adapter holds at least one row.
        waitUntil(() -> activity.adapter.getCount() > 0);
        return activity;
    }

    @Test
    public void listsTheSuvsAndOpensOne() throws Exception {
        LabelRecommendCarActivity activity = open();
        // Without a price range both SUVs are listed.
        assertEquals(2, activity.adapter.getCount());
        assertEquals("奥迪Q5L", ((SerialEntity) activity.adapter.getItem(0)).getCsShowName());
        ListView list = activity.findViewById(R.id.lvGenerationFavorite);
        // The click passes no view, position 1 and id 1; the serial page it starts must carry
        // serial id 31 under EXTRA_SERIAL_ID.
        list.performItemClick(null, 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SerialActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(31, page.getIntExtra(SerialActivity.EXTRA_SERIAL_ID, 0));
    }

    @Test
    public void theUsersPriceRangeBoundsThem() throws Exception {
        // The range "0-30" is stored before open, so the list request made while opening uses it.
        new UserInfoPrefs(RuntimeEnvironment.getApplication()).edit().bitAutoPriceRange().put("0-30").apply();
        LabelRecommendCarActivity activity = open();
        // With the range in place only one of the two serials remains.
        assertEquals(1, activity.adapter.getCount());
        assertEquals("唐", ((SerialEntity) activity.adapter.getItem(0)).getCsShowName());
    }
}
