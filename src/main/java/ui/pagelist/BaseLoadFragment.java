/*
 * Tracks three flags (view created, loading allowed, loaded) and posts a FragmentLoadTask through
 * ThreadUtils whenever a load may start. That happens after the view is created, when loading
 * becomes allowed, or when requestLoad asks again.
 */
package ui.pagelist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import app.util.ThreadUtils;

import cn.callalin.android.ui.framework.fragment.BaseFrameworkFragment;

/**
 * Fragment that loads its data once its view exists and loading is allowed (a pager allows it
 * for the page on screen). The first allowed run calls onViewStubInflate once, then
 * onPrepareLoading and onStartLoading; requestLoad starts loading again.
 */
public abstract class BaseLoadFragment extends BaseFrameworkFragment {
    public boolean allowLoading = true;
    public boolean loaded;
    public boolean viewStubInflate;
    public Bundle savedInstanceState;
    private boolean viewCreated;

    protected void onViewStubInflate(Bundle savedInstanceState) {
    }

    protected void onPrepareLoading() {
    }

    protected void onStartLoading() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for onViewStubInflate, which takes a saved state but runs later from the posted
        // task.
        this.savedInstanceState = savedInstanceState;
        viewCreated = true;
        ThreadUtils.post(new FragmentLoadTask(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a new view for this fragment inflates and loads anew.
        viewCreated = false;
        loaded = false;
        viewStubInflate = false;
    }

    /** A fragment that becomes allowed after its view exists loads right then. */
    public void setAllowLoading(boolean allowLoading) {
        this.allowLoading = allowLoading;
        // A fragment whose view does not exist yet posts nothing here; onViewCreated posts its
        // load later.
        if (allowLoading && viewCreated && !loaded) {
            ThreadUtils.post(new FragmentLoadTask(this));
        }
    }

    /** Loads again from the start, as after an error. */
    public void requestLoad() {
        // Clearing loaded also lets a later setAllowLoading(true) post a load.
        loaded = false;
        if (viewCreated) {
            ThreadUtils.post(new FragmentLoadTask(this));
        }
    }
}
