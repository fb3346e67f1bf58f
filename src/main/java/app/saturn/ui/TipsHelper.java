/*
 * Each tip is tagged with its SaturnTipsType, which is how showTips avoids duplicates and hideTips
 * finds the views to remove. Both do nothing while the list has no parent.
 */
package app.saturn.ui;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import tag.school.SaturnTipsType;

/**
 * Shows a tip over a list, in the list's parent (one per type), and takes it away again.
 */
public class TipsHelper {

    private TipsHelper() {
    }

    public static void showTips(View listView, SaturnTipsType type) {
        ViewGroup parent = (ViewGroup) listView.getParent();
        // Showing a type that is already there keeps the first view and adds nothing.
        if (parent == null || parent.findViewWithTag(type) != null) {
            return;
        }
        LoadingDataTipsView tipsView = new LoadingDataTipsView(listView.getContext());
        tipsView.setTag(type);
        // Every tip starts in its loading state whatever its type.
        tipsView.showLoading();
        // Added as the parent's last child at full size; whether it covers the list depends on the
        // parent's layout.
        parent.addView(tipsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void hideTips(View listView, SaturnTipsType[] types) {
        ViewGroup parent = (ViewGroup) listView.getParent();
        if (parent == null) {
            return;
        }
        for (SaturnTipsType type : types) {
            // findViewWithTag searches the parent's whole subtree and returns the first match, so
            // one view per type is removed.
            View tipsView = parent.findViewWithTag(type);
            if (tipsView != null) {
                parent.removeView(tipsView);
            }
        }
    }
}
