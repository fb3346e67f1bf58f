/*
 * One Page object serves a FetchMoreController as its view, data source and state listener, and
 * records each event as a string in a list that the test polls. The first load is held on a latch
 * so that a second loadData can start and finish while the first still runs. Releasing the latch
 * then lets the stale result arrive, and it is reported as abandoned. Pages chain by cursor: null,
 * then "1", then "11", and each page's single item names the cursor it followed.
 */
package cn.callalin.android.saturn.ui;

import static cn.callalin.android.butchermall.MallTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * The album's pager: a page of a load started anew is abandoned, the next page starts after the
 * last one's cursor, and a failed load lets the view ask again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class FetchMoreControllerTest {

    /** The view, data source and listener at once, recording what it is told. */
    private static class Page implements FetchMoreAware, FetchMoreDataHandler<String>, FetchMoreStateListener<String> {
        /**
         * Synchronized because requestData runs on a loading thread, which it must, since the test
         * waits for "first" while that call blocks, and the test thread reads the list meanwhile.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Holds the first load inside requestData until the test counts it down.
         */
        final CountDownLatch firstLoadHeld = new CountDownLatch(1);
        /**
         * Volatile because the test thread sets it and the loading thread reads it.
         */
        volatile boolean fail;
        boolean enabled;
        FetchMoreListener listener;

        @Override
        public FetchMoreResponse<String> requestData(FetchMoreRequest params) throws Exception {
            // Only the very first request blocks: a null cursor with nothing yet recorded. The
            // second loadData also sends a null cursor but finds "first" already recorded, so it
            // passes straight through.
            if (params.getCursor() == null && events.isEmpty()) {
                events.add("first");
                firstLoadHeld.await();
            }
            // Checked after the hold, so a failing load still throws an exception whose message
            // onLoadFail records.
            if (fail) {
                throw new IllegalStateException("断网");
            }
            FetchMoreResponse<String> response = new FetchMoreResponse<>();
            response.setList(Collections.singletonList("after " + params.getCursor()));
            // The cursor grows by appending "1": null gives "1", and "1" gives "11". The item text
            // is "after " plus the request cursor, so the first page reads "after null".
            response.setCursor(params.getCursor() == null ? "1" : params.getCursor() + "1");
            // hasMore is always true, so no load here should ever end fetch-more.
            response.setHasMore(true);
            return response;
        }

        @Override
        public void setFetchMoreEnable(boolean enable) {
            enabled = enable;
        }

        @Override
        public void setFetchMoreListener(FetchMoreListener fetchMoreListener) {
            listener = fetchMoreListener;
        }

        @Override
        public void onBeforeLoading() {
        }

        @Override
        public void onLoading(FetchMoreRequest params) {
        }

        @Override
        public void onLoadingSuccess(FetchMoreResponse<String> result) {
            // Each response holds exactly one item, so get(0) names the cursor the page followed.
            events.add("page " + result.getList().get(0));
        }

        @Override
        public void onLoadFail(Exception e) {
            events.add("failed " + e.getMessage());
        }

        @Override
        public void onDataAbandon(FetchMoreResponse<String> result) {
            events.add("abandoned " + result.getList().get(0));
        }

        @Override
        public void onNoMoreData() {
        }
    }

    @Test
    public void abandonsAnOldLoadPagesOnAndRecoversFromAFailure() throws Exception {
        final Page page = new Page();
        FetchMoreController<String> controller = new FetchMoreController<>();
        controller.setUp(page, page, page);
        controller.loadData();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.events.contains("first");
            }
        });
        // started anew while the first load still runs
        controller.loadData();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.events.contains("page after null");
            }
        });
        // Releases the held first load. Its result arrives after the newer load's result and must
        // be reported as abandoned, not shown.
        page.firstLoadHeld.countDown();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.events.contains("abandoned after null");
            }
        });
        // Fetch-more is enabled after the kept page, whose hasMore is true.
        assertTrue(page.enabled);

        // Uses the listener the controller passed in through setFetchMoreListener; the next page
        // must follow cursor "1".
        page.listener.requestFetchMore();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.events.contains("page after 1");
            }
        });

        // Every later load throws, and the failure reaches onLoadFail with the message.
        page.fail = true;
        page.listener.requestFetchMore();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.events.contains("failed 断网");
            }
        });
        // Fetch-more stays enabled after the failure, so the view can ask again.
        assertTrue(page.enabled);
        // Exactly five events are expected: "first", "page after null", "abandoned after null",
        // "page after 1" and "failed 断网". Any extra callback would change this count, for example
        // a shown page for the abandoned load.
        assertEquals(5, page.events.size());
    }
}
