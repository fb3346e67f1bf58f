/*
 * Callback base that holds its context (an Activity, Fragment, Dialog or any other object) weakly.
 * get hands the context out only while it is still usable and throws WeakRefLostException
 * otherwise, which BitautoDataService catches and drops.
 */
package cn.callalin.bitauto.base.dataservice.callback;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import java.lang.ref.WeakReference;

public abstract class DataServiceContextCallback<C, D> implements DataServiceCallback<D> {

    /**
     * Held weakly so that a pending callback does not keep a closed screen reachable.
     */
    private WeakReference<C> contextRef;

    public DataServiceContextCallback(C context) {
        this.contextRef = new WeakReference<C>(context);
    }

    public C get() {
        C context = contextRef.get();
        if (context == null) {
            throw new WeakRefLostException("context is lost");
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                throw new WeakRefLostException("context is lost");
            }
        } else if (context instanceof Fragment) {
            Fragment fragment = (Fragment) context;
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                throw new WeakRefLostException("context is lost");
            }
        } else if (context instanceof Dialog) {
            if (!((Dialog) context).isShowing()) {
                throw new WeakRefLostException("dialog is dismiss");
            }
        }
        return context;
    }
}
