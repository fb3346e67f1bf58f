/*
 * Base presenter that holds a view and binds a model of type M to it. Both constructors store the
 * view and then call preBind, and the optional stat provider is kept through a weak reference.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.callalin.android.core.utils.ActivityUtils;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;

import java.lang.ref.WeakReference;

/**
 * 基础Presenter
 */
public abstract class BitautoBasePresenter<V extends View, M> {
    protected V view;
    private WeakReference<UserBehaviorStatProvider> wefStatNameProvider;

    public BitautoBasePresenter(V view) {
        this.view = view;
        // preBind runs inside the constructor, so an override sees the view but not the subclass's
        // own field initializers, which have not run yet.
        preBind();
    }

    public BitautoBasePresenter(V view, UserBehaviorStatProvider statNameProvider) {
        this.view = view;
        wefStatNameProvider = new WeakReference<>(statNameProvider);
        preBind();
    }

    /**
     * bind之前的预处理
     */
    public void preBind() {

    }

    /**
     * 绑定Model
     */
    public abstract void bind(M model);

    /**
     * 解绑
     */
    public void unbind() {

    }

    /**
     * 获取Activity
     */
    protected Activity getActivity() {
        // Obtains the Activity from the bound view through ActivityUtils.getActivityFromView.
        return ActivityUtils.getActivityFromView(view);
    }

    /**
     * 启动新Activity
     */
    protected void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    public UserBehaviorStatProvider getStatNameProvider() {
        // Null when built with the one-argument constructor or once the provider has been
        // collected.
        return wefStatNameProvider != null ? wefStatNameProvider.get() : null;
    }
}
