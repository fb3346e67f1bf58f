/*
 * Static helpers over the community SchoolManager. They read and save the stored school, apply a
 * school (save it, announce the change, report to a callback), build a fixed debug school and
 * write a switch flag to shared preferences.
 */
package school;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.sdk.model.SchoolInfo;

/**
 * The user's driving school, kept where the community's same-school channel keeps it
 * ({@link cn.callalin.android.saturn.newly.channel.manager.SchoolManager}).
 */
public class SchoolManager {

    private static final String KEY_SWITCH_ENABLED = "school_switch_enabled";

    private SchoolManager() {
    }

    public static SchoolInfo getSchool() {
        return cn.callalin.android.saturn.newly.channel.manager.SchoolManager.getStoredSchool();
    }

    public static void saveSchool(SchoolInfo school) {
        cn.callalin.android.saturn.newly.channel.manager.SchoolManager.saveSchool(school);
    }

    /** Makes the school the user's (kept, the pages told of it); a missing school is cancelled. */
    public static void applySchool(Activity activity, SchoolInfo school, SchoolCallback callback) {
        // A null school cancels without touching the stored school. callback must not be null,
        // since both branches call it.
        if (school == null) {
            callback.onCancel();
            return;
        }
        // Saving before notifySchoolChanged means any listener that reads getSchool during the
        // notice already gets the new school.
        saveSchool(school);
        cn.callalin.android.saturn.newly.channel.manager.SchoolManager.notifySchoolChanged(school);
        callback.onSuccess();
    }

    /** The school a debug build applies when one is chosen. */
    public static SchoolInfo getDebugSchool() {
        // Only the code and name are set; the city stays unset.
        SchoolInfo school = new SchoolInfo();
        school.setSchoolCode("1");
        school.setName("测试驾校");
        return school;
    }

    public static void setSchoolSwitchEnabled(boolean enabled) {
        // apply() makes the value visible to later reads of these preferences at once, while the
        // write to disk happens in the background.
        CallalinConfig.getContext().getSharedPreferences("saturn__channel_location", Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_SWITCH_ENABLED, enabled).apply();
    }
}
