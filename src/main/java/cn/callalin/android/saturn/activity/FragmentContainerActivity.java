/*
 * Hosts any Fragment named by class in the launching Intent, without a title bar. onCreate reads
 * the class name, the stat name and the fit-system-window flag. It then instantiates the fragment
 * by reflection, with the passed bundle as arguments, and places it in the container view. The
 * static startFragment overloads build that Intent, filling in defaults for the bundle and the
 * window flag.
 */
package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.utils.LogUtils;

/**
 * Fragment容器页面
 * 该页面不添加NavigationBarLayout
 */
public class FragmentContainerActivity extends SaturnActivity {

    private String stateName;
    /**
     * Returned by isFitsSystemWindow; stays true unless the Intent passes false.
     */
    private boolean fitSystemWindow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String fragment = intent.getStringExtra("__fragment__");
        this.stateName = intent.getStringExtra("__state_name__");
        if (this.stateName == null) {
            this.stateName = "容器页面";
        }
        this.fitSystemWindow = intent.getBooleanExtra("__fit_system_window__", true);
        setContentView(R.layout.saturn__activity_fragment_container);
        try {
            // The class needs a public no-argument constructor. Any failure, including a missing
            // or wrong class name, is logged, shown as a toast and closes the page.
            Fragment f = (Fragment) Class.forName(fragment).newInstance();
            f.setArguments(getIntent().getBundleExtra("__bundle__"));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, f)
                    .commit();
        } catch (Exception e) {
            LogUtils.e(e);
            ToastUtils.showToast(e.getMessage());
            finish();
        }
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return fitSystemWindow;
    }

    public static void startFragment(Context context, Class<? extends Fragment> clazz, String stateName, Bundle bundle, boolean fitSystemWindow) {
        // The context falls back from the argument to the current activity, then to the
        // application context; with none of these, nothing is started.
        if (context == null) {
            context = AppConfig.getCurrentActivity();
        }
        if (context == null) {
            context = AppConfig.getContext();
        }
        if (context != null) {
            Intent intent = new Intent(context, FragmentContainerActivity.class);
            intent.putExtra("__bundle__", bundle);
            intent.putExtra("__fragment__", clazz.getName());
            intent.putExtra("__state_name__", stateName);
            intent.putExtra("__fit_system_window__", fitSystemWindow);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void startFragment(Activity activity, Class<? extends Fragment> clazz, String stateName, Bundle bundle) {
        startFragment(activity, clazz, stateName, bundle, true);
    }

    public static void startFragment(Activity activity, Class<? extends Fragment> fragment, String stateName) {
        startFragment(activity, fragment, stateName, null);
    }

    public static void startFragment(Class<? extends Fragment> fragment, String stateName) {
        // The cast selects the Activity overload, and the null activity is then resolved to the
        // current one.
        startFragment((Activity) null, fragment, stateName,  null);
    }

    @Override
    public String getStatName() {
        return this.stateName == null ? "容器页面" : this.stateName;
    }
}
