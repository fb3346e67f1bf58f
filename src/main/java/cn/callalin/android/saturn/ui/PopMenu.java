/*
 * Keeps the rows added to it. Each showAsWindow lays them out in a new vertical list inside a new
 * focusable popup under the anchor, and dismiss closes the current popup.
 */
package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.saturn.R;

/**
 * A drop-down list of menu rows under a title-bar button.
 */
public class PopMenu {
    private final List<PopMenuItem> items = new ArrayList<>();
    private PopupWindow window;

    public void addMenuItem(PopMenuItem item) {
        items.add(item);
    }

    public void showAsWindow(Activity activity, View anchor) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Closes a popup left from an earlier call, since its rows are about to move into the new
        // one.
        dismiss();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundResource(R.color.saturn__item_background);
        for (PopMenuItem item : items) {
            // A view can have only one parent, and addView throws otherwise, so each row is first
            // taken out of the previous popup's list.
            if (item.getParent() != null) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            content.addView(item);
        }
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Older platform versions only close a popup on an outside touch when it has a background,
        // so a transparent one is set.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
