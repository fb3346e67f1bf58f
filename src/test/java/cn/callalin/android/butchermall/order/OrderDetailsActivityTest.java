/*
 * Tests the order details screen against a stub server, with orders seeded by addOrder from a
 * number and a status. In these tests status 0 shows as unpaid and 1 as paid. The screen is opened
 * either from a deep link whose orderNumber query names the order or through newIntent. A paid
 * order shows a refund button that starts RefundActivity. The pick-up button starts
 * ServiceNetworkActivity, and its result fills the pick-up line. A link without a number settles
 * at NO_DATA, while an unknown number settles at ERROR.
 */
package cn.callalin.android.butchermall.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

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

import static cn.callalin.android.butchermall.MallTestSupport.addOrder;
import static cn.callalin.android.butchermall.MallTestSupport.fragmentOf;
import static cn.callalin.android.butchermall.MallTestSupport.settledStatus;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class OrderDetailsActivityTest {
    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * Reads a TextView's text as a String so the assertions can compare whole formatted lines,
     * label included.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aLinkOpensThePaidOrderWhichCanBeRefundedAndPickedUp() throws Exception {
        // Two orders are seeded so the link has to pick TF2 by its number rather than take the
        // first order.
        addOrder(serverRule.server(), "TF1", 0);
        addOrder(serverRule.server(), "TF2", 1);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("callalin://tufu/order/detail?orderNumber=TF2"));
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        OrderDetailsFragment fragment = fragmentOf(activity);
        assertEquals(LoadViewStatus.HAS_DATA, settledStatus(fragment));

        View view = fragment.getView();
        assertEquals("订单号 TF2", text(view, R.id.order_number));
        assertEquals("已支付", text(view, R.id.order_status));
        assertEquals(View.VISIBLE, view.findViewById(R.id.refund).getVisibility());

        view.findViewById(R.id.refund).performClick();
        Intent refund = shadowOf(activity).getNextStartedActivity();
        assertEquals(RefundActivity.class.getName(), refund.getComponent().getClassName());

        view.findViewById(R.id.select_pick_up).performClick();
        Intent pickUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceNetworkActivity.class.getName(), pickUp.getComponent().getClassName());
        // The pick-up screen is started with city code 110000 under the key city_code, a value the
        // link itself does not carry.
        assertEquals("110000", pickUp.getStringExtra("city_code"));
        ServiceNetwork network = new ServiceNetwork();
        network.setName("朝阳店");
        network.setAddress("朝阳路1号");
        // Delivering the chosen network updates the already-shown fragment view; the line joins
        // label, name and address with single spaces.
        shadowOf(activity).receiveResult(pickUp, Activity.RESULT_OK,
                new Intent().putExtra(ServiceNetworkFragment.RESULT_SERVICE_NETWORK, network));
        assertEquals("提车地点 朝阳店 朝阳路1号", text(view, R.id.pick_up_place));
    }

    @Test
    public void anUnpaidOrderOffersNoRefund() throws Exception {
        addOrder(serverRule.server(), "TF1", 0);
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class,
                OrderDetailsActivity.newIntent(CallalinConfig.getContext(), "TF1")).setup().get();
        OrderDetailsFragment fragment = fragmentOf(activity);
        assertEquals(LoadViewStatus.HAS_DATA, settledStatus(fragment));
        assertEquals("待支付", text(fragment.getView(), R.id.order_status));
        // An unpaid order still shows a paid amount, formatted with two decimals as 0.00.
        assertEquals("已付 0.00元", text(fragment.getView(), R.id.order_cash));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.refund).getVisibility());
    }

    @Test
    public void aLinkWithoutAnOrderNumberShowsNothingAndAnUnknownOneAnError() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("callalin://tufu/order/detail"));
        OrderDetailsActivity activity = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // With no orderNumber in the link the fragment settles at NO_DATA; the next case shows
        // that a number the server cannot find gives ERROR instead.
        assertEquals(LoadViewStatus.NO_DATA, settledStatus(fragmentOf(activity)));

        activity = Robolectric.buildActivity(OrderDetailsActivity.class,
                OrderDetailsActivity.newIntent(CallalinConfig.getContext(), "TF9")).setup().get();
        assertEquals(LoadViewStatus.ERROR, settledStatus(fragmentOf(activity)));
    }
}
