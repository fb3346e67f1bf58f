/*
 * Keeps, per car number, a start time and a list of step lines in two maps. Every method is
 * synchronized on the single instance, so the two maps change together.
 */
package tracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.Logger2;

/**
 * Traces the violation queries under way, one a car: the steps logged while a car's query runs
 * are written out, with how long it took, when it ends.
 */
public class WeizhangTracker {
    private static final String TAG = "WeizhangTracker";
    private static final WeizhangTracker INSTANCE = new WeizhangTracker();

    private final Map<String, Long> startTimes = new LinkedHashMap<>();
    private final Map<String, List<String>> lines = new LinkedHashMap<>();

    public static WeizhangTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void beginQuery(String carNo) {
        // Beginning a car that is already under way restarts its clock and drops its earlier
        // steps.
        startTimes.put(carNo, System.currentTimeMillis());
        lines.put(carNo, new ArrayList<String>());
    }

    /** Adds a step to every query under way. */
    public synchronized void log(String tag, String message) {
        // Steps carry no car number, so each query running at the time records every step.
        for (List<String> trace : lines.values()) {
            trace.add(tag + ": " + message);
        }
    }

    public synchronized void endQuery(String carNo) {
        Long start = startTimes.remove(carNo);
        List<String> trace = lines.remove(carNo);
        // A car never begun, or already ended, logs nothing.
        if (start == null) {
            return;
        }
        Logger2.d(TAG, "query " + carNo + " took " + (System.currentTimeMillis() - start) + "ms: " + trace);
    }
}
