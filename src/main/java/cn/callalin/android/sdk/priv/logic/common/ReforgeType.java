/*
 * Has one value, marking an item a loader has already rebuilt.
 */
package cn.callalin.android.sdk.priv.logic.common;

/**
 * What a loader did with an ad item: HANDLED items were rebuilt from the loaded data and are not
 * loaded again.
 */
public enum ReforgeType {
    HANDLED
}
