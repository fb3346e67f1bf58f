/*
 * Host-implemented callback that returns the currently selected CityInfo whenever the community
 * asks for it.
 */
package cn.callalin.android.saturn.sdk.provider;

import cn.callalin.android.saturn.sdk.model.CityInfo;

/**
 * Hands the community the city the host app has selected.
 */
public interface CityProvider {
    CityInfo getCityInfo();
}
