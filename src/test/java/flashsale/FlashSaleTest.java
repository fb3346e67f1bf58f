/*
 * Drives the flash-sale card and the category and search pages against a stub server holding
 * goods, flash sales and categories. addGoods() puts a goods item in a favorites category, and
 * addFlashSale() lists goods ids for either the home sale or the other one. Each card picks its
 * sale by the home flag. The first test loads two cards and checks their slots and hiding. The
 * second follows a category click into TbkCategoryActivity, a hot-word click into
 * TbkSearchActivity, and then a search with no hits.
 */
package flashsale;

import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.tbk.activity.TbkCategoryActivity;
import cn.callalin.calmetec.tbk.activity.TbkSearchActivity;
import cn.callalin.calmetec.tbk.model.CategoryEntity;
import cn.callalin.calmetec.tbk.view.FlashSaleGoodsView;
import cn.callalin.calmetec.tbk.view.GoodsCategoryItemView;
import cn.callalin.calmetec.tbk.view.GoodsItemViewInFlashSale;
import stubserver.StubServerRule;

/**
 * The flash sale card, a category page with its hot words, and the search they lead to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class FlashSaleTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * favoritesId is the category the goods fall in; the category page lists only goods with its
     * own id, and the title is what searches match.
     */
    private void addGoods(long numIid, String title, long favoritesId) {
        JSONObject item = new JSONObject();
        item.put("numIid", numIid);
        item.put("title", title);
        item.put("price", "19.9");
        item.put("clickUrl", "https://shop.example/item/" + numIid);
        item.put("favoritesId", favoritesId);
        server.server().list("tbkGoods").add(item);
    }

    /**
     * The title differs with the flag, which lets a test tell which sale a card loaded.
     */
    private void addFlashSale(boolean home, Long... ids) {
        JSONObject sale = new JSONObject();
        sale.put("home", home);
        sale.put("title", home ? "首页秒杀" : "车品秒杀");
        sale.put("rightLink", "https://shop.example/flash");
        JSONArray goodsIds = new JSONArray();
        for (Long id : ids) {
            goodsIds.add(id);
        }
        sale.put("goodsIds", goodsIds);
        server.server().list("tbkFlashSales").add(sale);
    }

    @Test
    public void theCardShowsThreeGoodsAndHidesWithTooFew() throws Exception {
        for (long id = 1; id <= 6; id++) {
            addGoods(id, "车品" + id, 10L);
        }
        // The non-home sale gets all six goods, enough to fill front and back slots, while the
        // home sale gets only two.
        addFlashSale(false, 1L, 2L, 3L, 4L, 5L, 6L);
        addFlashSale(true, 1L, 2L);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final FlashSaleGoodsView card = new FlashSaleGoodsView(activity);
        activity.setContentView(card);
        card.setInHome(false);
        card.load();
        waitUntil(() -> card.isLoadSucceeded());
        assertEquals("车品秒杀", ((TextView) card.findViewById(R.id.tv_flash_sale_title)).getText().toString());
        GoodsItemViewInFlashSale first = (GoodsItemViewInFlashSale) card.findViewById(R.id.flash_sale_front_1);
        GoodsItemViewInFlashSale firstBack = (GoodsItemViewInFlashSale) card.findViewById(R.id.flash_sale_back_1);
        assertEquals(1L, first.getItem().numIid);
        // Each back slot holds the goods three places after its front slot, so back 1 holds goods
        // 4 and is hidden while the front is shown.
        assertEquals(4L, firstBack.getItem().numIid);
        assertEquals(View.GONE, firstBack.getVisibility());

        // A click opens the goods item's page.
        first.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);

        // The home page's sale has two goods only: too few to show, so the card hides.
        final FlashSaleGoodsView homeCard = new FlashSaleGoodsView(activity);
        homeCard.setInHome(true);
        homeCard.load();
        // The home card is never put on screen, so the test waits on its visibility rather than on
        // load success, which stays false.
        waitUntil(() -> homeCard.getVisibility() == View.GONE);
        assertEquals(false, homeCard.isLoadSucceeded());
        // Taken off the screen, the card stops taking turns.
        activity.setContentView(new View(activity));
    }

    @Test
    public void aCategoryLeadsToItsGoodsAndItsHotWordsToASearch() throws Exception {
        JSONObject category = new JSONObject();
        category.put("favoritesId", 10L);
        category.put("favoritesTitle", "脚垫");
        category.put("hotWordTitle", "热门搜索");
        // Category 10 carries two hot words under its own heading, and category 11 names 10 as its
        // parent, so it shows as a subcategory of 10.
        category.put("hotWords", JSONArray.parseArray("[\"全包围\",\"丝圈\"]"));
        server.server().list("tbkCategories").add(category);
        JSONObject sub = new JSONObject();
        sub.put("favoritesId", 11L);
        sub.put("favoritesTitle", "后备箱垫");
        sub.put("parentId", 10L);
        server.server().list("tbkCategories").add(sub);
        addGoods(1L, "脚垫 全包围 黑色", 10L);
        addGoods(2L, "脚垫 丝圈 米色", 10L);
        // Goods 3 sits in category 20 and in the flash sale only, so it appears neither on the
        // category page nor in the first search, and it is what the empty search recommends.
        addGoods(3L, "座套 四季", 20L);
        addFlashSale(false, 3L);

        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CategoryEntity entity = new CategoryEntity();
        entity.setFavoritesId(10L);
        entity.setFavoritesTitle("脚垫");
        GoodsCategoryItemView categoryView = new GoodsCategoryItemView(host);
        // Binding only the id and title is enough for the click to open the category page with
        // them in the intent.
        categoryView.bind(entity);
        categoryView.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TbkCategoryActivity.class.getName(), intent.getComponent().getClassName());

        final TbkCategoryActivity page = Robolectric.buildActivity(TbkCategoryActivity.class, intent).setup().get();
        final LinearLayout goods = (LinearLayout) page.findViewById(R.id.ll_category_goods);
        // Goods 1 and 2 share favoritesId 10, so the page lists two; the single entry under
        // ll_categories is subcategory 11.
        waitUntil(() -> goods.getChildCount() == 2);
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.ll_categories)).getChildCount());
        ViewGroup hotWords = (ViewGroup) page.findViewById(R.id.tbk_search_hot_words);
        assertEquals(2, hotWords.getChildCount());

        // A hot word is searched together with the category's name.
        hotWords.getChildAt(1).performClick();
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals("脚垫 丝圈", search.getStringExtra(TbkSearchActivity.EXTRA_KEYWORD));
        final TbkSearchActivity results = Robolectric.buildActivity(TbkSearchActivity.class, search).setup().get();
        final LinearLayout found = (LinearLayout) results.findViewById(R.id.ll_search_results);
        // Only goods 2 has both the category name and the hot word in its title, so the search
        // finds one item.
        waitUntil(() -> found.getChildCount() == 1);

        // A search that finds nothing says so and recommends the flash sale's goods.
        Intent nothing = new Intent(host, TbkSearchActivity.class).putExtra(TbkSearchActivity.EXTRA_KEYWORD, "雨刷");
        final TbkSearchActivity empty = Robolectric.buildActivity(TbkSearchActivity.class, nothing).setup().get();
        final LinearLayout recommend = (LinearLayout) empty.findViewById(R.id.ll_search_recommend);
        // The recommendation lists the non-home flash sale's one goods item, goods 3, while the
        // empty-result text becomes visible.
        waitUntil(() -> recommend.getChildCount() == 1);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_search_empty).getVisibility());
    }
}
