/*
 * Shows a non-cancelable progress dialog over the fragment's activity while a load runs, and
 * dismisses it when the load finishes. The dialog is held only weakly. A later onStarted on the
 * same callback shows the same dialog again if it still exists, and builds a new one otherwise.
 * Subclasses supply onSuccess and onFailure.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.api.exception.WeakRefLostException;

import java.lang.ref.WeakReference;

public abstract class ProgressDialogDataServiceContextCallback<F extends Fragment, D> extends DataServiceContextCallback<F, D> {

    private WeakReference<ProgressDialog> wefProgressDialog;

    public ProgressDialogDataServiceContextCallback(F fragment) {
        super(fragment);
    }

    @Override
    public void onStarted() throws WeakRefLostException {
        // get() throws for a detached fragment or a finishing activity, so no dialog appears then.
        // A null activity also skips the dialog.
        FragmentActivity fragmentActivity = get().getActivity();
        if (fragmentActivity != null) {
            if (wefProgressDialog == null) {
                showProgressDialog(fragmentActivity);
            } else {
                ProgressDialog progressDialog = wefProgressDialog.get();
                if (progressDialog == null) {
                    showProgressDialog(fragmentActivity);
                } else {
                    progressDialog.show();
                }
            }
        }
    }

    private void showProgressDialog(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        wefProgressDialog = new WeakReference<>(progressDialog);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("请稍候...");
        progressDialog.show();
    }

    /**
     * Does not call get(), so the dialog is dismissed even after the fragment is gone. A dialog
     * that is already hidden or collected is left alone.
     */
    @Override
    public void onFinished() throws WeakRefLostException {
        if (wefProgressDialog != null) {
            ProgressDialog progressDialog = wefProgressDialog.get();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


}
