/*
 * Seeds four articles into the stub server, attaches a NewsSearchFragment built from a search
 * Config to a bare activity, and reads its list adapter. The expected result is the two news
 * articles whose titles contain the search text, in the order they were added; the video article
 * and the one with a different title are left out.
 */
package search.result;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.search.tab.SearchResultTabAllFragment;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.news.store.ArticleDbManager;
import stubserver.StubServerRule;

/**
 * A search tab shows the articles of its own kind that the text finds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SearchTabsTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * Each call appends one article to the server's "articles" list; searchType is the field the
     * tab filters on.
     */
    private void putArticle(long articleId, String title, String searchType) {
        JSONObject article = new JSONObject();
        article.put("articleId", articleId);
        article.put("title", title);
        article.put("searchType", searchType);
        serverRule.server().list("articles").add(article);
    }

    @Test
    public void theNewsTabShowsTheNewsTheTextFinds() throws Exception {
        // Resets the shared ArticleDbManager instance so this run starts from a new one rather
        // than one left by another test.
        ArticleDbManager.instance = null;
        putArticle(1, "宝马X5新款上市", "news");
        putArticle(2, "宝马X5试驾视频", "video");
        putArticle(3, "宝马X5降价", "news");
        putArticle(4, "奥迪降价", "news");
        SearchResultTabAllFragment.Config config = new SearchResultTabAllFragment.Config();
        config.searchText = "宝马X5";
        NewsSearchFragment tab = NewsSearchFragment.newInstance(config);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view can be read on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        ListView list = (ListView) tab.getView().findViewById(R.id.list);
        // The adapter is set only when the result arrives, so its presence marks the end of the
        // load.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("宝马X5新款上市", ((ArticleListEntity) list.getAdapter().getItem(0)).getTitle());
        assertEquals("宝马X5降价", ((ArticleListEntity) list.getAdapter().getItem(1)).getTitle());
    }
}
