/*
 * Checks ArticleDbManager's search history, the saveZan and saveCai marks, the per-category
 * article id lists and the notify-event counters. setUp clears the static instance so that
 * getInstance builds a new manager over a new database file. The history and id tests rely on this
 * to start from empty tables, and the event test relies on counts starting at zero.
 */
package app.news.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleIdEntity;
import cn.callalin.android.qichetoutiao.lib.entity.SearchHistoryEntity;
import cn.callalin.android.qichetoutiao.lib.eventnotify.NotifyEventEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The article database (qiche.db, its schema from the shipped asset) as the news screens use it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ArticleDbManagerTest {

    private ArticleDbManager db;

    @Before
    public void setUp() {
        // Each test runs in a new application, with a new database file.
        ArticleDbManager.instance = null;
        db = ArticleDbManager.getInstance();
    }

    @Test
    public void searchHistoryKeepsEachTextOnceNewestFirstPerType() {
        db.saveSearchHistory("宝马", null, 1);
        db.saveSearchHistory("奥迪", null, 1);
        // Saving 宝马 again keeps a single row for it but makes it the newest, ahead of 奥迪.
        db.saveSearchHistory("宝马", null, 1);
        // An empty text is not stored, so type 1 ends with two entries.
        db.saveSearchHistory("", null, 1);
        db.saveSearchHistory("奔驰", null, 2);

        List<SearchHistoryEntity> history = db.getSearchHistory(1);
        assertEquals(2, history.size());
        assertEquals("宝马", history.get(0).text);
        assertEquals("奥迪", history.get(1).text);
        assertEquals(1, db.getSearchHistory(2).size());

        // Deleting by type clears type 1 only; the type-2 entry 奔驰 stays.
        db.deleteSearchHistoryByType(1);
        assertTrue(db.getSearchHistory(1).isEmpty());
        assertEquals(1, db.getSearchHistory(2).size());
    }

    @Test
    public void aLikeAndADislikeOfOneArticleExcludeEachOther() {
        db.saveZan(100);
        assertTrue(db.hasZan(100));
        assertFalse(db.hasCai(100));

        // saveCai on an article marked by saveZan replaces that mark, so hasZan turns false.
        db.saveCai(100);
        assertFalse(db.hasZan(100));
        assertTrue(db.hasCai(100));
        // Marks are per article id, and 101 was never marked.
        assertFalse(db.hasZan(101));

        // deleteZanCai removes whichever mark the article has.
        db.deleteZanCai(100);
        assertFalse(db.hasCai(100));
    }

    /**
     * time rises with the article id in these tests, so the oldest id is also the smallest.
     * localTime is simply the current time.
     */
    private static ArticleIdEntity articleId(long articleId, long categoryId, long time) {
        ArticleIdEntity id = new ArticleIdEntity();
        id.articleId = articleId;
        id.categoryId = categoryId;
        id.time = time;
        id.localTime = System.currentTimeMillis();
        return id;
    }

    @Test
    public void aCategoryOverItsLimitLosesItsOwnOldestIdsOnly() {
        List<ArticleIdEntity> other = new ArrayList<>();
        other.add(articleId(1, 2, 1));
        // One id is saved in category 2 first, to show that trimming category 1 leaves other
        // categories untouched.
        db.saveArticleIds(other, 2);
        List<ArticleIdEntity> ids = new ArrayList<>();
        // 501 ids with times 10 to 510 are one over the 500 kept per category.
        for (int i = 0; i < 501; i++) {
            ids.add(articleId(1000 + i, 1, 10 + i));
        }

        db.saveArticleIds(ids, 1);

        // Category 2's single id comes back as the plain string 1, with no separator.
        assertEquals("1", db.getArticleIdsString(2));
        String kept = db.getArticleIdsString(1);
        assertEquals(500, kept.split(",").length);
        // Id 1000 had the oldest time, 10, so it is the one trimmed and the kept list starts at
        // 1001.
        assertTrue(kept.startsWith("1001,"));
    }

    @Test
    public void notifyEventsCountUpToTheirParents() {
        NotifyEventEntity parent = new NotifyEventEntity();
        parent.eventId = "EVENT_HOME_PERSONAL";
        parent.status = "home";
        // The parent row is saved first, and each of the two notify calls below raises it by one,
        // giving 2.
        db.saveNotifyEventIfChanged(parent);

        ArticleDbManager.notifySignUpEvent();
        ArticleDbManager.notifySubscribeEvent();

        // The sign-up notify raised its own event to 1; an empty id yields 0 instead of failing.
        assertEquals(1, db.getEventCountRecursive("EVENT_I_WANT_SIGN_UP"));
        assertEquals(2, db.getNotifyEvent("EVENT_HOME_PERSONAL").eventNumber);
        // isEventStatusChanged compares the stored status with the given one: event_subscribe
        // matches what the subscribe notify left, so only a different status counts as changed.
        assertFalse(db.isEventStatusChanged("event_subscribe", "event_subscribe"));
        assertTrue(db.isEventStatusChanged("event_subscribe", "other"));
        assertEquals(0, db.getEventCountRecursive(""));

        // Decreasing the child lowers it to 0 and its parent from 2 to 1, so counts fall along the
        // same chain they rose by.
        db.decreaseEventNumber("EVENT_I_WANT_SIGN_UP");
        assertEquals(0, db.getNotifyEvent("EVENT_I_WANT_SIGN_UP").eventNumber);
        assertEquals(1, db.getNotifyEvent("EVENT_HOME_PERSONAL").eventNumber);
    }
}
