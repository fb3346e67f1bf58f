/*
 * Settings screen whose seek bar changes screen brightness as it moves and whose other rows each
 * show a toast. The class and field annotations name the layout and views, afterViews then wires
 * the navigation bar and the seek bar, and each @Click method shows one toast.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;
import android.widget.SeekBar;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.core.ui.ToastUtils;

@ContentView(resName = "saturn__activity_setting_config")
public class SettingConfigActivity extends SaturnActivity {

    @ViewById
    private NavigationBarLayout navigationBar;

    @ViewById
    private SeekBar lightSeekBar;

    @AfterViews
    public void afterViews() {
        navigationBar.setTitle("设置");
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        int progress = DisplayUtils.getScreenBrightness();
        // The seek bar holds brightness minus 30, so a brightness of 130 shows as progress 100. A
        // brightness under 30 gives a negative value, which the SeekBar clamps to 0.
        lightSeekBar.setProgress(progress - 30);
        lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Undoes the offset, so the lowest value applied is 30: progress 50 applies
                // brightness 80. That value goes to both this window and the system setting.
                progress += 30;
                DisplayUtils.setWindowBrightness(SettingConfigActivity.this, progress);
                DisplayUtils.setSystemBrightness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                DisplayUtils.setBrightnessAdjusting(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                DisplayUtils.setWindowBrightness(SettingConfigActivity.this, -255);
            }
        });
    }

    @Click
    public void settingMsgPushClicked() {
        ToastUtils.showToast("消息提醒暂未实现");
    }

    @Click
    public void settingShareManageClicked() {
        ToastUtils.showToast("分享管理暂未实现");
    }

    @Click
    public void settingAccountSecurityClicked() {
        ToastUtils.showToast("账号安全暂未实现");
    }

    @Click
    public void settingBlackListClicked() {
        ToastUtils.showToast("黑名单暂未实现");
    }

    @Click
    public void settingCacheClearClicked() {
        ToastUtils.showToast("缓存清理暂未实现");
    }

    @Override
    public String getStatName() {
        return "设置";
    }
}
