/*
 * Tests DataSourceController, which keeps a list of SourceConfig entries and selects one. It loads
 * the selected source page by page through its DataProvider, hands each page to the DataMerger and
 * reports progress to LoadListener objects. The ScrollAware list decides whether a load may start,
 * and a DataListener can veto a selection. PagedProvider, ShownList and Events record what reaches
 * them, and waitFor pumps the main looper until a condition holds or ten seconds pass.
 */
package app.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The data-source lists: a selected source loads page by page into the list while the list asks
 * for more; a failed source waits for a forced load; an unknown or vetoed source is not selected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class DataSourceControllerTest {

    /** Two pages per source: "1" then "2"; items are named after the source. */
    static class PagedProvider implements DataProvider<String> {
        /**
         * Counts every fetch, failed or not, so the tests can prove whether a load was started.
         */
        final AtomicInteger calls = new AtomicInteger();
        volatile boolean failNext;

        @Override
        public FetchMoreResponse<String> fetch(String sourceId, FetchMoreRequest request) throws Exception {
            calls.incrementAndGet();
            if (failNext) {
                // failNext clears itself, so only the first fetch after it is set fails.
                failNext = false;
                throw new Exception("network down");
            }
            FetchMoreResponse<String> response = new FetchMoreResponse<>();
            // A null cursor means the first page: two items, cursor 2 and more to come. Any other
            // cursor gives the last item with hasMore false, so a source ends after two fetches.
            if (request.getCursor() == null) {
                response.setList(Arrays.asList(sourceId + "1", sourceId + "2"));
                response.setCursor("2");
                response.setHasMore(true);
            } else {
                response.setList(Arrays.asList(sourceId + "3"));
                response.setCursor(null);
                response.setHasMore(false);
            }
            return response;
        }
    }

    /** Shows what the merger is given, as the list would. */
    static class ShownList implements DataMerger<String>, ScrollAware {
        final List<String> shown = new ArrayList<>();
        boolean nearEnd = true;

        @Override
        public void merge(List<String> dataList, List<String> moreData) {
            // Shows the whole dataList rather than just moreData, so shown mirrors all of the
            // source's items loaded so far.
            shown.clear();
            shown.addAll(dataList);
        }

        @Override
        public boolean isLoading() {
            // Returns nearEnd; false keeps the controller from starting a load when a source is
            // selected.
            return nearEnd;
        }
    }

    static class Events implements LoadListener {
        final List<String> log = new ArrayList<>();

        @Override
        public void onBeforeLoading(SourceData data) {
            log.add("before " + data.config.getId());
        }

        @Override
        public void onLoadSuccess(SourceData data) {
            // The logged size is the source's item count after the page is merged.
            log.add("success " + data.config.getId() + " " + data.dataList.size());
        }

        @Override
        public void onNoMore(SourceData data) {
            log.add("nomore " + data.config.getId());
        }

        @Override
        public void onFetchFail(SourceData data, Exception e) {
            log.add("fail " + data.config.getId() + " " + e.getMessage());
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round idles the main looper first, so posted callbacks have run before the
        // condition is checked.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void selectedSourceLoadsPageByPage() throws Exception {
        final PagedProvider provider = new PagedProvider();
        final ShownList list = new ShownList();
        final Events events = new Events();
        DataSourceController<String> controller = new DataSourceController<>();
        controller.addLoadListener(events);
        controller.setup(Arrays.asList(new SourceConfig<>("hot", provider, list),
                new SourceConfig<>("new", provider, list)), list);

        // selectDefault picks the first config, hot, and starts loading its first page at once.
        assertTrue(controller.selectDefault());
        assertEquals("hot", controller.selectedId());
        waitFor(() -> list.shown.size() == 2 && events.log.contains("success hot 2"));
        assertEquals(Arrays.asList("hot1", "hot2"), list.shown);

        // The second fetch returns hasMore false, so nomore is reported and hot3 is added after
        // the two items already shown.
        controller.getLoader().loadNext();
        waitFor(() -> events.log.contains("nomore hot"));
        assertEquals(Arrays.asList("hot1", "hot2", "hot3"), list.shown);

        // The end is reached: no more fetches.
        controller.getLoader().loadNext();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the end is reached, loadNext starts no fetch, and the count stays at the two pages
        // already loaded.
        assertEquals(2, provider.calls.get());

        // Another tab shows its own items; the list asks for nothing while not near its end.
        list.nearEnd = false;
        // Selection ignores case, so NEW finds the config with id new. The list switches to that
        // source's empty items, and no fetch starts because the list is not near its end.
        assertTrue(controller.select("NEW"));
        assertTrue(list.shown.isEmpty());
        assertEquals(2, provider.calls.get());
        list.nearEnd = true;
        // Once the list wants more again, loadNext fetches the first page of new.
        controller.getLoader().loadNext();
        waitFor(() -> list.shown.size() == 2);
        assertEquals(Arrays.asList("new1", "new2"), list.shown);
    }

    @Test
    public void failedSourceLoadsAgainOnlyWhenForced() throws Exception {
        final PagedProvider provider = new PagedProvider();
        final ShownList list = new ShownList();
        final Events events = new Events();
        final DataSourceController<String> controller = new DataSourceController<>();
        controller.addLoadListener(events);
        // The very first fetch fails, so the select below ends in an error.
        provider.failNext = true;
        controller.setup(Arrays.asList(new SourceConfig<>("hot", provider, list)), list);
        controller.select("hot");
        waitFor(() -> events.log.contains("fail hot network down"));
        // Waiting for loading to clear as well as for the fail log lets exception be read after
        // the failed load has fully settled.
        waitFor(() -> !controller.requireSelected().loading);
        assertNotNull(controller.requireSelected().exception);

        // A plain loadNext does not retry a source that holds an exception, so the call count
        // stays at 1.
        controller.getLoader().loadNext();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, provider.calls.get());

        // Passing true forces the load: the next fetch succeeds, the first page shows and the
        // exception is cleared.
        DataSourceController.requestLoad(controller, true);
        waitFor(() -> list.shown.size() == 2);
        assertNull(controller.requireSelected().exception);
    }

    @Test
    public void unknownOrVetoedSourceIsNotSelected() {
        final PagedProvider provider = new PagedProvider();
        final ShownList list = new ShownList();
        DataSourceController<String> controller = new DataSourceController<>();
        controller.addListListener(new DataListener<String>() {
            @Override
            public boolean shouldIntercept(SourceData<String> data) {
                // Returning true for locked vetoes selecting it.
                return data.config.getId().equals("locked");
            }

            @Override
            public void onSelected(SourceData<String> data) {
            }

            @Override
            public void onListChanged(List<SourceConfig<String>> source) {
            }
        });
        controller.setup(Arrays.asList(new SourceConfig<>("hot", provider, list),
                new SourceConfig<>("locked", provider, list)), list);

        // An id with no config selects nothing and leaves no source selected.
        assertFalse(controller.select("missing"));
        assertFalse(controller.hasSelected());
        assertFalse(controller.select("locked"));
        assertFalse(controller.hasSelected());

        // Without a list to load into, the controller cannot start.
        DataSourceController<String> bare = new DataSourceController<>();
        // setConfigArray gives the sources but, unlike setup, no ScrollAware list, so
        // selectDefault throws with the message checked below.
        bare.setConfigArray(new SourceConfig<>("hot", provider, list));
        try {
            bare.selectDefault();
            throw new AssertionError("selected without a list");
        } catch (RuntimeException expected) {
            assertEquals("Source config or ScrollAware should set", expected.getMessage());
        }
    }
}
