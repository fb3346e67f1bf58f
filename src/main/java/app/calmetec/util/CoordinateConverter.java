/*
 * Validates a coordinate pair and wraps it unchanged.
 */
package app.calmetec.util;

import locate.LocateManager;

/**
 * Turns a located longitude/latitude into the GCJ-02 coordinate the map services use. Both
 * location clients already ask for GCJ-02 fixes, so a valid pair passes unchanged; a pair outside
 * the valid ranges (or 0,0, an empty fix) has no coordinate and gives null.
 */
public final class CoordinateConverter {

    private CoordinateConverter() {
    }

    public static LocateManager.Coordinate convert(double longitude, double latitude) {
        // NaN is tested first because every comparison with NaN is false, so the range checks
        // alone would let it through. (116.4, 39.9) passes, while (200, 30) and (0, 0) give null.
        if (Double.isNaN(longitude) || Double.isNaN(latitude)
                || longitude < -180 || longitude > 180 || latitude < -90 || latitude > 90
                || (longitude == 0 && latitude == 0)) {
            return null;
        }
        return new LocateManager.Coordinate(longitude, latitude);
    }
}
