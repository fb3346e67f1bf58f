/*
 * Callback for a third-party ad load, generic over the loaded data type D; both methods carry an
 * id string beside the result.
 */
package result;

/**
 * Told how one third-party ad load ended: its data with the tracking id it came with, or the
 * error and the id of the ad that failed.
 */
public interface AdLoadCallback<D> {

    void onError(Throwable ex, String adId);

    void onSuccess(D data, String trackingId);
}
