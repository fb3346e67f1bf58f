/*
 * Checks that MvpBaseRecyclerAdapter in its VIEW_HOLDER bind mode shows its items in a
 * RecyclerView inside a live activity. TextAdapter makes each row a bare TextView and fills it
 * from getData(), leaving the presenter hooks empty or returning null. The test gives the adapter
 * three strings, lays the list out by hand at 1080 by 1920 and reads the rows back.
 */
package cn.callalin.android.butchermall.base.mvp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.butchermall.base.mvp.adapter.MvpBaseRecyclerAdapter;
import cn.callalin.android.butchermall.base.mvp.presenter.MvpPresenter;
import cn.callalin.android.core.config.CallalinApplication;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class MvpBaseRecyclerAdapterTest {

    /** Binds each item straight on its holder's TextView. */
    static class TextAdapter extends MvpBaseRecyclerAdapter<String> {
        /**
         * Every view type uses VIEW_HOLDER, so rows come from createItemViewHolder and are filled
         * by bindViewHolder, while the presenter-based hooks below return null or do nothing.
         */
        @Override
        public BindType getBindType(int viewType) {
            return BindType.VIEW_HOLDER;
        }

        @Override
        protected PresenterViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // The holder gets no presenter, so the second argument is null.
            return new PresenterViewHolder(new TextView(parent.getContext()), null);
        }

        @Override
        protected void bindViewHolder(PresenterViewHolder viewHolder, int position) {
            ((TextView) viewHolder.itemView).setText(getData().get(position));
        }

        @Override
        protected void bindPresenter(MvpPresenter presenter, int position, int viewType) {
        }

        @Override
        protected View newItemView(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected MvpPresenter createPresenter(View view, int viewType) {
            return null;
        }
    }

    @Test
    public void aListShowsTheItemsItWasGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TextAdapter adapter = new TextAdapter();
        adapter.setData(Arrays.asList("牛腩", "牛腱", "牛排"));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out by hand makes the RecyclerView create its rows now, without
        // waiting for a layout pass; 1920 pixels of height leaves room for all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Three children means one row per item, and the second row holding the second string
        // shows that positions bind in order.
        assertEquals(3, list.getChildCount());
        assertEquals("牛腱", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
