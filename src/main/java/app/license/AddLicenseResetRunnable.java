/*
 * Runnable that calls the static AddDriverLicenseActivity.reset on the activity it was built with,
 * so a reset can be posted to run later.
 */
package app.license;

import cn.callalin.calmetec.weizhang.activity.AddDriverLicenseActivity;

public class AddLicenseResetRunnable implements Runnable {
    public final AddDriverLicenseActivity activity;

    public AddLicenseResetRunnable(AddDriverLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AddDriverLicenseActivity.reset(activity);
    }
}
