package cn.callalin.android.sdk.advert.ad;

/**
 * Marker of a view config that AdOptions carries to the ad item views.
 */
public interface UIConfig {
}
