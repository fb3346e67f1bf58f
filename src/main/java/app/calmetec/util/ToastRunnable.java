/*
 * Shows a short, centred toast that uses a custom layout with the given text, built with the
 * app-wide context. It is a Runnable so that ToastUtils can post it through ThreadUtils instead of
 * showing it from whatever thread called.
 */
package app.calmetec.util;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.calmetec.AppResources;

public final class ToastRunnable implements Runnable {
    public final String text;

    public ToastRunnable(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        // The view is inflated with no parent, so the toast itself hosts it.
        View view = View.inflate(CallalinConfig.getContext(), AppResources.layout.saturn__widget_toast_dialog_view, null);
        TextView tipsText = (TextView) view.findViewById(AppResources.ViewIds.tips_text);
        // String.valueOf makes a null text display as "null" instead of throwing.
        tipsText.setText(String.valueOf(text));
        Toast toast = new Toast(CallalinConfig.getContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }
}
