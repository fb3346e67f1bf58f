/*
 * Contract a dialog fragment fills in: layout, arguments, views, presenters and listeners, then
 * ready, then loading. getLoadView supplies the view whose reload calls onStartLoading again.
 */
package cn.callalin.android.butchermall.base;

import android.os.Bundle;

import cn.callalin.android.butchermall.base.view.loadview.LoadView;

/**
 * The steps ButcherBaseDialogFragment runs, in this order, once its view is created.
 */
public interface DialogLifecycle {
    int getLayoutId();

    void initExtras(Bundle arguments);

    void initViews();

    void initPresenters();

    void initListeners();

    void onViewsReady();

    /**
     * Loads the content; also called again when the load view's reload is tapped.
     */
    void onStartLoading();

    LoadView getLoadView();
}
