package tordaria;

import android.widget.AbsListView;

/**
 * Told by a self-media page's list where the header above it has scrolled to.
 */
public interface DetailCallbacks {

    /**
     * @param headerTop        the top of the list's header (the space the page header covers)
     * @param headerPosition   the position of the first row below that header
     * @param alreadyAddHeader whether the list holds that header
     */
    void onListScroll(AbsListView listView, int headerTop, int headerPosition, int firstVisibleItem,
                      int visibleItemCount, int totalItemCount, boolean alreadyAddHeader);
}
