/*
 * Immutable pair of the data one third-party ad load delivered and the tracking id it came with,
 * generic over the data type.
 */
package result;

/**
 * The data a third-party ad load delivered, with its tracking id.
 */
public final class AdResult<D> {
    private final D data;
    private final String trackingId;

    public AdResult(D data, String trackingId) {
        this.data = data;
        this.trackingId = trackingId;
    }

    public D getData() {
        return data;
    }

    public String getTrackingId() {
        return trackingId;
    }
}
