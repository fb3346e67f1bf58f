/*
 * Background loader for the traffic office list. It fetches the offices for the activity's city
 * code and stores the result in the activity's single RefreshCallback. It then runs that callback
 * on the main thread, which shows the list or the no-network state.
 */
package cn.callalin.xiaomi.android.wz.activity;

import java.util.List;

import cn.callalin.android.weizhanglib.entity.JiaoguanjuInfoEntity;
import cn.callalin.android.weizhanglib.service.PlaceService;

/**
 * Loads the city's offices off the main thread and hands them to the office screen.
 */
final class LoadTask implements Runnable {

    private final JiaoGuanJuActivity activity;

    LoadTask(JiaoGuanJuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Holds null when the fetch throws, and RefreshCallback reads null as no network. An empty
        // list is different: it is shown as an empty list.
        List<JiaoguanjuInfoEntity> offices;
        try {
            offices = PlaceService.getOffices(activity.cityCode);
        } catch (Exception e) {
            offices = null;
        }
        // Must come before runOnUiThread so that the callback sees this load's result rather than
        // an earlier one.
        activity.refreshCallback.setOffices(offices);
        activity.runOnUiThread(activity.refreshCallback);
    }
}
