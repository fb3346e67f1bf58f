package cn.callalin.android.core.config;

/**
 * The name most of the app calls {@link CallalinConfig} by.
 */
public class AppConfig extends CallalinConfig {
}
