package cn.callalin.android.butchermall;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.Callable;

import cn.callalin.android.butchermall.base.view.loadview.LoadViewStatus;
import cn.callalin.android.butchermall.base.view.loadview.impl.SimpleLoadView;
import cn.callalin.android.tufumall.lib.R;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the mall's tests share: waiting for the background calls, the hosted fragment, a product.
 */
public final class MallTestSupport {
    private MallTestSupport() {
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragmentOf(AppCompatActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.bitauto__activity_content_container);
    }

    /** Waits until the fragment's load view leaves LOADING and returns the status it settled on. */
    public static LoadViewStatus settledStatus(final Fragment fragment) throws Exception {
        final SimpleLoadView loadView = (SimpleLoadView) fragment.getView().findViewById(R.id.load_view);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loadView.getLoadViewStatus() != LoadViewStatus.LOADING;
            }
        });
        return loadView.getLoadViewStatus();
    }

    /** Product 7 (price 8): two models, two outside colours, a deposit of 5000. */
    public static JSONObject addProduct(StubServer server) {
        JSONObject product = JSON.parseObject("{\"id\":7,\"priceId\":8,\"name\":\"速腾\",\"tip\":\"限时特价\","
                + "\"deposit\":5000,\"soldCount\":12,\"serviceFee\":1000,"
                + "\"models\":[{\"id\":71,\"name\":\"1.4T 舒适型\",\"price\":150000,\"guidePrice\":170000},"
                + "{\"id\":72,\"name\":\"1.4T 豪华型\",\"price\":180000,\"guidePrice\":200000}],"
                + "\"appearanceColors\":[{\"id\":1,\"name\":\"白色\"},{\"id\":2,\"name\":\"黑色\"}],"
                + "\"interiorColors\":[{\"id\":3,\"name\":\"米色\"}]}");
        server.list("products").add(product);
        return product;
    }

    public static JSONObject addOrder(StubServer server, String orderNumber, int status) {
        JSONObject order = JSON.parseObject("{\"productName\":\"速腾\",\"model\":{\"id\":71,\"name\":\"1.4T 舒适型\"},"
                + "\"buyerName\":\"张三\",\"buyerPhone\":\"13800000000\",\"cash\":5000,\"cityCode\":\"110000\"}");
        order.put("orderNumber", orderNumber);
        order.put("status", status);
        server.list("orders").add(order);
        return order;
    }
}
