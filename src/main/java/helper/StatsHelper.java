/*
 * Records the start of a violation query with the event tracker that belongs to its type.
 */
package helper;

import app.calmetec.util.EventTracker;

/**
 * Counts the start of a violation query by its kind.
 */
public class StatsHelper {
    /** A query the service makes in steps, city by city. */
    public static final int QUERY_STEP = 1;
    /** A query through the 122 site with the user's 122 login. */
    public static final int QUERY_122 = 2;

    /**
     * Types other than QUERY_122 and QUERY_STEP record nothing.
     */
    public static void record(int queryType) {
        if (queryType == QUERY_122) {
            EventTracker.Query122FlowEvents.queryStart();
        } else if (queryType == QUERY_STEP) {
            EventTracker.SingleQueryFlowEvents.queryStart();
        }
    }
}
