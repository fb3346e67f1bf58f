/*
 * Base portrait FragmentActivity that passes each lifecycle callback on to a
 * CallalinActivityInterceptor after the framework's own handling. The activity passes itself
 * twice, as the activity and as the StatNameProvider it implements, so each subclass supplies the
 * name used for statistics.
 */
package cn.callalin.bitauto.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.config.CallalinActivityInterceptor;
import cn.callalin.android.core.config.StatNameProvider;

/**
 * 基础Activity，将生命周期转发给拦截器
 *
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements StatNameProvider {

    CallalinActivityInterceptor callalinActivityInterceptor;

    public BaseFragmentActivity() {
        // Built in the constructor, before onCreate, so the interceptor exists for every lifecycle
        // callback.
        callalinActivityInterceptor = new CallalinActivityInterceptor(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In every override super runs first and the interceptor second, so the interceptor sees
        // the state after the framework step.
        callalinActivityInterceptor.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        callalinActivityInterceptor.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        callalinActivityInterceptor.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        callalinActivityInterceptor.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        callalinActivityInterceptor.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callalinActivityInterceptor.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        callalinActivityInterceptor.onRestart();
    }
}
