/*
 * A FrameLayout that toggles visibility among its own children: the content children a caller
 * adds, plus a progress bar and a message view it creates itself. Every show method funnels into
 * showState, which picks the one view to show, sets the message text and whether a tap retries. It
 * also keeps both state views drawn above the content. A tap on a retrying message switches to
 * loading first and only then calls the refresh listener.
 */
package cn.callalin.android.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds a page's content and shows one state over it at a time: loading, content, empty, error or
 * network error. The error states retry through the refresh listener when tapped.
 */
public class StateLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ProgressBar loadingView;
    private final TextView messageView;
    private OnRefreshListener onRefreshListener;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(0xFF666666);
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clickability is whatever showState last set, so a tap on the empty message does
                // nothing, even though setting the click listener made the view clickable.
                if (messageView.isClickable() && onRefreshListener != null) {
                    showLoading();
                    onRefreshListener.onRefresh();
                }
            }
        });
        // These two are added first, so any content added later would draw above them without the
        // bringChildToFront calls in showState.
        super.addView(loadingView, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        super.addView(messageView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView.setVisibility(GONE);
        messageView.setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void showLoading() {
        showState(loadingView, null, false);
    }

    public void showContent() {
        showState(null, null, false);
    }

    public void showEmpty() {
        showState(messageView, "暂无数据", false);
    }

    public void showError() {
        showState(messageView, "加载失败，点击重试", true);
    }

    public void showNetError() {
        showState(messageView, "网络异常，点击重试", true);
    }

    private void showState(View stateView, String message, boolean retry) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == loadingView || child == messageView) {
                child.setVisibility(child == stateView ? VISIBLE : GONE);
            } else {
                // Every other child counts as content and is visible only when no state view is
                // chosen, as in showContent.
                child.setVisibility(stateView == null ? VISIBLE : GONE);
            }
        }
        // Loading and content pass null and keep the last message text, which is hidden in those
        // states anyway.
        if (message != null) {
            messageView.setText(message);
        }
        messageView.setClickable(retry);
        bringChildToFront(loadingView);
        bringChildToFront(messageView);
    }
}
