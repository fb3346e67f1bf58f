/*
 * A cancelable dialog built from a fixed layout, with two modes. showLoading puts up a spinner
 * with a message. showTips swaps the spinner for an icon and schedules the dialog to close after
 * TIPS_DURATION. showFailure and showNetworkError are showTips with the failure icon, and the
 * latter also uses a fixed message.
 */
package cn.callalin.android.saturn.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.saturn.R;

/**
 * A small dialog over a page: a spinner with a message while something runs, then a tip with an
 * icon (success, failure) that closes by itself.
 */
public class LoadingDialog extends Dialog {
    /** How long a tip stays before the dialog closes. */
    static final long TIPS_DURATION = 1500;

    private final View progress;
    private final ImageView icon;
    private final TextView message;

    public LoadingDialog(Context context) {
        super(context, R.style.saturn__loading_dialog);
        setContentView(R.layout.saturn__widget_loading_dialog);
        progress = findViewById(R.id.saturn__loading_dialog_progress);
        icon = (ImageView) findViewById(R.id.saturn__loading_dialog_icon);
        message = (TextView) findViewById(R.id.saturn__loading_dialog_message);
        // The user can close the dialog with the back key, which is why the delayed close checks
        // isShowing first.
        setCancelable(true);
    }

    public void showLoading(String text) {
        progress.setVisibility(View.VISIBLE);
        icon.setVisibility(View.GONE);
        message.setText(text);
        show();
    }

    /** Shows the text with the icon, then closes. */
    public void showTips(String text, int iconRes) {
        progress.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(iconRes);
        message.setText(text);
        show();
        // The close is posted through HandlerUtils with a delay of TIPS_DURATION (1500), and it
        // only dismisses a dialog that is still up, e.g. one the user has not already cancelled.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, TIPS_DURATION);
    }

    public void showFailure(String text) {
        showTips(text, R.drawable.saturn__widget_tips_dialog_fail_icon);
    }

    public void showNetworkError() {
        showFailure("网络异常，请重试");
    }
}
