/*
 * Message center view that refreshes its unread count on its own 500 ms after construction.
 * checkState posts a delayed messageCountChanged; each call queues another refresh, and none of
 * them are cancelled when the view goes away.
 */
package cn.callalin.android.saturn.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.message.view.MessageCenterView;

public class PopMenuMessageView extends MessageCenterView {

    public PopMenuMessageView(Context context) {
        super(context);
        init();
    }

    public PopMenuMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopMenuMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        checkState();
    }

    public void checkState() {
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                messageCountChanged();
            }
        }, 500);
    }

}
