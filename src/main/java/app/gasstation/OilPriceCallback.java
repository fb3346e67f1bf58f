/*
 * Async API callback that loads the gun and price data for the activity's station and then drives
 * the pager. On success it stores the data on the activity and refreshes the pager adapter and tab
 * strip. It then posts SelectOilRunnable to pick the page that matches the activity's oil number,
 * and 1500 ms later posts RegisterPageListenerRunnable to attach a page listener. Failure only
 * shows a toast.
 */
package app.gasstation;

import android.support.v4.view.ViewPager;

import callback.StationPriceHolder;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;
import cn.callalin.calmetec.chezhubang.activity.GasStationDetailActivity;
import cn.callalin.calmetec.chezhubang.model.GasStationModel;
import cn.callalin.calmetec.chezhubang.model.StationGunData;

import app.calmetec.util.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import cn.callalin.android.core.api.async.ApiCallback;

import cn.callalin.calmetec.chezhubang.api.GasStationApi;

import cn.callalin.android.core.utils.CollectionUtils;
import app.util.Logger2;

public final class OilPriceCallback extends ApiCallback<StationGunData> {
    public final GasStationDetailActivity activity;

    /**
     * A null item is passed straight to the holder; nothing happens when the activity has no price
     * holder.
     */
    public final void selectOilItem(@Nullable StationGunData.OilPirceItem item) {
        StationPriceHolder holder = activity.getPriceHolder();
        if (holder != null) {
            holder.bindOilPrice(item);
        }
    }

    @Override
    public void onApiStarted() {
    }

    @Override
    public void onApiSuccess(@Nullable StationGunData data) {
        // The data is stored and the adapters notified before the empty check, so an empty result
        // still clears pages left from an earlier load.
        activity.setGunData(data);
        activity.getPagerAdapter().notifyDataSetChanged();
        PagerSlidingTabStrip tabStrip = activity.getTabStrip();
        if (tabStrip != null) {
            tabStrip.notifyDataSetChanged();
        }
        // The runnables below read the list's first entry, so they are posted only when the list
        // has at least one entry.
        if (activity.getGunData() == null || CollectionUtils.isEmpty(activity.getGunData().oilPriceList)) {
            Logger2.e(activity.getTAG(), "油号列表为空");
            return;
        }
        ViewPager viewPager = activity.getViewPager();
        if (viewPager != null) {
            viewPager.post(new SelectOilRunnable(this));
        }
        viewPager = activity.getViewPager();
        if (viewPager != null) {
            viewPager.postDelayed(new RegisterPageListenerRunnable(this), 1500);
        }
    }

    @Override
    public void onApiFinished() {
    }

    @Override
    public void onApiFailure(@NotNull Exception exception) {
        Intrinsics.checkParameterIsNotNull(exception, "exception");
        ToastUtils.showToast("获取数据失败");
    }

    @Override
    @NotNull
    public StationGunData request() throws Exception {
        GasStationApi api = new GasStationApi();
        GasStationModel model = activity.getGasStationModel();
        // A null model sends a null gas id to the API.
        return api.getStationGunData(model != null ? model.gasId : null);
    }

    public OilPriceCallback(GasStationDetailActivity activity) {
        this.activity = activity;
    }
}
