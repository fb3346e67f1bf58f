/*
 * Adds nothing to BaseListAdapter; the constructor only passes the context on.
 */
package cn.callalin.android.wuhan.adapter;

import android.content.Context;

/**
 * The other name of {@link BaseListAdapter}.
 */
public abstract class CommonListAdapter<T> extends BaseListAdapter<T> {
    public CommonListAdapter(Context context) {
        super(context);
    }
}
