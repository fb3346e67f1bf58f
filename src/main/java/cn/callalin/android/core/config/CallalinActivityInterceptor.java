/*
 * Holds the framework steps an activity runs along its life, for activities that forward their
 * lifecycle calls here. Create binds CallalinConfig to the application, runs ViewInjector on the
 * activity and starts statistics. Resume and pause go to a StatInterceptor built from the same
 * activity and name provider. The start, restart, stop and destroy calls do nothing, so forwarding
 * them is optional.
 */
package cn.callalin.android.core.config;

import android.app.Activity;
import android.os.Bundle;

import cn.callalin.android.core.annotation.ViewInjector;
import cn.callalin.android.core.stat.StatInterceptor;

/**
 * What the framework does along an activity's life, for {@link CallalinActivity} and for
 * activities with another base that forward their lifecycle to it: binds the framework to the
 * application and applies the view-injection annotations on create, and counts the time the page
 * is shown under its statistics name.
 */
public class CallalinActivityInterceptor {
    private final Activity activity;
    private final StatInterceptor statInterceptor;

    public CallalinActivityInterceptor(Activity activity, StatNameProvider statNameProvider) {
        this.activity = activity;
        this.statInterceptor = new StatInterceptor(activity, statNameProvider);
    }

    /** Called after the activity's super.onCreate. */
    public void onCreate(Bundle savedInstanceState) {
        // Binding here covers an activity whose application did not initialise the framework; a
        // repeat binding to the same application returns at once.
        CallalinConfig.init(activity.getApplication());
        ViewInjector.inject(activity);
        statInterceptor.onCreate(savedInstanceState);
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
        statInterceptor.onResume();
    }

    public void onPause() {
        statInterceptor.onPause();
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
