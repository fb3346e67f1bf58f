/*
 * Tests PageLoader, which asks a PageFetcher for pages away from the test thread and reports each
 * result to its Callback through the main looper. The Fetcher records every PageModel it is handed
 * and, in cursor mode, sets the next cursor from the current one, so each loaded page shows which
 * cursor or page number the loader chose. The await helper runs one load, waits for the fetcher to
 * be called, then drains the main looper so the callback has fired before the assertions.
 */
package app.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel.PageMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The paging rules the paged lists rest on: which page each load asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageLoaderTest {

    /** Answers every page with one row; cursor pages hand out "next-of-<cursor>". */
    private static class Fetcher implements PageFetcher<String> {
        /**
         * loadPage runs on a different thread from the test, so this list is synchronized.
         */
        final List<PageModel> asked = Collections.synchronizedList(new ArrayList<PageModel>());
        volatile boolean fail;
        /**
         * await replaces the latch before every load, so each latch counts a single call.
         */
        volatile CountDownLatch done = new CountDownLatch(1);

        @Override
        public List<String> loadPage(PageModel page) throws Exception {
            asked.add(page);
            done.countDown();
            if (fail) {
                throw new Exception("server down");
            }
            // The next cursor is built from the current one, so after n loads it reads next-of-
            // repeated n times and ending in null. The loader is expected to pass it on as the
            // following page's cursor.
            page.setNextPageCursor("next-of-" + page.getCursor());
            return Collections.singletonList("row");
        }
    }

    private static class Callback implements PageFetcher.Callback<String> {
        PageModel loaded;
        PageModel failed;

        @Override
        public void onDataLoaded(PageModel page, List<String> list) {
            loaded = page;
        }

        @Override
        public void onPageLoadFailed(PageModel page) {
            failed = page;
        }
    }

    private static void await(Fetcher fetcher, Runnable load) throws InterruptedException {
        fetcher.done = new CountDownLatch(1);
        load.run();
        // Fails the test if the fetcher is not called within five seconds.
        assertTrue(fetcher.done.await(5, TimeUnit.SECONDS));
        // the result is posted to the main thread once the fetcher returned
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of a 10 ms sleep and an idle give the posted callback roughly half a
            // second to run.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cursorPagesFollowTheCursorTheLastPageGave() throws Exception {
        final Fetcher fetcher = new Fetcher();
        Callback callback = new Callback();
        final PageLoader<String> loader = new PageLoader<>(
                PageLoader.createPageModel(PageMode.CURSOR), fetcher, callback);
        // A null starting cursor makes the first page's cursor null, which the fetcher then turns
        // into next-of-null.
        loader.setCursor(null);

        await(fetcher, loader::loadFirstPage);
        assertNull(callback.loaded.getCursor());
        // createPageModel without a size uses DEFAULT_PAGE_SIZE.
        assertEquals(PageLoader.DEFAULT_PAGE_SIZE, callback.loaded.getPageSize());

        await(fetcher, loader::loadNextPage);
        // Each next page uses the cursor the previous load set: null, then next-of-null, then
        // next-of-next-of-null.
        assertEquals("next-of-null", callback.loaded.getCursor());

        await(fetcher, loader::loadNextPage);
        assertEquals("next-of-next-of-null", callback.loaded.getCursor());

        // a refresh starts over at the first cursor
        await(fetcher, loader::loadFirstPage);
        assertNull(callback.loaded.getCursor());
    }

    @Test
    public void pageNumbersCountUpAndAFailedPageIsAskedForAgain() throws Exception {
        final Fetcher fetcher = new Fetcher();
        Callback callback = new Callback();
        final PageLoader<String> loader = new PageLoader<>(
                PageLoader.createPageModel(PageMode.PAGE, 10), fetcher, callback);
        // Position 1 makes the first load ask for page 1.
        loader.moveToPosition(1);

        await(fetcher, loader::loadFirstPage);
        assertEquals(1, callback.loaded.getPage());
        assertEquals(10, callback.loaded.getPageSize());

        fetcher.fail = true;
        // The failed page 2 is reported through onPageLoadFailed and the loader does not move past
        // it, so the retry asks for 2 again rather than 3.
        await(fetcher, loader::loadNextPage);
        assertEquals(2, callback.failed.getPage());

        fetcher.fail = false;
        await(fetcher, loader::loadNextPage);
        assertEquals(2, callback.loaded.getPage());
        // The mode given to createPageModel stays on the page models the loader hands out.
        assertSame(PageMode.PAGE, callback.loaded.getPageMode());
    }
}
