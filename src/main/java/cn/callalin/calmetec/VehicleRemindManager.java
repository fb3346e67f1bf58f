/*
 * Remembers, per car and per reminder kind, whether the inspection or insurance dot has been
 * dismissed, in one private preferences file. A missing key reads as false, so a car never seen
 * shows both dots; the clear methods write true, and after that the dot stays hidden.
 */
package cn.callalin.calmetec;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The red dots that invite setting a car's inspection and insurance reminders: shown for each car
 * until the user has opened that reminder once.
 */
public class VehicleRemindManager {

    private static final String PREFS_NAME = "vehicle_remind_dots";
    private static final VehicleRemindManager INSTANCE = new VehicleRemindManager();

    /**
     * One shared instance, created when the class loads, so all callers read and write the same
     * flags.
     */
    public static VehicleRemindManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean needShowInspectionDot(String carNo) {
        // For carNo "X123" the key is "inspection_X123"; a null carNo becomes "inspection_null",
        // so all null numbers share one flag.
        return !prefs().getBoolean("inspection_" + carNo, false);
    }

    public boolean needShowInsuranceDot(String carNo) {
        return !prefs().getBoolean("insurance_" + carNo, false);
    }

    public void clearInspectionDot(String carNo) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // following needShowInspectionDot already returns false.
        prefs().edit().putBoolean("inspection_" + carNo, true).apply();
    }

    public void clearInsuranceDot(String carNo) {
        prefs().edit().putBoolean("insurance_" + carNo, true).apply();
    }
}
