/*
 * Tests the paging recycler list through RowRecyclerFragment, a subclass whose fetcher gives a
 * scripted answer for each request it gets. The static answers array is set by open before the
 * fragment is added to a Robolectric FragmentActivity. Each loadPage call reads the next entry:
 * the entry is a row count, or a failure when it is negative. The tests check the instance counter
 * asked for the number of requests and the adapter for the number of items. The adapter sizes
 * itself from getData, so it always shows the fragment's current list.
 */
package ui.pagelist;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/** The recycler list: pages, the end of the list, pull-down refresh, and the error view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class BaseXRecyclerFragmentTest {

    /**
     * Each row keeps the page number of the PageModel it was loaded for. This lets a test tell
     * which request a row came from: the first test expects 1 for a row of the second request and
     * 0 after the pull-down refresh.
     */
    public static class Row implements BaseModel {
        final int page;

        Row(int page) {
            this.page = page;
        }
    }

    /** A recycler list whose server answers with the page sizes given (-1: the request fails). */
    public static class RowRecyclerFragment extends BaseXRecyclerFragment<Row> {
        /**
         * Static, so it is shared by every fragment; open replaces it before each test. A request
         * past the end of the array throws ArrayIndexOutOfBoundsException inside loadPage.
         */
        static int[] answers;
        /**
         * Counts requests made by this instance and is the index of the next answer.
         */
        int asked;

        @Override
        public PageMode getMode() {
            return PageMode.PAGE;
        }

        @Override
        public RecyclerView.Adapter createAdapter() {
            // onBindViewHolder leaves every row as created, a TextView reading "row". getItemCount
            // reads getData() on every call, so the counts asserted below follow the fragment's
            // data with no notify step.
            return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    TextView view = new TextView(parent.getContext());
                    view.setText("row");
                    return new RecyclerView.ViewHolder(view) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return getData().size();
                }
            };
        }

        @Override
        public PageFetcher<Row> createFetcher() {
            return new PageFetcher<Row>() {
                @Override
                public List<Row> loadPage(PageModel page) throws Exception {
                    // The entry is read before the counter moves, so the first request uses
                    // answers[0] and leaves asked at 1. For example, open(PAGE_SIZE, 5, 3) gives
                    // PAGE_SIZE rows, then 5, then 3.
                    int size = answers[asked++];
                    // The index has already advanced, so a retry after a failure reads the next
                    // entry. With open(-1, 0) the first request throws and the second returns an
                    // empty list.
                    if (size < 0) {
                        throw new Exception("no network");
                    }
                    List<Row> rows = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        // Every row of one answer carries the same page number.
                        rows.add(new Row(page.getPage()));
                    }
                    return rows;
                }
            };
        }
    }

    /**
     * The first test expects asked to be 1 when open returns, so answers must be set before the
     * commit.
     */
    private static RowRecyclerFragment open(int... answers) throws InterruptedException {
        RowRecyclerFragment.answers = answers;
        // setup() takes the activity through create, start and resume, so commitNow can attach the
        // fragment to android.R.id.content synchronously.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RowRecyclerFragment fragment = new RowRecyclerFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        BaseAsyncListFragmentTest.settle();
        return fragment;
    }

    /** The scroll stops with the list laid out at 480x4000, so every row is on screen. */
    private static void scrollStopsAtEnd(RowRecyclerFragment fragment) throws InterruptedException {
        // The exact measure specs force the children to lay out. The idle state is then reported
        // by a direct call, without any real scroll or fling.
        RecyclerView list = fragment.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        BaseAsyncListFragmentTest.settle();
    }

    @Test
    public void reachingTheEndLoadsTheNextPageUntilAShortOneAndPullingDownStartsOver() throws Exception {
        // Trace: open makes request 1 and shows PAGE_SIZE items. The first scroll end makes
        // request 2 and shows PAGE_SIZE + 5. The second scroll end makes no request. The pull-down
        // makes request 3 and shows only 3. The test relies on 5 being less than PAGE_SIZE.
        RowRecyclerFragment fragment = open(BaseXRecyclerFragment.PAGE_SIZE, 5, 3);
        assertEquals(1, fragment.asked);
        assertEquals(BaseXRecyclerFragment.PAGE_SIZE, fragment.adapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());

        scrollStopsAtEnd(fragment);
        assertEquals(2, fragment.asked);
        assertEquals(BaseXRecyclerFragment.PAGE_SIZE + 5, fragment.adapter.getItemCount());
        // Index PAGE_SIZE is the first row of the second answer, appended after the first
        // PAGE_SIZE rows.
        assertEquals(1, fragment.getData().get(BaseXRecyclerFragment.PAGE_SIZE).page);

        // the short page was the last: the end asks for nothing more
        scrollStopsAtEnd(fragment);
        assertEquals(2, fragment.asked);

        // pulled down at the top, further than 64dp
        float pull = 80 * fragment.getResources().getDisplayMetrics().density;
        fragment.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        fragment.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 10 + pull, 0));
        BaseAsyncListFragmentTest.settle();
        assertEquals(3, fragment.asked);
        // The refresh replaces the list instead of appending to it: 3 items, not PAGE_SIZE + 5 +
        // 3, and the first row comes from page 0.
        assertEquals(3, fragment.adapter.getItemCount());
        assertEquals(0, fragment.getData().get(0).page);
        assertEquals(false, BaseXRecyclerFragment.isRefreshing(fragment));
    }

    @Test
    public void aFailedFirstPageShowsTheErrorAndATapLoadsAgain() throws Exception {
        RowRecyclerFragment fragment = open(-1, 0);
        assertEquals(View.VISIBLE, fragment.loadingContainer.getVisibility());
        // Child 0 of loadingContainer is the status view. Its text is checked against the
        // loading-error string.
        View status = fragment.loadingContainer.getChildAt(0);
        assertEquals(fragment.getString(R.string.ui_framework__loading_error),
                ((TextView) status.findViewById(R.id.ui_framework__empty_view_text)).getText().toString());

        // The click on the status view itself starts the reload.
        status.performClick();
        BaseAsyncListFragmentTest.settle();
        // the second answer is empty: the empty message replaces the error
        assertEquals(2, fragment.asked);
        // The status view is looked up again instead of reusing the earlier reference, so the
        // assertion reads whatever child 0 is after the retry.
        status = fragment.loadingContainer.getChildAt(0);
        assertEquals("暂无数据",
                ((TextView) status.findViewById(R.id.ui_framework__empty_view_text)).getText().toString());
    }
}
