/*
 * begin stores the start time, and endAndLog logs and returns the milliseconds since then. One
 * logger can be begun again for the next step.
 */
package cn.callalin.android.sdk.advert.utils;

/**
 * Measures how long a step of an ad load takes and logs it with the ad space and advert id.
 */
public class TimeLogger {
    private final int adId;
    private final int advertId;
    private long start;

    public TimeLogger() {
        this(0, 0);
    }

    public TimeLogger(int adId, int advertId) {
        this.adId = adId;
        this.advertId = advertId;
    }

    public TimeLogger begin() {
        start = System.currentTimeMillis();
        return this;
    }

    public long endAndLog(String step) {
        // Begun at 1000 ms and ended at 1250 ms, a step logs "cost 250ms". Without begin, start is
        // 0 and the cost is the whole clock value.
        long cost = System.currentTimeMillis() - start;
        AdLogger.d(adId, advertId, step + " cost " + cost + "ms");
        return cost;
    }
}
