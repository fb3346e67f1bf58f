/*
 * Page change listener that, when a page is selected, binds that page's oil price entry to the
 * activity's price holder; scroll callbacks are ignored.
 */
package app.gasstation;

import android.support.v4.view.ViewPager;

import callback.StationPriceHolder;
import cn.callalin.calmetec.chezhubang.activity.GasStationDetailActivity;

public final class OilPagerPageListener implements ViewPager.OnPageChangeListener {
    public final GasStationDetailActivity activity;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Skips the bind when the gun data or its list is missing or the position is past the end,
        // for example position 3 on a list of 3 entries.
        if (activity.getGunData() == null || activity.getGunData().oilPriceList == null || position >= activity.getGunData().oilPriceList.size()) {
            return;
        }
        StationPriceHolder holder = activity.getPriceHolder();
        if (holder != null) {
            holder.bindOilPrice(activity.getGunData().oilPriceList.get(position));
        }
    }

    public OilPagerPageListener(GasStationDetailActivity activity) {
        this.activity = activity;
    }
}
