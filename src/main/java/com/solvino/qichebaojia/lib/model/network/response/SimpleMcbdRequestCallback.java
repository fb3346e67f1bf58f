/*
 * Supplies no-op failure handlers, so a subclass need only write onApiSuccess. Because
 * onApiFailure routes into these handlers, a failure is dropped silently by default.
 */
package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

/**
 * A callback that ignores failures unless it overrides them.
 */
public abstract class SimpleMcbdRequestCallback<T> extends McbdRequestCallback<T> {

    @Override
    public void onNetError(String msg) {
    }

    @Override
    public void onFailLoaded(int errorCode, String msg) {
    }
}
