/*
 * Hosts a Fragment named by class in the launching Intent under a title bar. The bar's back arrow
 * closes the page and its centre shows the passed state name. The fragment is built by reflection
 * and given the passed bundle. Once the bar is set up, onNavigationBarReady lets subclasses add to
 * it, and startFragment builds the launch Intent.
 */
package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.utils.LogUtils;

/**
 * 带标题栏的Fragment容器页面
 */
public class FragmentTitleContainerActivity extends SaturnActivity {
    
    private String stateName;
    private NavigationBarLayout navigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_fragment_title_container);
        Intent intent = getIntent();
        String fragment = intent.getStringExtra("__fragment__");
        this.stateName = intent.getStringExtra("__state_name__");
        try {
            Fragment f = (Fragment) Class.forName(fragment).newInstance();
            f.setArguments(getIntent().getBundleExtra("__bundle__"));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, f)
                    .commit();
        } catch (Exception e) {
            LogUtils.e(e);
            ToastUtils.showToast(e.getMessage());
            // finish does not end this method, so the title bar is still set up after a failed
            // fragment load.
            finish();
        }
        navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title text is stateName exactly as passed, which may be null.
        navigationBar.getCenterPanel().addView(navigationBar.createTextView(stateName, getResources().getColor(R.color.core__title_bar_text_color)));
        // The hook runs last, so subclasses see the bar with its back button and title already in
        // place.
        onNavigationBarReady(navigationBar);
    }

    /**
     * 供子类定制标题栏
     */
    protected void onNavigationBarReady(NavigationBarLayout navigationBarLayout) {

    }

    public static void startFragment(Activity activity, Class<? extends Fragment> clazz, String stateName, Bundle bundle) {
        // Falls back only to the current activity, and with no activity nothing starts. No
        // NEW_TASK flag is added because the context is always an Activity.
        if (activity == null) {
            activity = AppConfig.getCurrentActivity();
        }
        if (activity != null) {
            Intent intent = new Intent(activity, FragmentTitleContainerActivity.class);
            intent.putExtra("__bundle__", bundle);
            intent.putExtra("__fragment__", clazz.getName());
            intent.putExtra("__state_name__", stateName);
            activity.startActivity(intent);
        }
    }

    public static void startFragment(Activity activity, Class<? extends Fragment> fragment, String stateName) {
        startFragment(activity, fragment, stateName, null);
    }

    @Override
    public String getStatName() {
        // Null when no state name was passed, since no default is applied here.
        return this.stateName;
    }
}
