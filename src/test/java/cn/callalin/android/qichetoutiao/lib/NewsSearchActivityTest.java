/*
 * Builds NewsSearchActivity against a stub server that holds articles and hot words. A search
 * started from a label, and one typed in, are each followed through to the result list, the
 * hot-word and history tag rows, and the ArticleDbManager search history. Results and tags load in
 * the background, so every check polls with waitUntil before asserting. ArticleDbManager.instance
 * is reset first so each test starts from a fresh history.
 */
package cn.callalin.android.qichetoutiao.lib;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import app.news.store.ArticleDbManager;
import stubserver.StubServerRule;

/**
 * The news search: a label opens it searching at once; hot words and past searches come back as
 * tags.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class NewsSearchActivityTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * Adds an article to the stub server's "articles" list, from which the search results are
     * drawn.
     */
    private void putArticle(long articleId, String title) {
        JSONObject article = new JSONObject();
        article.put("articleId", articleId);
        article.put("title", title);
        serverRule.server().list("articles").add(article);
    }

    @Test
    public void aLabelIsSearchedAtOnceAndKeptInTheHistory() throws Exception {
        // Drops the cached ArticleDbManager so history from an earlier test is not read back.
        ArticleDbManager.instance = null;
        putArticle(1, "宝马新款上市");
        putArticle(2, "奥迪降价");
        putArticle(3, "宝马试驾");
        serverRule.server().list("hotWords").add("新能源");
        serverRule.server().list("hotWords").add("SUV");
        Intent intent = new Intent(CallalinConfig.getContext(), NewsSearchActivity.class);
        // With label_search set, the activity searches for label_info as soon as it is created,
        // with no typing or click.
        intent.putExtra("label_search", true);
        intent.putExtra("label_info", "宝马");
        final NewsSearchActivity activity = Robolectric.buildActivity(NewsSearchActivity.class, intent).setup().get();

        final ListView results = (ListView) activity.findViewById(R.id.list);
        // The results adapter appears only once the background search returns.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.getAdapter() != null;
            }
        });
        // Two of the three articles contain the label. Position 1 is the second match in the order
        // they were added.
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("宝马试驾", ((ArticleListEntity) results.getAdapter().getItem(1)).getTitle());

        final ViewGroup hot = (ViewGroup) activity.findViewById(R.id.search_hot);
        final ViewGroup history = (ViewGroup) activity.findViewById(R.id.search_history);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both tag rows fill in asynchronously. Two hot words give two tags, and the
                // single label search gives one history entry.
                return hot.getChildCount() == 2 && history.getChildCount() == 1;
            }
        });
        assertEquals("SUV", ((TextView) hot.getChildAt(1)).getText().toString());
        assertEquals("宝马", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals(1, ArticleDbManager.getInstance().getSearchHistory(1).size());
    }

    @Test
    public void nothingFoundSaysSoAndClearingForgetsTheHistory() throws Exception {
        // The fresh manager means the history starts empty, so its container can be seen to appear
        // and then disappear.
        ArticleDbManager.instance = null;
        putArticle(1, "奥迪降价");
        final NewsSearchActivity activity = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        // A query that matches no article; the search is triggered by the search text view's
        // click.
        activity.searchInput.setText("火星车");
        activity.findViewById(R.id.search_textview).performClick();

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView message = (TextView) activity.findViewById(R.id.message);
                return message != null && "没有找到相关文章".equals(message.getText().toString());
            }
        });
        // Even a search with no results is recorded, which makes the history container visible.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.historyContainer.getVisibility() == View.VISIBLE;
            }
        });

        // Clearing hides the container and leaves no stored entries.
        activity.findViewById(R.id.clear_search_history).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.historyContainer.getVisibility() == View.GONE;
            }
        });
        assertEquals(0, ArticleDbManager.getInstance().getSearchHistory(1).size());
    }
}
