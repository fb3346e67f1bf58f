/*
 * Presenter for adapter rows: adapters bind it through the three-argument bind with position and
 * view type, while the inherited one-argument bind is left empty so subclasses need not implement
 * it.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter;

import android.view.View;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;

/**
 * 基础AdapterPresenter
 */
public abstract class BitautoBaseAdapterPresenter<V extends View, M> extends BitautoBasePresenter<V, M> {


    public BitautoBaseAdapterPresenter(V view) {
        super(view);
    }

    public BitautoBaseAdapterPresenter(V view, UserBehaviorStatProvider statNameProvider) {
        super(view, statNameProvider);
    }


    /**
     * 绑定Model
     */
    public abstract void bind(M model, int position, int viewType);

    @Override
    public void bind(M model) {
    }
}
