/*
 * Checks which url ArticleHelper.openArticle hands to the web view: the article's navProtocol when
 * it is set, otherwise a page path built from the article id. Each call is followed by
 * openedUrl(), which pops the next activity started on the application shadow, so calls and checks
 * must stay paired in order.
 */
package cn.callalin.android.qichetoutiao.lib.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A list's article opens its own url, or its page on the news server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ArticleHelperTest {

    /**
     * Fills only what these cases need: an id, and a navProtocol that may be null.
     */
    private static ArticleListEntity article(long id, String navProtocol) {
        ArticleListEntity article = new ArticleListEntity();
        article.setArticleId(id);
        article.navProtocol = navProtocol;
        return article;
    }

    private static String openedUrl() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Reads the url under HTML5WebView.INTENT_BASE_URL. If nothing was started, the intent is
        // null and this throws NullPointerException.
        return intent.getStringExtra(HTML5WebView.INTENT_BASE_URL);
    }

    @Test
    public void articlesOpenTheirPages() {
        assertTrue(ArticleHelper.openArticle(CallalinConfig.getContext(), article(7, null), null, null, 0L, 1));
        // With navProtocol null the url is the page path followed by the id, so id 7 gives
        // .../article/7.
        assertEquals("http://toutiao.sample.example/article/7", openedUrl());
        // A non-null navProtocol is used unchanged as the url, in place of any url built from the
        // id.
        assertTrue(ArticleHelper.openArticle(CallalinConfig.getContext(), article(8, "https://m.sample.example/a/8"), null, null, 0L, 1));
        assertEquals("https://m.sample.example/a/8", openedUrl());
    }

    @Test
    public void noArticleOpensNothing() {
        // A null article returns false. Its check reads the shadow directly instead of
        // openedUrl(), which would dereference the missing intent.
        assertFalse(ArticleHelper.openArticle(CallalinConfig.getContext(), null, null, null, 0L, 1));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
