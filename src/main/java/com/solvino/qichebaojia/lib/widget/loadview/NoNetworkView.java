/*
 * Status view shown when there is no network: an icon and a message from the module's resources,
 * with the whole view clickable to retry. It meets RefreshableView by passing clicks to the
 * refresh listener and returning itself as the view; setMessage replaces the default text.
 */
package com.solvino.qichebaojia.lib.widget.loadview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.solvino.qichebaojia.lib.R;

/**
 * Description | 没有网络的View，点击重新加载
 */
public class NoNetworkView extends MessageAndIconView implements RefreshableView {

    private OnRefreshListener onRefreshListener;

    public NoNetworkView(Context context) {
        this(context, null);
    }

    public NoNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        getIconView().setImageResource(R.drawable.mcbd__no_network);
        getMessageView().setText(R.string.mcbd__no_network);
        // The listener is read when the click happens, so it may be set after construction; with
        // none set, a tap does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public View getView() {
        // The view is its own content, so whatever holds it shows this object directly.
        return this;
    }

    @Override
    public void setMessage(String message) {
        getMessageView().setText(message);
    }
}
