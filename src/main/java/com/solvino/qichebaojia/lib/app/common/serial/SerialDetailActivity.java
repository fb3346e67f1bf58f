/*
 * Static launcher for a serial page that is named by a class-name string rather than a class
 * reference. It always sends the id with EXTRA_IS_MC_ID set to true. Both overloads share the null
 * checks and the choice between a plain start and a start for a result.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

/**
 * 车系详情：the serial page of the car prices module (cn.callalin.bitauto.carserial.SerialActivity),
 * which takes the library's serial id when its "is_mc_id" extra is true.
 */
public class SerialDetailActivity {
    /**
     * setClassName resolves SERIAL_PAGE inside the calling context's package, and the page reads
     * these two extra keys.
     */
    static final String SERIAL_PAGE = "cn.callalin.bitauto.carserial.SerialActivity";
    static final String EXTRA_SERIAL_ID = "serial_id";
    static final String EXTRA_IS_MC_ID = "is_mc_id";

    private SerialDetailActivity() {
    }

    /**
     * A requestCode above 0 from an Activity waits for the page's result; a context that is no
     * Activity starts it in a new task.
     */
    public static void launch(Context context, SerialEntity serial, int requestCode) {
        // A null context or serial returns without starting anything.
        if (context == null || serial == null) {
            return;
        }
        launch(context, serial.getId(), requestCode);
    }

    /**
     * The serial of this library id.
     */
    public static void launch(Context context, long serialId, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, SERIAL_PAGE);
        // The long id is narrowed to int, so ids above Integer.MAX_VALUE wrap to a different
        // value.
        intent.putExtra(EXTRA_SERIAL_ID, (int) serialId);
        intent.putExtra(EXTRA_IS_MC_ID, true);
        // Only an Activity can start for a result. With requestCode 0, as CompeteSerialActivity
        // passes, the page is just started. A non-Activity context ignores requestCode and adds
        // FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
