/*
 * Runnable that fetches violation statistics for the page's place, then draws the outcome on the
 * UI thread. The token comes from the rank entity when the screen's type is 0, otherwise from its
 * weiZhang record. On failure the no-network view shows; on success it lists the types and sets
 * the more and empty views.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;

import cn.callalin.android.weizhanglib.data.ViolationStatistics;
import cn.callalin.android.weizhanglib.service.PlaceService;
import cn.callalin.xiaomi.android.wz.adapter.ViolationTypeAdapter;
import cn.callalin.xiaomi.android.wz.config.WzConfig;

/**
 * Loads, off the main thread, the kinds of violation at the place the page shows, then lists
 * them (or shows the no-network state).
 */
final class AddressLoadTask implements Runnable {

    private final AddressInfoActivity activity;

    AddressLoadTask(AddressInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String token = activity.type == 0 ? activity.cityRankEntity.getToken() : activity.weiZhang.getToken();
        ViolationStatistics statistics;
        try {
            // Any exception is folded into null, which is shown as the no-network state.
            statistics = PlaceService.getStatistics(token, WzConfig.currentCityCode, null);
        } catch (Exception e) {
            statistics = null;
        }
        final ViolationStatistics loaded = statistics;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show(loaded);
            }
        });
    }

    private void show(ViolationStatistics statistics) {
        // Cleared before the destroyed check, so the flag is reset even when the screen is gone
        // and nothing is drawn.
        activity.refreshing = false;
        if (activity.destroyed) {
            return;
        }
        if (statistics == null) {
            activity.showNoNet();
            return;
        }
        activity.hideNoNet();
        activity.violations = statistics.getTypes();
        activity.violationAdapter = new ViolationTypeAdapter(activity, activity.violations);
        activity.violationListView.setAdapter(activity.violationAdapter);
        // The more button appears only beyond three entries: with 4 types it is visible, with 3 it
        // is gone.
        activity.moreButton.setVisibility(activity.violations.size() > 3 ? View.VISIBLE : View.GONE);
        activity.noDataView.setVisibility(activity.violations.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
