/*
 * Implemented by pager pages; the flag says whether loading is currently allowed for that
 * fragment.
 */
package lifecycle;

import android.support.v4.app.Fragment;

/**
 * A pager page that hears when it may load (it is about to be shown) and when it may not (it
 * leaves the pager).
 */
public interface LoadingStateListener {
    void onLoadingStateChanged(Fragment fragment, boolean allowLoading);
}
