/*
 * Drives the inherited allowLoading flag from the visibility hint. The flag starts as the hint in
 * onCreate and turns on later when the page becomes visible. Nothing here turns it back off.
 */
package cn.callalin.android.ui.framework.fragment;

import android.os.Bundle;

/**
 * Pager page that loads only once it is shown to the user (setUserVisibleHint true).
 */
public abstract class LazyLoadFragment extends ViewStubFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page already visible when it is created may load at once instead of waiting for a
        // hint.
        allowLoading = getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setAllowLoading(true);
        }
    }
}
