/*
 * The two ways a third-party item's config can say it is shown.
 */
package cn.callalin.android.sdk.priv.item.third.config;

/**
 * How a third-party ad item is shown, as its config reports it.
 */
public enum ConfigType {
    startUpFlowToBanner,
    reforge
}
