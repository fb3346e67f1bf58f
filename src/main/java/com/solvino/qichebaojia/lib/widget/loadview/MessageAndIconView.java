/*
 * Base frame that inflates a layout with a message text and an icon image into itself and exposes
 * both for subclasses to fill.
 */
package com.solvino.qichebaojia.lib.widget.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * Description | 包含了消息和图标显示的View
 */
public class MessageAndIconView extends FrameLayout {

    private TextView messageView;
    private ImageView iconView;
    protected int seed = 0;

    public MessageAndIconView(Context context) {
        super(context);
    }

    public MessageAndIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor runs init; after the other two, both getters return null.
     * LoadErrorView and NoDataView reach this one through their own constructor chains.
     */
    public MessageAndIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs,
                      int defStyleAttr, int defStyleRes) {
        // attachToRoot is true, so the returned view is this frame, and the ids are looked up
        // among the children just inflated.
        View view = LayoutInflater.from(context).inflate(R.layout.mcbd__message_and_icon_view, this, true);
        messageView = view.findViewById(R.id.message);
        iconView = view.findViewById(R.id.icon);
    }

    public TextView getMessageView() {
        return messageView;
    }

    public ImageView getIconView() {
        return iconView;
    }
}
