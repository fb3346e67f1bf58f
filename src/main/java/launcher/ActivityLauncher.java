/*
 * Starts the car picker with the intent built from its parameter and unpacks the chosen car from
 * the returned intent.
 */
package launcher;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.select.car.library.AscSelectCarParam;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

/**
 * Opens the car picker for a result and reads the car it hands back (extra "returnResult").
 */
public class ActivityLauncher {

    public static void startForResult(Activity activity, AscSelectCarParam param, int requestCode) {
        activity.startActivityForResult(param.buildIntent(activity), requestCode);
    }

    /** The picked car, or null when nothing was picked. */
    public static ApReturnedResultItem parseResult(Intent data) {
        // A null intent gives null without reading it, and an intent lacking the extra also gives
        // null.
        return data == null ? null : (ApReturnedResultItem) data.getParcelableExtra("returnResult");
    }
}
