package cn.callalin.android.butchermall.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.butchermall.api.bean.Model;
import cn.callalin.android.butchermall.api.bean.OrderInfo;
import cn.callalin.android.butchermall.pay.PaySelectActivity;
import cn.callalin.android.butchermall.product.model.Fee;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.tufumall.lib.R;

import static cn.callalin.android.butchermall.MallTestSupport.fragmentOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class OrderMakingActivityTest {

    private static Fee fee(String name, float amount) {
        Fee fee = new Fee();
        fee.setName(name);
        fee.setAmount(amount);
        return fee;
    }

    private OrderMakingActivity open() {
        Model model = new Model();
        model.setId(72);
        model.setName("1.4T 豪华型");
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setProductId(7);
        orderInfo.setProductName("速腾");
        orderInfo.setModel(model);
        orderInfo.setCash(5000);
        List<Fee> fees = new ArrayList<>();
        fees.add(fee("定金", 5000));
        fees.add(fee("服务费", 0));
        return Robolectric.buildActivity(OrderMakingActivity.class,
                OrderMakingActivity.newIntent(CallalinConfig.getContext(), orderInfo, fees, "商品详情")).setup().get();
    }

    private static void fill(View view, String name, String phone) {
        ((EditText) view.findViewById(R.id.buyer_name)).setText(name);
        ((EditText) view.findViewById(R.id.buyer_phone)).setText(phone);
        view.findViewById(R.id.submit).performClick();
    }

    @Test
    public void aFilledInOrderGoesOnToThePayment() {
        OrderMakingActivity activity = open();
        View view = fragmentOf(activity).getView();
        assertEquals(2, ((LinearLayout) view.findViewById(R.id.fees)).getChildCount());

        fill(view, " 张三 ", "13800000000");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaySelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(72, next.getIntExtra("car_id", 0));
        assertEquals("张三", next.getStringExtra("buyer_name"));
        assertEquals("13800000000", next.getStringExtra("buyer_phone"));
        assertEquals(7, next.getLongExtra("promotion_id", 0));
        assertEquals(5000f, next.getFloatExtra("cash", 0), 0.001);
    }

    @Test
    public void anEmptyNameOrAWrongPhoneStopsTheOrder() {
        OrderMakingActivity activity = open();
        View view = fragmentOf(activity).getView();

        fill(view, "", "13800000000");
        assertEquals("请填写购车人姓名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        fill(view, "张三", "1380000000");
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        fill(view, "张三", "23800000000");
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
