/*
 * Tests AdViewItem with a provider of counting views and a ReleasableViews holder: each fetchView
 * makes a new view and the holder comes to release it. Releasing the holder releases each view
 * once, and releasing the item releases its current view and its overlay.
 */
package app.advert.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdView;
import lifecycle.Releasable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An ad of an ad space component: the views it fetches are released once by the shared holder,
 * and releasing the item frees its own view and overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewItemTest {

    /**
     * A view that counts calls to release(), so a double release shows up in the count.
     */
    static final class CountingView extends View implements Releasable {
        int releases;

        CountingView(Context context) {
            super(context);
        }

        @Override
        public void release() {
            releases++;
        }
    }

    static final class CountingOverlay implements AdView.Overlay, Releasable {
        int releases;

        @Override
        public void release() {
            releases++;
        }
    }

    @Test
    public void fetchedViewsAreReleasedOnceByTheHolderAndTheItemFreesViewAndOverlay() {
        final Context context = RuntimeEnvironment.getApplication();
        AdView.ViewProvider provider = new AdView.ViewProvider() {
            @Override
            public View createNewView() {
                return new CountingView(context);
            }
        };
        ReleasableViews holder = new ReleasableViews();
        CountingOverlay overlay = new CountingOverlay();
        AdViewItem item = new AdViewItem(provider, holder, 0, overlay);

        CountingView first = (CountingView) item.fetchView();
        CountingView second = (CountingView) item.fetchView();
        assertSame(second, item.getView());
        // Adding a view the holder already has and releasing twice still leaves each view at one
        // release, so neither the repeated add nor the second release counts twice.
        holder.add(second);
        holder.release();
        holder.release();
        assertEquals(1, first.releases);
        assertEquals(1, second.releases);

        item.release();
        // The item releases its own current view again, apart from the holder, so the second view
        // reaches two.
        assertEquals(2, second.releases);
        assertEquals(1, overlay.releases);

        // Equality ignores the overlay but not the index.
        assertEquals(new AdViewItem(provider, holder, 0), item);
        assertNotEquals(new AdViewItem(provider, holder, 1), item);
    }
}
