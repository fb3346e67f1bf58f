/*
 * Shows the rule statistics after loading: the list becomes visible and the adapter redraws. The
 * page's more button appears only when the rule list has more than three entries.
 */
package cn.callalin.calmetec.activities;

import android.view.View;

/**
 * Shows the loaded rule statistics on the UI thread; the "more" button only when there are more
 * than three rules.
 */
final class ShowRulesRunnable implements Runnable {

    private final CalmetecAddressInfoActivity.LoadRulesTask task;
    private final CalmetecAddressInfoActivity activity;

    ShowRulesRunnable(CalmetecAddressInfoActivity.LoadRulesTask task, CalmetecAddressInfoActivity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The task can finish after the user has left the page, so a finishing activity's views
        // are not touched.
        if (activity.isFinishing()) {
            return;
        }
        activity.listView.setVisibility(View.VISIBLE);
        // With 4 rules the button is visible; with 3 or fewer it is gone.
        activity.moreButton.setVisibility(activity.rules.size() > 3 ? View.VISIBLE : View.GONE);
        activity.ruleAdapter.notifyDataSetChanged();
    }
}
