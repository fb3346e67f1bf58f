/*
 * Shows VideoDetailCommentHeaderFragment for one fixed video (article 9) inside a bare
 * FragmentActivity, backed by a stub server. The server serves related articles and records the
 * praise and collect requests. The tests cover title, play count and description; the tag, car,
 * profile and related-article blocks and what their clicks start; praise and dispraise toggling;
 * and the login gate on collecting. Counts and requests update in the background, so each check
 * polls with waitUntil. ArticleDbManager is reset before every test.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.qichetoutiao.lib.ArticleStateManager;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.news.BlankOfFitSystemWindowFalseActivity;
import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import cn.callalin.android.share.ShareSDKUIActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import app.news.store.ArticleDbManager;
import stubserver.StubServerRule;

/**
 * The header above a video's comments: the video, its marks (praise, dispraise, collect, share),
 * its self-media profile, cars, tags and related articles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class VideoDetailCommentHeaderFragmentTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    @Before
    public void freshDatabase() {
        ArticleDbManager.instance = null;
    }

    /**
     * relatedTo names the article an entry is related to; only entries pointing at 9 belong to
     * this video.
     */
    private void putRelated(long id, String title, long relatedTo) {
        JSONObject article = new JSONObject();
        article.put("articleId", id);
        article.put("title", title);
        article.put("relatedTo", relatedTo);
        serverRule.server().list("articles").add(article);
    }

    /**
     * Counts and ids are the same in every test: 10 praises, 3 dispraises and 12345 plays. Only
     * the tags, car serials JSON and profile JSON vary, and null leaves that block hidden.
     */
    private static ArticleEntity video(String tags, String carSerials, String profile) {
        ArticleEntity article = new ArticleEntity();
        article.setArticleId(9);
        article.setTitle("朗逸长途试驾");
        article.setUpCount(10);
        article.setDownCount(3);
        article.setHitCount(12345L);
        article.setTags(tags);
        article.setCarSerials(carSerials);
        article.setTordaRiaProfile(profile);
        return article;
    }

    /**
     * commitNow attaches the fragment synchronously, and idling the main looper runs the work it
     * posted, so the views can be read right after.
     */
    private static VideoDetailCommentHeaderFragment show(VideoDetailCommentHeaderFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Each call takes the next started activity off the shadow's queue, so repeated calls see
     * successive starts, and null once none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The plain video's header, once its 10 praises are shown. */
    private static VideoDetailCommentHeaderFragment showWithPraisesLoaded() throws Exception {
        // The header is ready once the praise count reads 10, the value the video was built with.
        VideoDetailCommentHeaderFragment fragment = show(VideoDetailCommentHeaderFragment.newInstance(
                video(null, null, null), "朗逸试驾", null, true));
        final TextView praise = text(fragment, R.id.video_detail_praise);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "10".equals(praise.getText().toString());
            }
        });
        return fragment;
    }

    private static TextView text(VideoDetailCommentHeaderFragment fragment, int id) {
        return (TextView) fragment.getView().findViewById(id);
    }

    @Test
    public void theHeaderShowsTheVideoWithItsProfileCarsTagsAndRelatedArticles() throws Exception {
        // Four articles related to 9 and one related to 8, which must not appear.
        for (int i = 1; i <= 4; i++) {
            putRelated(100 + i, "相关文章" + i, 9);
        }
        putRelated(200, "别的文章", 8);
        final VideoDetailCommentHeaderFragment fragment = show(VideoDetailCommentHeaderFragment.newInstance(
                video("试驾,SUV,新车,评测,多余", "[{\"serialId\":1,\"name\":\"朗逸\",\"minPrice\":9.99,\"maxPrice\":15.5}]",
                        "{\"tordaRiaId\":31,\"name\":\"汽车评测君\",\"subscriptionCount\":1200}"),
                "朗逸试驾", "一段介绍", true));
        // The related articles arrive in the background, so the test waits for the container's
        // four children before checking anything else.
        final ViewGroup related = (ViewGroup) fragment.getView().findViewById(R.id.news_details_article_related_content);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return related.getChildCount() == 4;
            }
        });
        assertEquals("朗逸试驾", text(fragment, R.id.video_detail_title).getText().toString());
        // 12345 plays is shown in units of ten thousand with one decimal: 12345 / 10000 = 1.2345,
        // displayed as 1.2.
        assertEquals("1.2万次播放", text(fragment, R.id.video_play_number).getText().toString());
        assertEquals("一段介绍", text(fragment, R.id.video_detail_desc).getText().toString());
        // The description toggle hides the description.
        fragment.getView().findViewById(R.id.video_desc_action).performClick();
        assertEquals(View.GONE, text(fragment, R.id.video_detail_desc).getVisibility());

        // at most four tags; a tag searches for itself
        ViewGroup tags = (ViewGroup) fragment.getView().findViewById(R.id.news_details_tags);
        // Five tags are given, "多余" being the fifth. The related-reading caption is built from the
        // first tag.
        assertEquals(4, tags.getChildCount());
        assertEquals("相关阅读 · 试驾", text(fragment, R.id.news_details_text_article_related).getText().toString());
        tags.getChildAt(1).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the car the video is about, with its price range
        ViewGroup cars = (ViewGroup) fragment.getView().findViewById(R.id.car_container);
        assertEquals(1, cars.getChildCount());
        // The price range 9.99 to 15.5 is shown with the fractions dropped, as 9~15.
        assertEquals("9~15万", ((TextView) cars.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());

        // the self-media profile opens its page
        assertEquals("汽车评测君", text(fragment, R.id.video_detail_tordaria_title).getText().toString());
        fragment.getView().findViewById(R.id.video_detail_tordaria_container).performClick();
        Intent profile = nextStarted();
        assertEquals(BlankOfFitSystemWindowFalseActivity.class.getName(), profile.getComponent().getClassName());
        // The profile's tordaRiaId, 31 in the JSON, is passed as a long extra.
        assertEquals(31L, profile.getLongExtra("tordaRiaId", 0));

        // three related articles shown, the fourth behind "more"
        TextView more = text(fragment, R.id.related_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog lists all four related articles, not the one related to 8.
        assertEquals(4, ((ListView) dialog.findViewById(R.id.articleList)).getAdapter().getCount());
        dialog.findViewById(R.id.related_close).performClick();
        assertFalse(dialog.isShowing());

        fragment.getView().findViewById(R.id.video_detail_share).performClick();
        assertEquals(ShareSDKUIActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPraiseAndADispraiseExcludeEachOther() throws Exception {
        VideoDetailCommentHeaderFragment fragment = showWithPraisesLoaded();
        final TextView praise = text(fragment, R.id.video_detail_praise);
        final TextView unpraise = text(fragment, R.id.video_detail_unpraise);

        praise.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return praise.isSelected() && "11".equals(praise.getText().toString());
            }
        });
        unpraise.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unpraise.isSelected() && "4".equals(unpraise.getText().toString());
            }
        });
        assertFalse(praise.isSelected());
        assertEquals("10", praise.getText().toString());
        assertFalse(ArticleStateManager.getInstance().isPraised(9));
        assertTrue(ArticleStateManager.getInstance().isUnpraised(9));
        // The requests are sent from the background, so the test waits for all three before
        // inspecting them.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return serverRule.server().list("praises").size() == 3;
            }
        });
        List<Object> sent = serverRule.server().list("praises");
        // the praise, the praise taken back and the dispraise, sent from the background in any order
        boolean praised = false;
        boolean praiseTakenBack = false;
        for (Object o : sent) {
            JSONObject request = (JSONObject) o;
            // The flags are accumulated over the whole list because the order of the requests is
            // not fixed.
            praised |= request.getBooleanValue("praise") && !request.getBooleanValue("cancel");
            praiseTakenBack |= request.getBooleanValue("praise") && request.getBooleanValue("cancel");
        }
        assertTrue(praised);
        assertTrue(praiseTakenBack);

        // without tags, profile or cars those blocks stay hidden
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.news_details_tags).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.video_detail_tordaria_container).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.car_title).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.video_detail_desc).getVisibility());
    }

    @Test
    public void aSecondPraiseTakesThePraiseBack() throws Exception {
        final TextView praise = text(showWithPraisesLoaded(), R.id.video_detail_praise);

        praise.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return praise.isSelected();
            }
        });
        praise.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !praise.isSelected() && serverRule.server().list("praises").size() == 2;
            }
        });
        assertFalse(ArticleStateManager.getInstance().isPraised(9));
        int takenBack = 0;
        for (Object o : serverRule.server().list("praises")) {
            JSONObject request = (JSONObject) o;
            if (request.getBooleanValue("praise") && request.getBooleanValue("cancel")) {
                takenBack++;
            }
        }
        assertEquals(1, takenBack);
    }

    @Test
    public void collectingNeedsALoginAndKeepsTheVideoInTheNewsCollects() throws Exception {
        final VideoDetailCommentHeaderFragment fragment = show(VideoDetailCommentHeaderFragment.newInstance(
                video(null, null, null), "朗逸试驾", null, false));
        assertEquals("专辑列表", text(fragment, R.id.toutiao__comment_header_txt).getText().toString());
        final TextView collect = text(fragment, R.id.video_detail_collect);

        // While logged out, a collect tap starts the login screen with "__from__" set to
        // "weizhang" and sends no collect request.
        collect.performClick();
        Intent login = nextStarted();
        assertEquals("weizhang", login.getStringExtra("__from__"));
        assertTrue(serverRule.server().list("collects").isEmpty());

        // as the login screen ends
        AccountManager.getInstance().onLoginSucceed(JSON.parseObject("{\"callalinId\":\"u1\",\"authToken\":\"t1\"}", AuthUser.class));
        collect.performClick();
        // The button counts as done only when it is selected and enabled again.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return collect.isSelected() && collect.isEnabled();
            }
        });
        assertTrue(ArticleStateManager.getInstance().isCollected(9));
        assertEquals(1, serverRule.server().list("collects").size());

        // Tapping again uncollects. Since the user is now logged in, no further login screen is
        // started.
        collect.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !collect.isSelected() && collect.isEnabled();
            }
        });
        assertFalse(ArticleStateManager.getInstance().isCollected(9));
        assertNull(nextStarted());
    }
}
