/*
 * Base presenter that holds a reference to its view and, optionally, a stat provider; the view can
 * be set or dropped at any time, and isAttached tells whether it is still there.
 */
package com.solvino.qichebaojia.lib.app.base;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

/**
 * Holds the view it drives (and the page its events are counted for) until detached.
 */
public class BasePresenter<V extends IBaseView> {
    /**
     * Null after detach, or when built with a constructor that does not set it; callers check
     * isAttached before using getView.
     */
    private V view;
    /**
     * Set only by its own constructor, so it is null for presenters built any other way.
     */
    private UserBehaviorStatProviderA statProvider;

    public BasePresenter() {
    }

    public BasePresenter(UserBehaviorStatProviderA statProvider) {
        this.statProvider = statProvider;
    }

    public BasePresenter(V view) {
        this.view = view;
    }

    public void setView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public UserBehaviorStatProviderA getStatProvider() {
        return statProvider;
    }

    /**
     * Becomes false once detach has run or when no view was ever set.
     */
    public boolean isAttached() {
        return view != null;
    }

    /**
     * Drops the view, so answers that arrive after the screen is gone are not shown.
     */
    public void detach() {
        view = null;
    }
}
