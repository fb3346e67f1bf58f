/*
 * Runnable for the using-car screen. It reads a stored preference, then posts through ThreadUtils
 * either to restore the saved car from its url arguments or to load the guide with no car.
 */
package cn.callalin.android.qichetoutiao.lib.home;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.Preferences;

import app.util.ThreadUtils;

/**
 * Reads the car chosen before and shows it (which loads the guide), or loads the guide without a
 * car.
 */
class UsingCarInitTask implements Runnable {
    private final UsingCarActivity activity;

    UsingCarInitTask(UsingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The preference is read directly in run, before posting; only the screen update is
        // posted.
        final String arguments = Preferences.getValue("toutiao__car_manual_url_arguments");
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // The activity may have finished between the read and the posted run, in which
                // case nothing is shown.
                if (activity.isFinishing()) {
                    return;
                }
                // Any value that isNotEmpty rejects falls back to loadData, as if no car had been
                // chosen.
                if (StringUtils.isNotEmpty(arguments)) {
                    activity.showCarFromUrl(arguments);
                } else {
                    activity.loadData();
                }
            }
        });
    }
}
