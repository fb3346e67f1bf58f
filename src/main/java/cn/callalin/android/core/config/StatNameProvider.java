/*
 * Supplies the page name that the statistics calls report start and end under.
 */
package cn.callalin.android.core.config;

/**
 * A page that names itself for statistics.
 */
public interface StatNameProvider {
    String getStatName();
}
