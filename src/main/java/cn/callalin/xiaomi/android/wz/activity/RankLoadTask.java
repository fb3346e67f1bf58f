/*
 * Loads the city's violation spot ranks on a worker thread and shows them on the main thread. The
 * result refills the activity's entities list in place, attaches or refreshes the list adapter,
 * clears the map, and recenters it on the first city. A failed fetch shows the no-network view
 * instead.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;

import java.util.List;

import cn.callalin.android.weizhanglib.entity.CityRankEntity;
import cn.callalin.android.weizhanglib.service.RankService;
import cn.callalin.xiaomi.android.wz.adapter.CityRankAdapter;
import cn.callalin.xiaomi.android.wz.config.WzConfig;

/**
 * Loads the city's violation spots off the main thread, then lists them and marks them on the map
 * (or shows the no-network state).
 */
final class RankLoadTask implements Runnable {

    private final RankCityActivity activity;

    RankLoadTask(RankCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null result means the fetch threw, and show() turns that into the no-network view.
        List<CityRankEntity> loaded;
        try {
            loaded = RankService.getPlaceRanks(WzConfig.cityCode);
        } catch (Exception e) {
            loaded = null;
        }
        final List<CityRankEntity> ranks = loaded;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show(ranks);
            }
        });
    }

    private void show(List<CityRankEntity> ranks) {
        // Spinner and refresh flags are cleared before the destroyed check, so they are reset even
        // when the result is discarded.
        activity.hideLoading();
        activity.refreshing = false;
        activity.refreshRequested = false;
        if (activity.destroyed) {
            return;
        }
        if (ranks == null) {
            activity.noNetView.setVisibility(View.VISIBLE);
            return;
        }
        activity.noNetView.setVisibility(View.GONE);
        // entities is cleared and refilled in place instead of being replaced, because an existing
        // adapter holds this same list and notifyDataSetChanged only works if that list changes.
        activity.entities.clear();
        activity.entities.addAll(ranks);
        if (activity.adapter == null) {
            activity.adapter = new CityRankAdapter(activity, activity.entities);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
        // Clearing the map first removes overlays left from an earlier load before the map is
        // recentered.
        activity.baiduMap.clear();
        activity.centerMapOnFirstCity();
    }
}
