/*
 * Runnable that moves the pager, without animation, to the first oil entry whose number equals the
 * activity's current oil number, and binds that entry's price. When no entry matches, it falls
 * back to entry 0 and also stores that entry's number as the activity's oil number. It needs a
 * non-empty list, which the posting callback checks.
 */
package app.gasstation;

import android.support.v4.view.ViewPager;

import kotlin.jvm.internal.Intrinsics;

import app.util.Logger2;

public final class SelectOilRunnable implements Runnable {
    public final OilPriceCallback callback;

    @Override
    public final void run() {
        int i = 0;
        int size = callback.activity.getGunData().oilPriceList.size();
        while (i < size) {
            if (Intrinsics.areEqual(callback.activity.getGunData().oilPriceList.get(i).oilNo, callback.activity.getOilNo())) {
                ViewPager pager = callback.activity.getViewPager();
                if (pager != null) {
                    pager.setCurrentItem(i, false);
                }
                callback.selectOilItem(callback.activity.getGunData().oilPriceList.get(i));
                return;
            }
            i++;
        }
        Logger2.e(callback.activity.getTAG(), "\u672a\u5339\u914d\u5230\u76ee\u6807\u6cb9\u53f7\uff0c\u81ea\u52a8\u9009\u62e9\u7b2c\u4e00\u4e2a");
        // Only this fallback path rewrites the oil number; a match leaves it unchanged.
        callback.activity.setOilNo(callback.activity.getGunData().oilPriceList.get(0).oilNo);
        ViewPager viewPager = callback.activity.getViewPager();
        if (viewPager != null) {
            viewPager.setCurrentItem(0, false);
        }
        callback.selectOilItem(callback.activity.getGunData().oilPriceList.get(0));
    }

    public SelectOilRunnable(OilPriceCallback oilPriceCallback) {
        this.callback = oilPriceCallback;
    }
}
