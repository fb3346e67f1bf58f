/*
 * An error panel that inflates its own layout and forwards a tap on its retry view to whatever
 * reload listener is set at that moment. All three constructors end in init, and with no listener
 * set the tap is ignored.
 */
package cn.callalin.android.butchermall.base.view.loadview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.butchermall.base.view.loadview.ReloadableView;
import cn.callalin.android.tufumall.lib.R;

public class SimpleLoadErrorView extends FrameLayout implements ReloadableView {

    private OnReloadListener reloadListener;
    private TextView retryButton;

    public SimpleLoadErrorView(Context context) {
        this(context, null, 0);
    }

    public SimpleLoadErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleLoadErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.butcher__load_view_error, this);
        // The inflated layout must contain a view with this id, since the click listener is
        // attached to it without a null check.
        retryButton = (TextView) this.findViewById(R.id.refresh);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reloadListener != null) {
                    reloadListener.onReload();
                }
            }
        });
    }

    @Override
    public void setOnReloadListener(OnReloadListener listener) {
        // Replaces any earlier listener; passing null stops taps from reaching anyone.
        this.reloadListener = listener;
    }

}
