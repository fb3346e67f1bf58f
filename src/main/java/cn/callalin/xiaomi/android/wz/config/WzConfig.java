/*
 * Two process-wide mutable statics; both are null until assigned, and readers see the last value
 * written.
 */
package cn.callalin.xiaomi.android.wz.config;

/**
 * The city the app works for: currentCityCode is the one chosen on the home screen, cityCode the
 * one the ranks are asked for. Both start as the saved city when the app starts.
 */
public class WzConfig {

    public static String currentCityCode;

    public static String cityCode;
}
