/*
 * Checks SearchActivity against articles, car serials and suggest words seeded on the stub server.
 * Results appear in the first page of search_pager, and resultList returns null until that page
 * exists. Each test clears the ArticleDbManager instance so search history starts empty, then
 * polls with waitUntil while searches and suggestions load. The last test checks that a global
 * REFRESH_LIST_VIEW_ACTION broadcast is passed on as a local REFRESH_ACTION only while the
 * activity is resumed.
 */
package cn.callalin.android.qichetoutiao.lib.search;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import app.news.store.ArticleDbManager;
import broadcast.BroadcastActions;
import stubserver.StubServerRule;

/**
 * The search screen: an article's tag opens it searching at once; typing offers suggestions, a
 * suggested word is searched and kept in the history; a list refresh reaches the results while
 * they show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SearchActivityTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    private void putArticle(long articleId, String title) {
        JSONObject article = new JSONObject();
        article.put("articleId", articleId);
        article.put("title", title);
        serverRule.server().list("articles").add(article);
    }

    /**
     * The pager has no children until it builds its first page; that page holds the result list.
     */
    private static ListView resultList(SearchActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.search_pager);
        return pager.getChildCount() == 0 ? null : (ListView) pager.getChildAt(0).findViewById(R.id.list);
    }

    @Test
    public void aTagIsSearchedAtOnceWithTheCarItNames() throws Exception {
        ArticleDbManager.instance = null;
        putArticle(1, "宝马X5新款上市");
        putArticle(2, "奥迪降价");
        putArticle(3, "宝马X5试驾");
        JSONObject car = new JSONObject();
        car.put("name", "X5");
        car.put("brandName", "宝马");
        // The car's image is served by the stub server itself.
        car.put("imgUrl", serverRule.server().url() + "/x5.png");
        car.put("minPrice", 50.0); // no maxPrice: no price is quoted
        serverRule.server().list("carSerials").add(car);
        // The tag tap of EditArticleActivity: SearchActivity.startSearch(tag).
        Intent intent = new Intent(CallalinConfig.getContext(), SearchActivity.class);
        // With EXTRA_SEARCH_TEXT set, the search runs as soon as the activity opens, with no
        // typing.
        intent.putExtra(SearchActivity.EXTRA_SEARCH_TEXT, "宝马X5");
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = resultList(activity);
                // 3 rows means the car cover plus the two 宝马X5 articles; 奥迪降价 is left out.
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 3;
            }
        });
        ListView list = resultList(activity);
        // Row 0 is the cover of the car, then the two articles in server order.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.search_header_root).getVisibility());
        assertEquals("宝马X5", ((TextView) list.getChildAt(0).findViewById(R.id.search_text)).getText().toString());
        assertEquals("暂无报价", ((TextView) list.getChildAt(0).findViewById(R.id.search_desc)).getText().toString());
        // Item 2 is article 3, after article 1, matching the server's order.
        assertEquals("宝马X5试驾", ((ArticleListEntity) list.getAdapter().getItem(2)).getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result_container).getVisibility());
        assertEquals("全部", ((TextView) ((ViewGroup) activity.findViewById(R.id.search_tabs)).getChildAt(0)).getText().toString());

        final ViewGroup history = (ViewGroup) activity.findViewById(R.id.search_history);
        // History is written after the search, so the test polls until the single entry appears.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return history.getChildCount() == 1;
            }
        });
        assertEquals("宝马X5", ((TextView) history.getChildAt(0)).getText().toString());
    }

    @Test
    public void aSuggestedWordIsSearchedAndAHeadingIsNot() throws Exception {
        ArticleDbManager.instance = null;
        putArticle(1, "奥迪A4L试驾");
        putArticle(2, "奥迪A4L降价");
        JSONObject heading = new JSONObject();
        // The type 2 entry is a heading and the type 0 entry is a word with a wordId. Both are
        // served for this search.
        heading.put("type", 2);
        heading.put("word", "奥迪车型");
        serverRule.server().list("suggestWords").add(heading);
        JSONObject word = new JSONObject();
        word.put("type", 0);
        word.put("word", "奥迪A4L");
        word.put("wordId", 7);
        serverRule.server().list("suggestWords").add(word);
        // With no search extra, the screen opens empty and shows the history container.
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_history_container).getVisibility());

        // Typing 奥迪 asks the server for suggestions; the heading and the word arrive as the
        // suggest view's two children.
        SearchActivity.getSearchInput(activity).setText("奥迪");
        final ViewGroup suggest = (ViewGroup) activity.findViewById(R.id.search_suggest);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return suggest.getVisibility() == View.VISIBLE && suggest.getChildCount() == 2;
            }
        });
        // The heading does nothing.
        suggest.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the heading starts no search, so the results container stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.search_result_container).getVisibility());

        // Clicking the suggested word puts it into the input, hides the suggestions and runs a
        // search.
        suggest.getChildAt(1).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = resultList(activity);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 3;
            }
        });
        assertEquals("奥迪A4L", SearchActivity.getSearchInput(activity).getText().toString());
        assertEquals(View.GONE, suggest.getVisibility());
        // The most recent history entry is the searched word.
        assertEquals("奥迪A4L", ArticleDbManager.getInstance().getSearchHistory(0).get(0).text);
    }

    @Test
    public void aListRefreshIsPassedOnOnlyWhileTheResultsShow() throws Exception {
        ArticleDbManager.instance = null;
        putArticle(1, "宝马试驾");
        putArticle(2, "宝马降价");
        Intent intent = new Intent(CallalinConfig.getContext(), SearchActivity.class);
        intent.putExtra(SearchActivity.EXTRA_SEARCH_TEXT, "宝马");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        final SearchActivity activity = controller.get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView list = resultList(activity);
                return list != null && list.getAdapter() != null;
            }
        });
        // A one-element array lets the anonymous receiver count the relays from inside its method.
        final int[] relayed = new int[1];
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                relayed[0]++;
            }
        }, new IntentFilter(BroadcastActions.REFRESH_ACTION));

        // The refresh is sent as a global broadcast on the application context. The activity
        // relays it over LocalBroadcastManager.
        CallalinConfig.getContext().sendBroadcast(new Intent(QCConst.REFRESH_LIST_VIEW_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, relayed[0]);

        // Once the activity is paused and stopped, a second refresh is not relayed, so the count
        // stays at 1.
        controller.pause().stop();
        CallalinConfig.getContext().sendBroadcast(new Intent(QCConst.REFRESH_LIST_VIEW_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, relayed[0]);
    }
}
