/*
 * Holds the view given at construction for the presenter's whole life; subclasses implement bind
 * to push each model into that view.
 */
package cn.callalin.android.butchermall.base.mvp.presenter;

import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * Binds one model to the view it was made for.
 */
public abstract class MvpPresenter<V extends MvpView, M> {
    protected final V view;

    public MvpPresenter(V view) {
        this.view = view;
    }

    public abstract void bind(M model);
}
