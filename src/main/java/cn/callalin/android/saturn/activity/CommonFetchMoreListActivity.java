/*
 * Hosts a single fetch-more list under a navigation bar whose title comes from the caller. There
 * are two entry paths. In the first, an intent carries the title and an argument bundle built by a
 * controller, and a fresh CommonFetchMoreFragment is built from that bundle. In the second, a
 * "__box_key__" extra names an entry in FetchMoreArgsCache that holds the title, a ready
 * controller and an optional right-side view. An empty title in either path shows a toast and
 * finishes. A cached entry is removed only when the page finishes for good.
 */
package cn.callalin.android.saturn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.fragment.CommonFetchMoreFragment;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.utils.FetchMoreArgsCache;

/**
 * 0、跳转到通用的可加载更多的列表（CommonFetchMoreController）
 */
public class CommonFetchMoreListActivity extends SaturnActivity {


    private NavigationBarLayout navigationBar;

    private String boxKey;

    /**
     * 启动通用列表
     */
    public static <T, V extends View> void startWithController(Context context, String title, CommonFetchMoreController<T, V> controller) {
        Intent intent = new Intent(context, CommonFetchMoreListActivity.class);
        intent.putExtra("__title__", title);
        intent.putExtra("__arguments__", controller.buildArguments());
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.saturn__activity_common_message_list);
        // Runs before loading because both load paths set the navigation bar title.
        initViews();

        boxKey = getIntent().getStringExtra("__box_key__");
        if (boxKey == null) {
            loadFromIntent();
        } else {
            loadFromBoxKey();
        }
    }


    /**
     * The cached array holds the title at index 0, the controller at index 1, and an optional view
     * for the right panel at index 2.
     */
    private void loadFromBoxKey() {
        Object[] arguments = FetchMoreArgsCache.get(boxKey);
        String title = (String) arguments[0];
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showToast("标题不能为空");
            finish();

        } else {
            navigationBar.setTitle(title);

            FragmentManager fragmentManager = getSupportFragmentManager();
            CommonFetchMoreController controller = (CommonFetchMoreController) arguments[1];
            fragmentManager.beginTransaction().replace(R.id.container, controller.getFragment()).commit();

            // The view is optional, so the array may hold only two entries.
            if (arguments.length >= 3) {
                View view = (View) arguments[2];
                if (view != null) {
                    navigationBar.getRightPanel().addView(view);
                }
            }
        }
    }


    private void initViews() {
        navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void loadFromIntent() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("__title__");
        if (StringUtils.isEmpty(title)) {
            ToastUtils.showToast("标题不能为空");
            finish();

        } else {
            // The bundle goes to the new fragment unchanged, so the fragment rebuilds the list
            // from it.
            Bundle arguments = intent.getBundleExtra("__arguments__");

            navigationBar.setTitle(title);

            CommonFetchMoreFragment fragment = new CommonFetchMoreFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreated page reads its entry again; a closed one no longer needs it.
        if (boxKey != null && isFinishing()) {
            FetchMoreArgsCache.remove(boxKey);
        }
    }

    @Override
    public String getStatName() {
        return "通用列表Activity";
    }
}
