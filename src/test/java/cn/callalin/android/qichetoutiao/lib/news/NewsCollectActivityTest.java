/*
 * Checks NewsCollectActivity, which lists the user's collected articles from the local
 * ArticleDbManager store. The logged-in test clears the store instance and writes an auth_user
 * record into the "account" preferences. It then seeds collects and starts the page through
 * NewsCollectActivity.start. Robolectric captures the intent that start sends, and the test builds
 * the activity from it. The logged-out test checks that no NewsCollectActivity is started and that
 * a toast asks the user to log in.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import app.util.SharedPreferenceFactory;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.UserCollectIdEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.news.store.ArticleDbManager;

/**
 * My news collects: only for a logged-in user; the collected articles kept on the device, newest
 * first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class NewsCollectActivityTest {

    /**
     * A null title saves only the collect record, so the collected article is missing from the
     * store. createTime is copied from articleId, which makes a higher id count as a newer
     * collect; type is always 1.
     */
    private static void collect(long articleId, String title) {
        if (title != null) {
            ArticleEntity article = new ArticleEntity();
            article.setArticleId(articleId);
            article.setTitle(title);
            ArticleDbManager.getInstance().saveArticle(article);
        }
        UserCollectIdEntity collect = new UserCollectIdEntity();
        collect.articleId = articleId;
        collect.type = 1;
        collect.createTime = articleId;
        ArticleDbManager.getInstance().saveCollect(collect);
    }

    @Test
    public void aLoggedInUserSeesTheCollectedArticlesNewestFirst() {
        // Clears the shared ArticleDbManager instance before any articles or collects are written.
        ArticleDbManager.instance = null;
        // commit writes synchronously, so the login is already stored when start runs.
        CallalinConfig.getContext().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("auth_user", "{\"callalinId\":\"u1\",\"authToken\":\"t1\"}").commit();
        collect(1, "宝马试驾");
        collect(2, null); // an article not kept on the device: left out
        collect(3, "奥迪降价");

        NewsCollectActivity.start();
        Intent intent = shadowOf((Application) CallalinConfig.getContext()).getNextStartedActivity();
        assertEquals(NewsCollectActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume. Idling the main looper then
        // runs any work it posted, so the list is filled before the assertions.
        NewsCollectActivity activity = Robolectric.buildActivity(NewsCollectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.list);
        // Three collects exist, but the one without a stored article is dropped. The other two are
        // ordered by createTime 3, then 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("奥迪降价", ((ArticleListEntity) list.getAdapter().getItem(0)).getTitle());
        assertEquals("宝马试驾", ((ArticleListEntity) list.getAdapter().getItem(1)).getTitle());
        assertEquals("我的新闻收藏", ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.title_bar_right).getVisibility());
        // Opening the page leaves a "true" flag in the "toutiao" preferences.
        assertEquals("true", SharedPreferenceFactory.getString("toutiao", "toutiao_key_has_open_collect", null));
    }

    @Test
    public void withoutALoginThePageDoesNotOpen() {
        NewsCollectActivity.start();
        Intent next = shadowOf((Application) CallalinConfig.getContext()).getNextStartedActivity();
        // start may open some other screen or none at all, so the check only excludes
        // NewsCollectActivity.
        if (next != null) {
            assertNotEquals(NewsCollectActivity.class.getName(), next.getComponent().getClassName());
        }
        assertEquals("请先登录哦~", ShadowToast.getTextOfLatestToast());
    }
}
