/*
 * Checks how BaseAsyncListFragment moves between rows, the empty message, the error and the end of
 * the list. RowListFragment's fetcher answers each request with the next page size from the static
 * answers array. open() attaches the fragment to a new activity, and settle() lets the background
 * load and its main-thread update finish, so each test reads state only once loading has stopped.
 * The asked counter shows how many pages were requested.
 */
package ui.pagelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseListAdapter;
import app.paging.PageFetcher;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel.PageMode;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Loading states of the paged list: rows, empty, error, and the end of the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class BaseAsyncListFragmentTest {

    /**
     * Rows carry no data; only their number matters to these tests.
     */
    public static class Row implements BaseModel {
    }

    /** A paged list whose server answers with the page sizes given (-1: the request fails). */
    public static class RowListFragment extends BaseAsyncListFragment<Row> {
        /**
         * Shared by all instances and set by open() before the fragment is attached. Every request
         * reads the next entry, so a test has to list an answer for each page it expects to be
         * asked for.
         */
        static int[] answers;
        /**
         * Index of the next answer. It moves forward on every request, including failed ones, so
         * after loading it equals the number of requests.
         */
        int asked;

        @Override
        public PageMode getMode() {
            return PageMode.PAGE;
        }

        @Override
        public BaseListAdapter<Row> createAdapter() {
            return new BaseListAdapter<Row>() {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return new TextView(parent.getContext());
                }
            };
        }

        @Override
        public PageFetcher<Row> createFetcher() {
            return new PageFetcher<Row>() {
                @Override
                public List<Row> loadPage(PageModel page) throws Exception {
                    // A negative size fails the page with an exception, while zero returns an
                    // empty page.
                    int size = answers[asked++];
                    if (size < 0) {
                        throw new Exception("no network");
                    }
                    List<Row> rows = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        rows.add(new Row());
                    }
                    return rows;
                }
            };
        }
    }

    private static RowListFragment open(int... answers) throws InterruptedException {
        RowListFragment.answers = answers;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RowListFragment fragment = new RowListFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    /** Lets the background page load finish and its result reach the main thread. */
    static void settle() throws InterruptedException {
        // Sixty rounds of idling plus a 10 ms sleep give about 600 ms for the worker to finish a
        // chain of loads, such as a second page requested right after the first. The final idle
        // delivers the last result.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String statusText(RowListFragment fragment) {
        // The status view is the container's first child, and its text tells the empty state from
        // the error state.
        View status = fragment.loadingContainer.getChildAt(0);
        return ((TextView) status.findViewById(R.id.ui_framework__empty_view_text)).getText().toString();
    }

    @Test
    public void aFullPageShowsRowsAndAShortPageEndsTheList() throws Exception {
        // the first page fills less than the screen, so reaching its end asks for the next one
        RowListFragment fragment = open(BaseAsyncListFragment.PAGE_SIZE, 5);
        assertEquals(2, fragment.asked);
        assertEquals(View.VISIBLE, fragment.refreshView.getVisibility());
        assertEquals(View.GONE, fragment.loadingContainer.getVisibility());
        assertEquals(BaseAsyncListFragment.PAGE_SIZE + 5, fragment.adapter.getCount());
        assertFalse(fragment.hasMore);
        assertEquals(View.GONE, fragment.bottomView.getVisibility());
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyMessage() throws Exception {
        // An empty first page makes the list INVISIBLE rather than GONE and shows the status
        // container.
        RowListFragment fragment = open(0);
        assertEquals(View.INVISIBLE, fragment.refreshView.getVisibility());
        assertEquals(View.VISIBLE, fragment.loadingContainer.getVisibility());
        assertEquals("暂无数据", statusText(fragment));
    }

    @Test
    public void aFailedFirstPageShowsTheErrorAndATapLoadsAgain() throws Exception {
        // The first request fails and the second returns 3 rows. The tap on the status view below
        // is what makes the second request.
        RowListFragment fragment = open(-1, 3);
        assertEquals(View.VISIBLE, fragment.loadingContainer.getVisibility());
        assertEquals(fragment.getString(R.string.ui_framework__loading_error), statusText(fragment));

        fragment.loadingContainer.getChildAt(0).performClick();
        settle();
        assertEquals(View.GONE, fragment.loadingContainer.getVisibility());
        assertEquals(3, fragment.adapter.getCount());
    }
}
