/*
 * Narrows the shared API context to Activity targets, so get() fails with WeakRefLostException
 * once the activity is finishing.
 */
package cn.callalin.bitauto.api.context;

import android.app.Activity;

import cn.callalin.android.core.api.exception.WeakRefLostException;

public abstract class BitAutoActivityBaseApiContext<A extends Activity, T> extends BitAutoBaseApiContext<A, T> {


    public BitAutoActivityBaseApiContext(A activity) {
        super(activity);
    }

    @Override
    protected A get() {
        A activity = super.get();
        // A finishing activity is handled like a lost reference, so this get() never hands one
        // back to the caller.
        if (activity.isFinishing()) {
            throw new WeakRefLostException("a is finishing");
        }
        return activity;
    }
}
