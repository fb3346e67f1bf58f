/*
 * Context-bound callback whose subclasses need only onSuccess. Start, failure and finish are
 * no-ops, so failures go unreported.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback;

public abstract class SimpleDataServiceContextCallback<C, D> extends DataServiceContextCallback<C, D> {


    public SimpleDataServiceContextCallback(C context) {
        super(context);
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onFailure(Exception exception) {

    }

    @Override
    public void onFinished() {

    }
}
