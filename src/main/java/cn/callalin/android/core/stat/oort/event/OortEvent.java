/*
 * Builds one event as a JSON object, stores its text through LogDao under the device uuid, and
 * adds its byte size to the unsent total in StatPreferences.
 */
package cn.callalin.android.core.stat.oort.event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import cn.callalin.android.core.StatPreferences;
import cn.callalin.android.core.stat.oort.data.LogDao;
import cn.callalin.android.core.stat.oort.type.LogPriority;
import cn.callalin.android.core.utils.LogUtils;

/**
 * An event log: kept in {@link LogDao} under this device's id, and counted as unsent.
 */
public class OortEvent {

    private OortEvent() {
    }

    public static void onEvent(String eventId, String label, Map<String, ?> properties, long duration) {
        JSONObject json = new JSONObject();
        try {
            json.put("eventId", eventId);
            json.put("label", label);
            if (properties != null) {
                json.put("properties", new JSONObject(properties));
            }
            json.put("duration", duration);
            json.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            // If building the JSON fails, the event is only logged as a warning; nothing is stored
            // and the unsent total is unchanged.
            LogUtils.w("OortEvent", e);
            return;
        }
        long size = LogDao.insert(StatPreferences.getUuid(), json.toString(), LogPriority.NORMAL);
        // The size added is the one LogDao.insert measured, so it matches the size column stored
        // for the row.
        StatPreferences.setUnsentLogSize(StatPreferences.getUnsentLogSize() + size);
    }
}
