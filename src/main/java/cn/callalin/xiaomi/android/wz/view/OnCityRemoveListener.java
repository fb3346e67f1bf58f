/*
 * Called by SelectedCityView after the chip has already left its container.
 */
package cn.callalin.xiaomi.android.wz.view;

import cn.callalin.sdk.weizhang.data.City;

/**
 * Told when a chosen city's chip is taken off.
 */
public interface OnCityRemoveListener {

    void onCityRemoved(SelectedCityView view, City city);
}
