/*
 * Follows the path from HomeMoreActionActivity's category grid to FixedArticleListActivity. Each
 * recorded start intent is replayed into Robolectric by hand, because launching only records the
 * intent. Articles seeded in "articles" carry a directoryId, and the list screen shows only those
 * matching the directoryId in its intent. The second test starts the list directly with an empty
 * directory and a JSON action config, then checks the help button and the empty message.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServerRule;

/**
 * The "more" page of news categories, and the article list it opens for a category.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class HomeMoreActionActivityTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    private void putArticle(long articleId, String title, long directoryId) {
        JSONObject article = new JSONObject();
        article.put("articleId", articleId);
        article.put("title", title);
        article.put("source", "汽车头条");
        // A comment count of 12345 exercises the row's shortened form: 12345 / 10000 = 1.2345,
        // shown with one decimal as the 1.2万评 asserted below.
        article.put("commentCount", 12345);
        article.put("directoryId", directoryId);
        serverRule.server().list("articles").add(article);
    }

    @Test
    public void aCategoryOpensItsArticleList() throws Exception {
        putArticle(1, "新车上市", 101);
        putArticle(2, "新车试驾", 101);
        putArticle(3, "导购文章", 102);
        // start only records an intent on the application. That intent is then handed to
        // buildActivity.
        HomeMoreActionActivity.start(CallalinConfig.getContext());
        Intent moreIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HomeMoreActionActivity more = Robolectric.buildActivity(HomeMoreActionActivity.class, moreIntent).setup().get();
        GridView grid = (GridView) more.findViewById(R.id.car_container);
        // The count is read straight after setup with no polling, so the eight categories are
        // present at once.
        assertEquals(8, grid.getAdapter().getCount());

        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("新车", ((TextView) first.findViewById(R.id.text)).getText().toString());
        grid.performItemClick(first, 0, 0);
        Intent listIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The first category maps to directory 101, which articles 1 and 2 share. Article 3, under
        // 102, must be left out.
        assertEquals(101L, listIntent.getLongExtra("directoryId", -1));

        final FixedArticleListActivity list = Robolectric.buildActivity(FixedArticleListActivity.class, listIntent).setup().get();
        assertEquals("新车", ((TextView) list.findViewById(R.id.title_bar_title)).getText().toString());
        // The grid passed no action config, so the action button stays hidden.
        assertEquals(View.GONE, list.findViewById(R.id.toutiao__action).getVisibility());
        final ListView articles = (ListView) list.findViewById(R.id.list);
        waitUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return articles.getAdapter() != null;
            }
        });
        // Two of the three seeded articles match 101. Row 1 is the second of them, 新车试驾.
        assertEquals(2, articles.getAdapter().getCount());
        View row = articles.getAdapter().getView(1, null, articles);
        assertEquals("新车试驾", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("1.2万评", ((TextView) row.findViewById(R.id.comment_count)).getText().toString());
    }

    @Test
    public void aDirectoryWithoutArticlesSaysSoAndItsHelpButtonIsNamedByDefault() throws Exception {
        // Directory 999 has no seeded articles. The action JSON holds a url but no label, so the
        // button text asserted below comes from the default.
        FixedArticleListActivity.start(CallalinConfig.getContext(), 999, null, "空目录", "[{\"url\":\"http://www.sample.example/help\"}]");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FixedArticleListActivity list = Robolectric.buildActivity(FixedArticleListActivity.class, intent).setup().get();

        TextView action = (TextView) list.findViewById(R.id.toutiao__action);
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("求助", action.getText().toString());
        final TextView message = (TextView) list.findViewById(R.id.message);
        waitUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The empty message appears only after the load finishes, so the test polls for it
                // rather than asserting at once.
                return "暂无文章".equals(message.getText().toString());
            }
        });
        assertNotNull(message);
    }
}
