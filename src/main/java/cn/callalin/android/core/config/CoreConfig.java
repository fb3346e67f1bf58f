package cn.callalin.android.core.config;

/**
 * The name part of the app calls {@link CallalinConfig} by.
 */
public class CoreConfig extends CallalinConfig {
}
