package cn.callalin.bitauto.clue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * Asking a serial's lowest price as the serial page opens it: the dealers of the city come from the
 * API server stand-in; with the name left empty the inquiry is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class InquiryActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("never happened");
    }

    @Test
    public void showsTheCitysDealersAndSendsNothingWithoutAName() throws Exception {
        InquiryActivity activity = Robolectric.buildActivity(InquiryActivity.class,
                InquiryActivity.newIntent(RuntimeEnvironment.getApplication(), OrderType.GET_PRICE_SERIAL, 21, 0, false,
                        OrderEntrance.CarSerial_Bottom)).setup().get();
        final LinearLayoutListView localDealers = activity.findViewById(R.id.local_dealer_list_view);
        waitUntil(() -> localDealers.getAdapter() != null && localDealers.getAdapter().getCount() == 2);

        EditText name = activity.findViewById(R.id.name_input_view);
        EditText mobile = activity.findViewById(R.id.phone_input_view);
        name.setText("");
        mobile.setText("13800138000");
        activity.findViewById(R.id.clue_commit_button_view).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.server().list("carprice.orders").size());
        assertNotNull(name.getError());
    }
}
