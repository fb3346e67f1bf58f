/*
 * Drives the car purchase flow from start to end against a stub server. The flow runs from product
 * details through model choice, the price-trial screen, the order form and payment to order
 * details. Each screen is built by Robolectric from the intent that the previous screen started,
 * so data passes only through those intents and the stub server's lists. Both tests seed the
 * product through addProduct. The second test skips the details page, builds the trial intent
 * itself with product id 9 instead of the 7 the first test opens, and expects the error state.
 */
package cn.callalin.android.butchermall.product;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import cn.callalin.android.butchermall.api.bean.CarColor;
import cn.callalin.android.butchermall.api.bean.Model;
import cn.callalin.android.butchermall.base.view.loadview.LoadViewStatus;
import cn.callalin.android.butchermall.order.OrderDetailsActivity;
import cn.callalin.android.butchermall.order.OrderDetailsFragment;
import cn.callalin.android.butchermall.order.OrderMakingActivity;
import cn.callalin.android.butchermall.pay.PaySelectActivity;
import cn.callalin.android.butchermall.pay.PayService;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.tufumall.lib.R;
import stubserver.StubServerRule;

import static cn.callalin.android.butchermall.MallTestSupport.addProduct;
import static cn.callalin.android.butchermall.MallTestSupport.fragmentOf;
import static cn.callalin.android.butchermall.MallTestSupport.settledStatus;
import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TryCalculateActivityTest {
    /**
     * JUnit creates a new test class instance for each test method, so each test gets its own rule
     * instance and its own server() to seed.
     */
    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * Builds a model bean with only id, name and price set, for the test that builds the trial
     * intent by hand instead of picking a model on the details page.
     */
    private static Model model(long id, String name, float price) {
        Model model = new Model();
        model.setId(id);
        model.setName(name);
        model.setPrice(price);
        return model;
    }

    /**
     * Only the name is set; the trial screen shows the two colors passed to createIntent joined as
     * "A / B".
     */
    private static CarColor color(String name) {
        CarColor color = new CarColor();
        color.setName(name);
        return color;
    }

    @Test
    public void theChosenModelsFeesGoOnToAnOrderThatShowsItsProductAndModel() throws Exception {
        // Seeds the product that createIntent opens below with id 7.
        addProduct(serverRule.server());
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                ProductDetailsActivity.createIntent(CallalinConfig.getContext(), 7)).setup().get();
        ProductDetailsFragment detailsFragment = fragmentOf(details);
        // The model rows exist only once the fragment has settled with data, so clicking child 1
        // (the second model) has to wait for this check.
        assertEquals(LoadViewStatus.HAS_DATA, settledStatus(detailsFragment));
        ((LinearLayout) detailsFragment.getView().findViewById(R.id.models)).getChildAt(1).performClick();
        // The trial intent is taken from the details shadow instead of being built here, so the
        // chosen model reaches TryCalculateActivity the same way it does in the app.
        detailsFragment.getView().findViewById(R.id.try_calculate).performClick();

        TryCalculateActivity activity = Robolectric.buildActivity(TryCalculateActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        TryCalculateFragment fragment = fragmentOf(activity);
        assertEquals(LoadViewStatus.HAS_DATA, settledStatus(fragment));

        LinearLayout fees = (LinearLayout) fragment.getView().findViewById(R.id.fees);
        // The trial shows three fee rows; the existing note below works out their total.
        assertEquals(3, fees.getChildCount());
        // 180000 + round(180000 / 1.13 * 0.1) = 15929 + 1000 service fee
        assertEquals("合计 196929元", ((TextView) fragment.getView().findViewById(R.id.total_text_view)).getText().toString());
        assertEquals("白色 / 米色", ((TextView) fragment.getView().findViewById(R.id.car_info_text_view)).getText().toString());

        // Submit on the trial screen starts the order form, which the test reads back from the
        // activity's shadow.
        fragment.getView().findViewById(R.id.submit).performClick();
        OrderMakingActivity making = Robolectric.buildActivity(OrderMakingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View form = fragmentOf(making).getView();
        // The product line joins the product name with the model picked on the details page.
        assertEquals("速腾 1.4T 豪华型", ((TextView) form.findViewById(R.id.product)).getText().toString());
        ((EditText) form.findViewById(R.id.buyer_name)).setText("张三");
        ((EditText) form.findViewById(R.id.buyer_phone)).setText("13800000000");
        // The buyer name and phone fields are filled first, and submit then starts
        // PaySelectActivity.
        form.findViewById(R.id.submit).performClick();
        final PaySelectActivity pay = Robolectric.buildActivity(PaySelectActivity.class,
                shadowOf(making).getNextStartedActivity()).setup().get();
        // Called before the pay click, so the payment that click triggers is the one this call
        // sets up.
        PayService.setNextPaymentPaidForTest();
        fragmentOf(pay).getView().findViewById(R.id.pay).performClick();
        // Payment finishes off the main path, so the test polls until the pay screen is finishing;
        // only then is the order details intent available on its shadow.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.isFinishing();
            }
        });

        OrderDetailsActivity order = Robolectric.buildActivity(OrderDetailsActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        OrderDetailsFragment orderFragment = fragmentOf(order);
        assertEquals(LoadViewStatus.HAS_DATA, settledStatus(orderFragment));
        assertEquals("速腾 1.4T 豪华型", ((TextView) orderFragment.getView().findViewById(R.id.order_product)).getText().toString());
        // Reads the stub server's stored order to check that it carries product 7, the id opened
        // at the start, independently of what the UI shows.
        assertEquals(7, ((JSONObject) serverRule.server().list("orders").get(0)).getLongValue("productId"));
    }

    @Test
    public void anUnknownPriceShowsTheErrorViewAndOrdersNothing() throws Exception {
        addProduct(serverRule.server());
        // Product id 9, with the same model price as the first test, gives the trial screen
        // nothing it can price.
        Intent intent = TryCalculateActivity.createIntent(CallalinConfig.getContext(), "北京", 9,
                model(72, "1.4T 豪华型", 180000), color("白色"), color("米色"));
        TryCalculateActivity activity = Robolectric.buildActivity(TryCalculateActivity.class, intent).setup().get();
        TryCalculateFragment fragment = fragmentOf(activity);
        // A price that can't be worked out settles the fragment in ERROR, not HAS_DATA.
        assertEquals(LoadViewStatus.ERROR, settledStatus(fragment));

        // Submit in the error state starts no activity, so no order form opens.
        fragment.getView().findViewById(R.id.submit).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
