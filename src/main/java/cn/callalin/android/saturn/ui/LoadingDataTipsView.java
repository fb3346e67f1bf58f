/*
 * Keeps a centred, vertical stack of a progress bar, an icon and a text, and shows one state at a
 * time: the progress alone, the text with an optional icon, or nothing. Callers switch states with
 * showLoading, showTips and hide. Taps reach one fixed click handler, which passes them to the
 * retry listener, and the view only takes taps while such a listener is set. setNetworkErrorText
 * stores a text that setTextHint later shows with the wifi alert icon.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

/**
 * Stands over a list while its data loads: a progress while loading, then a tip (an icon and a
 * text, e.g. an error that can be tapped to retry), or nothing once the data is shown.
 */
public class LoadingDataTipsView extends LinearLayout {

    private ProgressBar progressBar;
    private ImageView iconView;
    private TextView textView;
    /**
     * Read at tap time by the fixed handler set in init, so changing it never needs a new handler
     * on the view.
     */
    private OnClickListener retryListener;
    private String networkErrorText;

    public LoadingDataTipsView(Context context) {
        super(context);
        init();
    }

    public LoadingDataTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(getContext());
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        iconView = new ImageView(getContext());
        // The icon and text start gone, so a fresh view shows only the spinner.
        iconView.setVisibility(GONE);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.saturn__loading_tips_text));
        textView.setVisibility(GONE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // super is called because this class's setOnClickListener is redirected to the retry path;
        // going through it would store this forwarding handler as the retry listener, and the
        // handler would then call itself.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        // Setting a click listener makes an Android view clickable, so this turns it back off:
        // with no retry listener, taps fall through to the views beneath.
        setClickable(false);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        iconView.setVisibility(GONE);
        textView.setVisibility(GONE);
    }

    public void showTips(String tips) {
        showTips(tips, 0);
    }

    /** Shows the text, with the icon when iconRes is not 0. */
    public void showTips(String tips, int iconRes) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        // 0 means no icon, and it also hides an icon left over from an earlier call.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }
        textView.setText(tips);
        textView.setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Toggles only the progress bar and leaves the view's own visibility, the icon and the text as
     * they are.
     */
    public void setCenterLoadingVisible(boolean visible) {
        progressBar.setVisibility(visible ? VISIBLE : GONE);
    }

    /** A tap on the view calls the listener (null stops retrying). */
    public void setOnClickRetryListener(OnClickListener listener) {
        this.retryListener = listener;
        setClickable(listener != null);
    }

    /**
     * Any plain click listener becomes the retry listener, so the forwarding handler from init
     * stays installed and clickability follows the listener.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        setOnClickRetryListener(listener);
    }

    public String getTipsText() {
        return textView.getText().toString();
    }

    /** The text of a network error; shown by setTextHint. */
    public void setNetworkErrorText(String text) {
        // The text also goes into the text view at once, without changing what is visible.
        this.networkErrorText = text;
        textView.setText(text);
    }

    /**
     * Shows the error text in place of the content; the title bar stays.
     */
    public void setTextHint(View contentView, View titleBar) {
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
        if (titleBar != null) {
            titleBar.setVisibility(VISIBLE);
        }
        // Falls back to the current tip text when no network error text was set.
        showTips(networkErrorText != null ? networkErrorText : textView.getText().toString(),
                R.drawable.saturn__alert_wifi);
    }
}
