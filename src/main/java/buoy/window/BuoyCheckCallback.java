/*
 * ResultListener for queryBuoyStatus that logs every answer and parses the JSON data on success.
 * On retCode 0 it clears the saved hide event and calls openBuoyBridge, reading the manager's
 * mContext and appInfo at the time the answer arrives.
 */
package buoy.window;

import buoy.client.BuoyRequestHandler;
import buoy.log.BuoyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service's answer whether a hidden buoy shows again: retCode 0 drops the hide event and shows
 * it; any other answer keeps it hidden.
 */
public class BuoyCheckCallback implements BuoyRequestHandler.ResultListener {

    private final FloatWindowManager manager;

    public BuoyCheckCallback(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int result, String data) {
        BuoyLog.i(FloatWindowManager.TAG, "queryBuoyStatus onResult:" + result + ", data:" + data);
        // A non-zero result, such as RESULT_BIND_FAILED, or missing data stops here with only the
        // log line written.
        if (result != 0 || data == null || data.isEmpty()) {
            return;
        }
        try {
            // getInt throws JSONException when retCode is absent or not a number, so such data is
            // only logged as an error.
            if (new JSONObject(data).getInt("retCode") == 0 && manager.mContext != null && manager.appInfo != null) {
                BuoyHideEventStore.getInstance().removeHideEvent(manager.mContext, manager.appInfo);
                manager.openBuoyBridge();
            }
        } catch (JSONException e) {
            BuoyLog.e(FloatWindowManager.TAG, "queryBuoyStatus onResult JSONException");
        }
    }
}
