/*
 * Defines the row-view contract: newView creates a row view and bindView fills that row with one
 * message's data.
 */
package cn.callalin.android.im.ui.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.im.model.UIMessage;

public interface MCContentProvider<T extends UIMessage> {
    public View newView(Context context, ViewGroup root);

    void bindView(View view, int position, T data);
}
