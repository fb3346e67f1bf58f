/*
 * Base callback that holds its Activity, Fragment, Dialog or other context weakly, so a pending
 * load does not keep it alive. get() throws the unchecked WeakRefLostException when the context
 * was collected or an Activity is finishing. It also throws when a support Fragment has no
 * activity, has a finishing one or is detached, or when a Dialog is not showing.
 * BitautoDataService then logs and drops that callback.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import java.lang.ref.WeakReference;

public abstract class DataServiceContextCallback<C, D> implements DataServiceCallback<D> {
    private WeakReference<C> contextRef;

    public DataServiceContextCallback(C context) {
        this.contextRef = new WeakReference<>(context);
    }

    public C get() {
        C context = contextRef.get();
        if (context == null) {
            throw new WeakRefLostException("context is lost");
        }

        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                throw new WeakRefLostException("activity is finish");
            }
        } else if (context instanceof Fragment) {
            Fragment fragment = (Fragment) context;

            if (fragment.getActivity() == null
                    || fragment.getActivity().isFinishing()
                    || fragment.isDetached()) {
                throw new WeakRefLostException("activity is finish or fragment id detached");
            }
        } else if (context instanceof Dialog) {
            if (!((Dialog) context).isShowing()) {
                throw new WeakRefLostException("dialog is dismiss");
            }
        }

        // Contexts of any other type are checked only for having been collected.
        return context;
    }
}
