/*
 * One load's lifecycle: onStarted, then onSuccess or onFailure, then onFinished. Each may throw
 * WeakRefLostException, which the service logs.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback;

import cn.callalin.android.core.api.exception.WeakRefLostException;

public interface DataServiceCallback<D> {

    void onStarted() throws WeakRefLostException;

    void onSuccess(D data) throws WeakRefLostException;

    void onFailure(Exception exception) throws WeakRefLostException;

    void onFinished() throws WeakRefLostException;
}
