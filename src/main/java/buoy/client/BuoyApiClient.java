/*
 * Process-wide singleton through which the buoy asks for its status, its red-dot info, the closing
 * of the big buoy and the opening of the game box. Every request goes through send. send logs the
 * method, the caller's package and the target package from BuoySdkManager. It then calls the
 * listener at once, on the calling thread, with RESULT_BIND_FAILED and null data.
 */
package buoy.client;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import buoy.log.BuoyLog;

/**
 * The buoy's requests to the game service of the app market (or the game box). That service is
 * Huawei's and this app holds no client of it: no service is bound, and each request answers
 * {@link BuoyRequestHandler#RESULT_BIND_FAILED}, as an unbound service does.
 */
public final class BuoyApiClient {

    private static final String TAG = "BuoyApiClient";
    private static final BuoyApiClient INSTANCE = new BuoyApiClient();

    /**
     * Copy-on-write lists accept registration from any thread; the same listener added twice is
     * kept twice.
     */
    private final List<BuoyStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final List<BuoyStateListener> visibilityListeners = new CopyOnWriteArrayList<>();

    private BuoyApiClient() {
    }

    public static BuoyApiClient getInstance() {
        return INSTANCE;
    }

    public void registerListener(BuoyStateListener listener) {
        stateListeners.add(listener);
    }

    public void registerVisibilityListener(BuoyStateListener listener) {
        visibilityListeners.add(listener);
    }

    public void queryBuoyStatus(Context context, BuoyRequestHandler.ResultListener listener,
                                String appId, String cpId, String packageName) {
        send("queryBuoyStatus", listener, packageName);
    }

    public void queryRedInfo(Context context, BuoyRequestHandler.ResultListener listener,
                             String appId, String cpId, String packageName) {
        send("queryRedInfo", listener, packageName);
    }

    public void finishBigBuoyRequest(Context context, BuoyRequestHandler.ResultListener listener,
                                     String appId, String cpId, String packageName) {
        send("finishBigBuoy", listener, packageName);
    }

    public void showGameboxRequest(Context context, BuoyRequestHandler.ResultListener listener, int mode,
                                   String appId, String cpId, String packageName) {
        send("showGamebox", listener, packageName);
    }

    /**
     * A null listener throws NullPointerException here, after the log line has been written.
     */
    private void send(String method, BuoyRequestHandler.ResultListener listener, String packageName) {
        BuoyLog.w(TAG, method + " for " + packageName + ": no game service of "
                + BuoySdkManager.getInstance().getTargetPackage() + " to bind");
        // Callers get the failure synchronously, before the request method returns, not later on
        // another thread.
        listener.onResult(BuoyRequestHandler.RESULT_BIND_FAILED, null);
    }
}
