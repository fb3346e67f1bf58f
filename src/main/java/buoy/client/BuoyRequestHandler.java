/*
 * Holder, never instantiated, for the result code the buoy requests report and the ResultListener
 * they report through; BuoyApiClient always answers with RESULT_BIND_FAILED.
 */
package buoy.client;

/**
 * A request to the game service of the app market.
 */
public final class BuoyRequestHandler {

    /** The service could not be bound. */
    public static final int RESULT_BIND_FAILED = 10;

    private BuoyRequestHandler() {
    }

    /**
     * Told how a request ended: result 0 with the service's JSON answer ({"retCode": n, ...}),
     * or an error result such as {@link #RESULT_BIND_FAILED}.
     */
    public interface ResultListener {
        void onResult(int result, String data);
    }
}
