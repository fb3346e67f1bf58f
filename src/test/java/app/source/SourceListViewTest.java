/*
 * Builds a SourceListView, a DataSourceController and a TabController by hand around a bare
 * LinearLayout tab bar and a counting provider, then checks what the bar and the adapter show. The
 * controller owns the sources and the list listeners; TabController rebuilds the bar on setup and
 * reset and falls back to its invisible source when there are none. Fetched pages reach the
 * adapter through ItemList.merge, and the tests poll with waitFor while idling the main looper
 * until the rows arrive.
 */
package app.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.view.TabView;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.config.CallalinApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A data-source list with its tab bar: one tab per source, a tap shows that source's items, a
 * pull-down loads the selected source afresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SourceListViewTest {

    /** The list as a screen would make it: the adapter shows what the controller merges. */
    static class ItemList extends SourceListView<String> {
        /**
         * The same adapter handed to the superclass, kept so merge and onReset can change its
         * rows.
         */
        final ArrayAdapter<String> items;

        ItemList(Context context, DataSourceController<String> controller, ArrayAdapter<String> items) {
            super(context, controller, items);
            this.items = items;
        }

        @Override
        public void merge(List<String> dataList, List<String> moreData) {
            // Replaces the rows with the whole dataList, so after a tab switch or a pull-down the
            // adapter shows only the current source's items.
            items.clear();
            items.addAll(dataList);
        }

        @Override
        public void addFooterView(View footerView) {
            // Footers go on the ListView inside the pull-to-refresh wrapper, not on the wrapper
            // itself.
            refreshList.getRefreshableView().addFooterView(footerView);
        }

        @Override
        public void removeFooterView(View footerView) {
            refreshList.getRefreshableView().removeFooterView(footerView);
        }

        @Override
        public void onReset() {
            // A reset empties the adapter before the next load fills it.
            items.clear();
        }
    }

    /** Each fetch of a source answers one page, numbered by how often it was asked. */
    static class CountingProvider implements DataProvider<String> {
        /**
         * Every source id asked for, in order, shared by all sources that use this provider.
         */
        final List<String> asked = new ArrayList<>();

        /**
         * Synchronized so appending and counting stay consistent if fetches overlap.
         */
        @Override
        public synchronized FetchMoreResponse<String> fetch(String sourceId, FetchMoreRequest request) {
            asked.add(sourceId);
            // round counts this source's fetches including this one: the first fetch of "热门" gives
            // "热门-1a" and "热门-1b", and a second fetch of "最新" gives "最新-2a".
            int round = 0;
            for (String id : asked) {
                if (id.equals(sourceId)) {
                    round++;
                }
            }
            FetchMoreResponse<String> response = new FetchMoreResponse<>();
            response.setList(Arrays.asList(sourceId + "-" + round + "a", sourceId + "-" + round + "b"));
            // No further pages, so each fetch is a whole load.
            response.setHasMore(false);
            return response;
        }
    }

    /**
     * Polls for up to 10 seconds, idling the main looper on each pass so posted results are
     * delivered, and fails with an AssertionError on timeout.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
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
    public void tabsShowTheirSourceAndPullDownReloads() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final LinearLayout bar = new LinearLayout(activity);
        TabView tabView = () -> bar;
        CountingProvider provider = new CountingProvider();
        DataSourceController<String> controller = new DataSourceController<>();
        final ArrayAdapter<String> items = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        ItemList list = new ItemList(activity, controller, items);
        // The config with INVISIBLE_TAB_ID is the source used when setup gets no sources; the
        // TabController registers itself with the controller, so no reference to it is kept.
        new TabController<>(tabView, new SourceConfig<>(TabController.INVISIBLE_TAB_ID, provider, list), controller);
        controller.setup(Arrays.asList(new SourceConfig<>("热门", provider, list),
                new SourceConfig<>("最新", provider, list)), list);

        // setup made one TextView per source in list order, the first already selected before
        // anything loads.
        assertEquals(2, bar.getChildCount());
        TextView hot = (TextView) bar.getChildAt(0);
        TextView latest = (TextView) bar.getChildAt(1);
        assertEquals("热门", hot.getText().toString());
        assertEquals("最新", latest.getText().toString());
        assertTrue(hot.isSelected());

        // Loads the first source; its first fetch is round 1.
        controller.selectDefault();
        waitFor(() -> items.getCount() == 2);
        assertEquals("热门-1a", items.getItem(0));

        latest.performClick();
        waitFor(() -> items.getCount() == 2 && items.getItem(0).startsWith("最新"));
        assertTrue(((TextView) bar.getChildAt(1)).isSelected());
        assertFalse(((TextView) bar.getChildAt(0)).isSelected());

        // A pull-down drops what was loaded and asks the selected source again.
        new PullRefreshListener(list, controller).onPullDownToRefresh(list.refreshList);
        // The pull-down keeps the selection; a second fetch of this source is round 2, which tells
        // the reload apart from the old rows.
        assertEquals("最新", controller.selectedId());
        waitFor(() -> items.getCount() == 2 && "最新-2a".equals(items.getItem(0)));
    }

    @Test
    public void resetsKeepOneTabListenerAndTheHighlightFollows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final LinearLayout bar = new LinearLayout(activity);
        CountingProvider provider = new CountingProvider();
        DataSourceController<String> controller = new DataSourceController<>();
        ItemList list = new ItemList(activity, controller, new ArrayAdapter<String>(activity, 0));
        new TabController<>(() -> bar, new SourceConfig<>(TabController.INVISIBLE_TAB_ID, provider, list), controller);
        controller.setup(Arrays.asList(new SourceConfig<>("热门", provider, list),
                new SourceConfig<>("最新", provider, list)), list);
        // Resetting twice checks that rebuilding the tabs does not add the highlighter again.
        controller.reset();
        controller.reset();

        // The list's own listener, the tab rebuilder and one tab highlighter.
        final int[] listeners = {0};
        // The callback counts each listener it is given and always returns false.
        controller.listListeners.dispatch(l -> ++listeners[0] < 0);
        assertEquals(3, listeners[0]);
        // After the resets a click still moves the highlight.
        bar.getChildAt(1).performClick();
        assertTrue(bar.getChildAt(1).isSelected());
    }

    @Test
    public void withoutSourcesTheTabBarHidesAndTheHiddenSourceLoads() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final LinearLayout bar = new LinearLayout(activity);
        CountingProvider provider = new CountingProvider();
        DataSourceController<String> controller = new DataSourceController<>();
        final ArrayAdapter<String> items = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        ItemList list = new ItemList(activity, controller, items);
        new TabController<>(() -> bar, new SourceConfig<>(TabController.INVISIBLE_TAB_ID, provider, list), controller);
        controller.setup(new ArrayList<SourceConfig<String>>(), list);

        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, bar.getChildCount());
        // selectDefault falls back to the invisible source, whose first fetch is round 1.
        controller.selectDefault();
        waitFor(() -> items.getCount() == 2);
        assertEquals(TabController.INVISIBLE_TAB_ID + "-1a", items.getItem(0));
    }
}
