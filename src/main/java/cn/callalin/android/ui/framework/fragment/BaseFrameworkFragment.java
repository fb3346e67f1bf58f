/*
 * onCreateView inflates the layout without attaching it to the container, stores it in
 * contentView, then calls onInflated so subclasses can find their views before the view is
 * returned. getStatName names the screen by the runtime class's simple name, so each subclass
 * reports its own name.
 */
package cn.callalin.android.ui.framework.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinFragment;

/**
 * Fragment built from one layout: onCreateView inflates getLayoutResId() and hands the view to
 * onInflated.
 */
public abstract class BaseFrameworkFragment extends CallalinFragment {
    /**
     * Public and set in onCreateView; it stays null until the first onCreateView.
     */
    public View contentView;

    protected abstract int getLayoutResId();

    protected abstract void onInflated(View contentView, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // passing true would give the view a parent too early.
        contentView = inflater.inflate(getLayoutResId(), container, false);
        onInflated(contentView, savedInstanceState);
        return contentView;
    }

    @Override
    public String getStatName() {
        return getClass().getSimpleName();
    }

    /**
     * The view with this id in the inflated layout; null before onCreateView.
     */
    public View findViewById(int id) {
        return contentView != null ? contentView.findViewById(id) : null;
    }
}
