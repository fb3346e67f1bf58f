/*
 * Checks the group-purchase promotion panel. Offers are seeded into the stub server's
 * groupPromotions list and fetched with HomeRecommendApi for a city code.
 * SpecialGroupPromotionPresenter then binds the result into SpecialGroupPromotionPanelMoreTopView,
 * and clicking an item leads to the product details intent. The second test shows which offers
 * come back when the city code is null.
 */
package cn.callalin.android.butchermall.promotions;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.butchermall.api.HomeRecommendApi;
import cn.callalin.android.butchermall.api.bean.HomeRecommendResult;
import cn.callalin.android.butchermall.product.ProductDetailsActivity;
import cn.callalin.android.butchermall.promotions.presenter.SpecialGroupPromotionPresenter;
import cn.callalin.android.butchermall.promotions.view.SpecialGroupPromotionPanelMoreTopView;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.tufumall.lib.R;
import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SpecialGroupPromotionTest {
    @Rule
    public StubServerRule serverRule = new StubServerRule();

    @Test
    public void theCitysOffersAreShownAndAnOfferOpensItsProduct() throws Exception {
        // Three offers: one for city 110000, one with no cityCode at all, and one for 310000.
        serverRule.server().list("groupPromotions").add(JSON.parseObject(
                "{\"productId\":7,\"name\":\"速腾\",\"price\":150000,\"guidePrice\":170000,\"groupCount\":12,\"cityCode\":\"110000\"}"));
        serverRule.server().list("groupPromotions").add(JSON.parseObject(
                "{\"productId\":9,\"name\":\"朗逸\",\"price\":100000,\"guidePrice\":110000,\"groupCount\":3}"));
        serverRule.server().list("groupPromotions").add(JSON.parseObject(
                "{\"productId\":5,\"name\":\"宝来\",\"price\":90000,\"guidePrice\":100000,\"groupCount\":1,\"cityCode\":\"310000\"}"));
        HomeRecommendResult result = new HomeRecommendApi("110000", 1).getRecommendResult();
        // For 110000 the result holds two items, the matching offer and the one with no city, in
        // seeding order; the 310000 offer is left out.
        assertEquals(2, result.getItemList().size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The panel is built on a plain activity so that item clicks start their intents from it,
        // where the shadow can catch them.
        SpecialGroupPromotionPanelMoreTopView panel = new SpecialGroupPromotionPanelMoreTopView(activity);
        new SpecialGroupPromotionPresenter(panel).bind(result);

        assertEquals("汽车团购", panel.getSectionTitleView().getText().toString());
        LinearLayout items = panel.getItemsContainer();
        assertEquals(2, items.getChildCount());
        // Prices are shown in ten thousands with two decimals: 150000 becomes 15.00万, and the
        // saving 170000 − 150000 = 20000 becomes 省2.00万.
        assertEquals("15.00万", ((TextView) items.getChildAt(0).findViewById(R.id.current_price)).getText().toString());
        assertEquals("省2.00万", ((TextView) items.getChildAt(0).findViewById(R.id.money_saved)).getText().toString());

        // The second item is the offer with no city (productId 9); its intent carries the id as a
        // long extra under product_id.
        items.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getLongExtra("product_id", 0));
    }

    @Test
    public void aCityWithNoOffersGetsAnEmptyList() throws Exception {
        serverRule.server().list("groupPromotions").add(JSON.parseObject(
                "{\"productId\":5,\"name\":\"宝来\",\"price\":90000,\"guidePrice\":100000,\"groupCount\":1,\"cityCode\":\"310000\"}"));
        // With a null city only the 310000 offer exists, and the list comes back empty, so an
        // offer tied to a city is not returned when no city is given.
        assertEquals(0, new HomeRecommendApi(null, 1).getRecommendResult().getItemList().size());
    }
}
