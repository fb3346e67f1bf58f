/*
 * Base for presenters that fill a view V from a model M. The constructor stores the view and then
 * calls preBind, subclasses implement bind, and the helpers find the host Activity through the
 * view.
 */
package cn.callalin.bitauto.base.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.callalin.android.core.utils.ActivityUtils;

public abstract class BitautoBasePresenter<V extends View, M> {

    public V view;

    /**
     * preBind runs inside this constructor, before any subclass constructor body, so subclass
     * fields are still unset when an override of preBind executes.
     */
    public BitautoBasePresenter(V view) {
        this.view = view;
        preBind();
    }

    public void preBind() {

    }

    /**
     * 绑定数据
     *
     * @param model 数据
     */
    public abstract void bind(M model);

    /**
     * 解绑数据
     */
    public void unbind() {

    }

    public Activity getActivity() {
        return ActivityUtils.getActivityFromView(view);
    }

    public void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }
}
