/*
 * Binds CallalinConfig to the application at process start, then calls initCore before initExtras,
 * both empty here for subclasses to fill, and hands out the single PageNavigator instance.
 */
package cn.callalin.android.core.config;

import android.app.Application;

import cn.callalin.android.core.activity.PageNavigator;

/**
 * Application base: binds {@link CallalinConfig} to the process, then runs the app's
 * initialisation in two steps.
 */
public class CallalinApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Binding first lets both init steps use CallalinConfig's context, executor and broadcast
        // manager.
        CallalinConfig.init(this);
        initCore();
        initExtras();
    }

    /** Initialises the framework pieces every screen needs. */
    protected void initCore() {
    }

    /** Initialises the app's own modules. */
    protected void initExtras() {
    }

    /** The navigator that routes the app's page URLs to their screens. */
    public PageNavigator getPageNavigator() {
        return PageNavigator.getInstance();
    }
}
