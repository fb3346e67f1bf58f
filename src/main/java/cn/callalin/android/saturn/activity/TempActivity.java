/*
 * Debug settings screen that shows the current API host, auth token and debug flag. On the confirm
 * button it writes a non-empty token into ApiConfig.AUTH_TOKEN and closes, but only when the host
 * field is non-empty.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.HostConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.ApiConfig;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.core.ui.ToastUtils;

/**
 * 调试用的设置页面
 */
@ContentView(resName = "saturn__temp_host")
public class TempActivity extends SaturnActivity {

    @ViewById
    private Spinner debug;

    @ViewById
    private EditText hostEdit;

    @ViewById
    private EditText userEdit;


    @ViewById
    private NavigationBarLayout navigationBar;

    @AfterViews
    public void afterViews() {
        hostEdit.setText(HostConfig.getApiHost());
        userEdit.setText(ApiConfig.AUTH_TOKEN);

        navigationBar.setTitle("设置飞机");
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right panel gets the confirm image and saves on click.
        navigationBar.setImage(navigationBar.getRightPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettings();
            }
        }).setImageResource(R.drawable.saturn__selector_generic_ok_bg);

        // Index 0 is "true" and index 1 is "false", matching the selection chosen from
        // AppConfig.isDebug().
        debug.setAdapter(new ArrayAdapter(TempActivity.this,
                android.R.layout.simple_spinner_item,
                new String[] { "true", "false" }));
        debug.setSelection(AppConfig.isDebug() ? 0 : 1);
    }

    /**
     * An empty host shows an error and keeps the page open; an empty token leaves the current
     * AUTH_TOKEN unchanged.
     */
    private void saveSettings() {
        String hostName = hostEdit.getText().toString();
        if (!StringUtils.isEmpty(hostName)) {
            String authToken = userEdit.getText().toString();
            if (StringUtils.isNotEmpty(authToken)) {
                ApiConfig.AUTH_TOKEN = authToken;
            }

            finish();
            ToastUtils.showToast("设置成功");
        } else {
            ToastUtils.showToast("域名不能为空");
        }
    }

    @Override
    public String getStatName() {
        return "调试所用";
    }
}
