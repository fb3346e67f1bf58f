/*
 * Tests the product details screen against a stub server seeded by addProduct with product 7 and
 * two models. The product is loaded by id, either from createIntent or from a deep link's id
 * query. The screen shows the name, one row per model, and the price of the selected model.
 * Clicking a model row changes the price and moves the selection mark. The buttons start the
 * calculation screen, the order screen and a dial intent, and the back button finishes the
 * activity. A link with an unknown id or no id settles at ERROR.
 */
package cn.callalin.android.butchermall.product;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.butchermall.api.bean.Model;
import cn.callalin.android.butchermall.base.view.loadview.LoadViewStatus;
import cn.callalin.android.butchermall.order.OrderMakingActivity;
import cn.callalin.android.butchermall.product.view.ProductModelItemView;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.tufumall.lib.R;
import stubserver.StubServerRule;

import static cn.callalin.android.butchermall.MallTestSupport.addProduct;
import static cn.callalin.android.butchermall.MallTestSupport.fragmentOf;
import static cn.callalin.android.butchermall.MallTestSupport.settledStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ProductDetailsActivityTest {
    @Rule
    public StubServerRule serverRule = new StubServerRule();

    @Test
    public void showsTheProductAndTheChosenModelsPrice() throws Exception {
        addProduct(serverRule.server());
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class,
                ProductDetailsActivity.createIntent(CallalinConfig.getContext(), 7)).setup().get();
        ProductDetailsFragment fragment = fragmentOf(activity);
        assertEquals(LoadViewStatus.HAS_DATA, settledStatus(fragment));

        View view = fragment.getView();
        assertEquals("速腾", ((TextView) view.findViewById(R.id.product_name)).getText().toString());
        LinearLayout models = (LinearLayout) view.findViewById(R.id.models);
        assertEquals(2, models.getChildCount());
        // The first model starts out selected; prices show two decimals followed by the 万 unit.
        assertEquals("15.00万", ((TextView) view.findViewById(R.id.current_price)).getText().toString());

        // Clicking the second row switches the price to that model's price and moves the mark.
        models.getChildAt(1).performClick();
        assertEquals("18.00万", ((TextView) view.findViewById(R.id.current_price)).getText().toString());
        // The unselected mark is INVISIBLE rather than GONE, so the row keeps its layout space.
        assertEquals(View.INVISIBLE, ((ProductModelItemView) models.getChildAt(0)).getSelectedMark().getVisibility());
        assertEquals(View.VISIBLE, ((ProductModelItemView) models.getChildAt(1)).getSelectedMark().getVisibility());

        view.findViewById(R.id.try_calculate).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TryCalculateActivity.class.getName(), next.getComponent().getClassName());
        // Taken after the second model was chosen: the intent carries the model as a Serializable
        // with id 72 and price_id 8 as a long.
        assertEquals(72, ((Model) next.getSerializableExtra("model")).getId());
        assertEquals(8, next.getLongExtra("price_id", 0));

        // The reserve button's target is the only thing checked here; the extras it carries are
        // not asserted.
        view.findViewById(R.id.reserve).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderMakingActivity.class.getName(), next.getComponent().getClassName());

        // ACTION_DIAL with a tel: URI only opens the dialer with the number filled in and does not
        // place the call.
        view.findViewById(R.id.make_call).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:4001234567", next.getData().toString());

        // The toolbar title also shows the product name, and go_back2 is the control that must
        // finish the screen.
        assertEquals("速腾", ((TextView) view.findViewById(R.id.title_text_view)).getText().toString());
        view.findViewById(R.id.go_back2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkToAProductThatIsGoneShowsTheErrorView() throws Exception {
        addProduct(serverRule.server());
        // Id 99 was never seeded; the fragment is still created, and its load ends in ERROR.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("callalin://tufu/product/detail?id=99"));
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();

        ProductDetailsFragment fragment = fragmentOf(activity);
        assertNotNull(fragment);
        assertEquals(LoadViewStatus.ERROR, settledStatus(fragment));
    }

    @Test
    public void aLinkWithoutAnIdShowsTheErrorView() throws Exception {
        addProduct(serverRule.server());
        // A link with no id ends in ERROR, whereas the order details screen shows NO_DATA when its
        // number is missing.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("callalin://tufu/product/detail"));
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();

        assertEquals(LoadViewStatus.ERROR, settledStatus(fragmentOf(activity)));
    }
}
