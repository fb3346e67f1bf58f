/*
 * Robolectric tests of FixedPositionShowManager against a stub server. Each test puts one response
 * into the server's "fixedPositions" list or, in the last test, leaves it empty. loadPositions
 * must run before insertCards, which puts splitters, headers, card articles and a recommended
 * self-media entry into a page of ArticleListEntity. The tests then check the returned count and
 * what sits at each index of the page.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/**
 * Cards at fixed positions of a news list: loaded from the server and put into a page of the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class FixedPositionShowManagerTest {

    /**
     * The rule provides a fresh stub server for each test; its named lists hold the responses the
     * manager loads.
     */
    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * The page's articles have ids 1 to count and titles "文章1" to "文章" followed by count, so the
     * original articles can be recognised by title after insertion.
     */
    private static List<ArticleListEntity> page(int count) {
        List<ArticleListEntity> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ArticleListEntity article = new ArticleListEntity();
            article.setArticleId(i + 1);
            article.setTitle("文章" + (i + 1));
            list.add(article);
        }
        return list;
    }

    @Test
    public void aCardGoesInAtItsPositionWithItsHeaderAndSplitters() {
        // The first card is placed at position 2 with a big splitter and a header. The second card
        // has position -1 and must not appear in the page.
        serverRule.server().list("fixedPositions").add(JSON.parseObject("{\"cards\":["
                + "{\"position\":2,\"splitter\":\"big\",\"header\":{\"type\":1,\"title\":\"专题\",\"logo\":\"http://logo\"},"
                + "\"articles\":[{\"articleId\":101,\"title\":\"专题一\"},{\"articleId\":102,\"title\":\"专题二\"}]},"
                + "{\"position\":-1,\"articles\":[{\"articleId\":201,\"title\":\"不显示\"}]}]}"));
        FixedPositionShowManager manager = new FixedPositionShowManager();
        manager.loadPositions();
        List<ArticleListEntity> items = new ArrayList<>();
        List<ArticleListEntity> list = page(5);

        // The call returns 7, the same number passed in. The page grows from 5 to 10 items
        // following the layout in the comment below.
        int added = manager.insertCards(items, list, 7);

        assertEquals(7, added);
        // 2 articles, splitter, header, the card's 2 articles, splitter, 3 articles
        assertEquals(10, list.size());
        // Following that layout, index 2 (type 42) is the splitter and index 3 (type 41) is the
        // header, which carries the header title as its source.
        assertEquals(42, list.get(2).getType());
        assertEquals(41, list.get(3).getType());
        assertEquals("专题", list.get(3).getSource());
        assertEquals("专题一", list.get(4).getTitle());
        // The card's articles are flagged isRecommendFixd; index 5 is the card's second article.
        assertTrue(list.get(5).isRecommendFixd);
        assertEquals(42, list.get(6).getType());
        // After the closing splitter at index 6, the page resumes with its third original article.
        assertEquals("文章3", list.get(7).getTitle());
    }

    @Test
    public void theRecommendedSelfMediaGoesInAmongTheCardsAtItsPosition() {
        // Neither card has a splitter or a header, so each card and the self-media entry land
        // exactly at the index given by their position: 1, 3 and 6.
        serverRule.server().list("fixedPositions").add(JSON.parseObject("{\"cards\":["
                + "{\"position\":1,\"articles\":[{\"articleId\":101,\"title\":\"卡一\"}]},"
                + "{\"position\":6,\"articles\":[{\"articleId\":102,\"title\":\"卡二\"}]}],"
                + "\"recommendTordaria\":{\"position\":3,\"title\":\"推荐自媒体\"}}"));
        FixedPositionShowManager manager = new FixedPositionShowManager();
        manager.loadPositions();
        List<ArticleListEntity> list = page(8);

        manager.insertCards(new ArrayList<ArticleListEntity>(), list, 8);

        assertEquals("卡一", list.get(1).getTitle());
        assertEquals(44, list.get(3).getProfileDisplayType());
        assertEquals("卡二", list.get(6).getTitle());
    }

    @Test
    public void aSelfMediaAheadOfTheCardsGoesInOnceBetweenBigSplitters() {
        // The self-media entry's position 1 comes before the card's position 3.
        serverRule.server().list("fixedPositions").add(JSON.parseObject("{\"cards\":["
                + "{\"position\":3,\"articles\":[{\"articleId\":101,\"title\":\"卡一\"}]}],"
                + "\"recommendTordaria\":{\"position\":1,\"title\":\"推荐自媒体\"}}"));
        FixedPositionShowManager manager = new FixedPositionShowManager();
        manager.loadPositions();
        List<ArticleListEntity> list = page(5);

        manager.insertCards(new ArrayList<ArticleListEntity>(), list, 9);

        // 1 article, splitter, the self-media, splitter, 1 article, the card, 3 articles
        assertEquals(9, list.size());
        // The self-media entry at index 2 has a big splitter on each side, at indexes 1 and 3, and
        // it appears only once in the page.
        assertEquals(42, list.get(1).getType());
        assertEquals(44, list.get(2).getProfileDisplayType());
        assertEquals(42, list.get(3).getType());
        // The card is found at index 5, shifted past the self-media entry and its two splitters.
        assertEquals("卡一", list.get(5).getTitle());
    }

    @Test
    public void withoutCardsThePageStaysAsItIs() {
        // With nothing in the server's list, insertCards adds nothing and returns 0.
        FixedPositionShowManager manager = new FixedPositionShowManager();
        manager.loadPositions();
        List<ArticleListEntity> list = page(3);

        assertEquals(0, manager.insertCards(new ArrayList<ArticleListEntity>(), list, 7));
        assertEquals(3, list.size());
    }
}
