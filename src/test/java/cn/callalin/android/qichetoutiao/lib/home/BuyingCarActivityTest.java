/*
 * Runs BuyingCarActivity against stub server lists: "directories" supplies the sections and
 * "articles" the entries, linked through directoryId. The first test checks that each section
 * yields one tab in the AnimHorizontalScrollView and one ViewPager page. It also checks that
 * tapping a tab moves the pager and that each page lists only its own section's articles. The
 * second test starts with no sections, waits for net_error, then seeds a section and taps the
 * error to load again.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.widget.AnimHorizontalScrollView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stubserver.StubServerRule;

/**
 * The car buying guide: one tab and one article page per section of its directory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class BuyingCarActivityTest {

    @Rule
    public StubServerRule serverRule = new StubServerRule();

    /**
     * Every section shares parentId 2. Section ids must be distinct because articles refer to them
     * through directoryId.
     */
    private void putSection(long id, String name) {
        JSONObject section = new JSONObject();
        section.put("id", id);
        section.put("name", name);
        section.put("parentId", 2);
        serverRule.server().list("directories").add(section);
    }

    private void putArticle(long articleId, String title, long directoryId) {
        JSONObject article = new JSONObject();
        article.put("articleId", articleId);
        article.put("title", title);
        article.put("directoryId", directoryId);
        serverRule.server().list("articles").add(article);
    }

    @Test
    public void eachSectionHasItsTabAndArticles() throws Exception {
        putSection(21, "选车");
        putSection(22, "砍价");
        putArticle(1, "怎么选车", 21);
        putArticle(2, "砍价技巧", 22);
        final BuyingCarActivity activity = Robolectric.buildActivity(BuyingCarActivity.class).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.toutiao__buy_car_view_pager);

        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the adapter exists; before that, getCount would dereference null.
                return pager.getAdapter() != null;
            }
        });
        assertEquals(2, pager.getAdapter().getCount());
        // The tabs are the children of the scroll view's first child, one per section in the order
        // put. Index 1 is therefore the second section, 22.
        ViewGroup tabs = (ViewGroup) ((AnimHorizontalScrollView) activity.findViewById(R.id.toutiao__anim_scroll_view)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("砍价", ((TextView) tabs.getChildAt(1).findViewById(R.id.text)).getText().toString());

        tabs.getChildAt(1).performClick();
        // Idling the main looper runs the work the click posted, so getCurrentItem reflects the
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pager may hold more than one attached page, and the last child is not
                // guaranteed to be the selected one. The condition therefore also checks the count
                // and the title, and only section 22's list, with its one article, satisfies it.
                View page = pager.getChildAt(pager.getChildCount() - 1);
                ListView list = page == null ? null : (ListView) page.findViewById(R.id.list);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1
                        && "砍价技巧".equals(((cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity) list.getAdapter().getItem(0)).getTitle());
            }
        });
    }

    @Test
    public void anEmptyGuideShowsTheErrorAndATapLoadsAgain() throws Exception {
        final BuyingCarActivity activity = Robolectric.buildActivity(BuyingCarActivity.class).setup().get();
        final View error = activity.findViewById(R.id.net_error);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With both lists empty the guide has no sections to show, so net_error is
                // expected to become visible.
                return error.getVisibility() == View.VISIBLE;
            }
        });

        // The section is seeded before the tap, so the load started by clicking the error finds
        // exactly one section. The pager then has one page and the error goes back to GONE.
        putSection(23, "用车");
        error.performClick();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.toutiao__buy_car_view_pager);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null && error.getVisibility() == View.GONE;
            }
        });
        assertEquals(1, pager.getAdapter().getCount());
    }
}
