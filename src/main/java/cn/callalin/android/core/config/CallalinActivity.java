/*
 * Forwards create, resume and pause to a CallalinActivityInterceptor, each after the matching
 * super call. After create it applies the subclass's fits-system-windows choice to the layout
 * root. It also offers status bar colour and icon mode setters, which do nothing on older platform
 * versions.
 */
package cn.callalin.android.core.config;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's screens: what {@link CallalinActivityInterceptor} does (the framework bound to
 * the application, the view-injection annotations of cn.callalin.android.core.annotation applied
 * after onCreate, the page counted under its statistics name), and the status bar settings.
 */
public abstract class CallalinActivity extends AppCompatActivity implements StatNameProvider {
    /**
     * The activity passes itself twice, so the statistics name comes from the subclass's
     * getStatName.
     */
    private final CallalinActivityInterceptor interceptor = new CallalinActivityInterceptor(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptor.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        interceptor.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        interceptor.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs in onPostCreate so the layout from setContentView is already the first child of the
        // content frame; with no layout set, nothing is changed.
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(isFitsSystemWindow());
        }
    }

    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    /** 0: light icons for a dark status bar; 1: dark icons for a light one. */
    public void setStatusBarMode(int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Any mode other than 1 clears the flag; e.g. flags 0 with mode 1 gains only the
            // light-status-bar bit, and every other flag keeps its value.
            if (mode == 1) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /** Whether the content keeps clear of the status bar. */
    protected boolean isFitsSystemWindow() {
        return true;
    }
}
