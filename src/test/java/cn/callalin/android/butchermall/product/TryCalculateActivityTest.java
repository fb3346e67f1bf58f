package cn.callalin.android.butchermall.product;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.butchermall.api.bean.CarColor;
import cn.callalin.android.butchermall.api.bean.Model;
import cn.callalin.android.butchermall.base.view.loadview.LoadViewStatus;
import cn.callalin.android.butchermall.order.OrderMakingActivity;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.tufumall.lib.R;
import stubserver.StubServerRule;

import static cn.callalin.android.butchermall.MallTestSupport.addProduct;
import static cn.callalin.android.butchermall.MallTestSupport.fragmentOf;
import static cn.callalin.android.butchermall.MallTestSupport.settledStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class TryCalculateActivityTest {
    @Rule
    public StubServerRule serverRule = new StubServerRule();

    private static Model model(long id, String name, float price) {
        Model model = new Model();
        model.setId(id);
        model.setName(name);
        model.setPrice(price);
        return model;
    }

    private static CarColor color(String name) {
        CarColor color = new CarColor();
        color.setName(name);
        return color;
    }

    @Test
    public void listsTheFeesAndTheirTotal() throws Exception {
        addProduct(serverRule.server());
        Intent intent = TryCalculateActivity.createIntent(CallalinConfig.getContext(), "北京", 8,
                model(72, "1.4T 豪华型", 180000), color("白色"), color("米色"));
        TryCalculateActivity activity = Robolectric.buildActivity(TryCalculateActivity.class, intent).setup().get();
        TryCalculateFragment fragment = fragmentOf(activity);
        assertEquals(LoadViewStatus.HAS_DATA, settledStatus(fragment));

        LinearLayout fees = (LinearLayout) fragment.getView().findViewById(R.id.fees);
        assertEquals(3, fees.getChildCount());
        // 180000 + round(180000 / 1.13 * 0.1) = 15929 + 1000 service fee
        assertEquals("合计 196929元", ((TextView) fragment.getView().findViewById(R.id.total_text_view)).getText().toString());
        assertEquals("白色 / 米色", ((TextView) fragment.getView().findViewById(R.id.car_info_text_view)).getText().toString());

        fragment.getView().findViewById(R.id.submit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderMakingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anUnknownPriceShowsTheErrorViewAndOrdersNothing() throws Exception {
        addProduct(serverRule.server());
        Intent intent = TryCalculateActivity.createIntent(CallalinConfig.getContext(), "北京", 9,
                model(72, "1.4T 豪华型", 180000), color("白色"), color("米色"));
        TryCalculateActivity activity = Robolectric.buildActivity(TryCalculateActivity.class, intent).setup().get();
        TryCalculateFragment fragment = fragmentOf(activity);
        assertEquals(LoadViewStatus.ERROR, settledStatus(fragment));

        fragment.getView().findViewById(R.id.submit).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
