/*
 * Fills the violation detail page. On a worker thread it looks up the stored car for the page's
 * vehicle city and fetches the place statistics for the record's token. The result then goes to
 * show() on the main thread, which either fills the counts, percentages and violation type list or
 * shows the no-network state. The loading and refreshing state is always cleared, even when the
 * page is closing or the fetch failed.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;

import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.data.ViolationStatistics;
import cn.callalin.android.weizhanglib.service.PlaceService;
import cn.callalin.xiaomi.android.wz.adapter.ViolationTypeAdapter;

/**
 * Loads, off the main thread, the car and what happened at the violation's place, then shows the
 * place's figures (or the no-network state) on the violation page.
 */
final class LoadViolationTask implements Runnable {

    private final ViolationInfoActivity activity;

    LoadViolationTask(ViolationInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no vehicle city, the car lookup is skipped and the statistics request gets null for
        // both the city code and the car number.
        if (activity.vehicleCity != null) {
            activity.vehicle = VehicleStore.findVehicle(activity.vehicleCity.getCarno(), activity.vehicleCity.getCarType());
        }
        ViolationStatistics statistics;
        try {
            statistics = PlaceService.getStatistics(activity.weizhangRecord.getToken(),
                    activity.vehicleCity == null ? null : activity.vehicleCity.getCityCode(),
                    activity.vehicleCity == null ? null : activity.vehicleCity.getCarno());
        } catch (Exception e) {
            statistics = null;
        }
        // A final copy is needed because the anonymous Runnable can only capture effectively final
        // locals, and statistics is assigned in two branches.
        final ViolationStatistics loaded = statistics;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show(loaded);
            }
        });
    }

    /**
     * Runs on the main thread. A null statistics object means the fetch threw.
     */
    private void show(ViolationStatistics statistics) {
        // Clears the spinner and the refreshing flag before the finishing check, so a later
        // refresh is not blocked even if this result is thrown away.
        activity.hideLoading();
        activity.refreshing = false;
        if (activity.isFinishing()) {
            return;
        }
        if (statistics == null) {
            activity.showNoNetState();
            return;
        }
        activity.cityData = statistics;
        activity.myCountText.setText(String.valueOf(statistics.getMyCount()));
        activity.cheyouCountText.setText(String.valueOf(statistics.getCheyouCount()));
        activity.myPercentText.setText(statistics.getMyPercent());
        activity.cheyouPercentText.setText(statistics.getCheyouPercent());
        activity.violationTypes = statistics.getTypes();
        // A new adapter is built on every successful load instead of updating the old one, because
        // violationTypes is replaced with the new list.
        activity.violationTypeAdapter = new ViolationTypeAdapter(activity, activity.violationTypes);
        activity.violationTypeList.setAdapter(activity.violationTypeAdapter);
        // The more button appears only when there are more than three types; for example, 4 types
        // show it and 3 hide it.
        activity.moreButton.setVisibility(activity.violationTypes.size() > 3 ? View.VISIBLE : View.GONE);
        activity.noDataView.setVisibility(activity.violationTypes.isEmpty() ? View.VISIBLE : View.GONE);
        activity.showStatsTable();
    }
}
