package cn.callalin.android.im.ui.provider;

import android.view.View;

import cn.callalin.android.im.message.MuMessageContent;
import cn.callalin.android.im.model.UIMessage;

/**
 * Extends the row contract with tap and long-press handlers, each receiving the tapped row's view,
 * its position and its message.
 */
public abstract class MCMessageProvider<T extends MuMessageContent> implements MCContentProvider {
    public abstract void onItemClick(View parent, int position, UIMessage data);

    public abstract void onItemLongClick(View parent, int position, UIMessage data);
}
