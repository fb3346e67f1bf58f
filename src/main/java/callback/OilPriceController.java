/*
 * Ties the refuelling page to the location source and the station API. A location arrives as a
 * message to locationHandler, is stored through LocationManager and triggers refresh. refresh
 * reads the last location and the saved oil number, then runs GasStationApi through ApiExecutor.
 * The request's callbacks drive the activity's loading, list and failure views.
 */
package callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import app.calmetec.util.EventTracker;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.location.LocateResult;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.calmetec.chezhubang.activity.GasStationActivity;
import cn.callalin.calmetec.chezhubang.api.GasStationApi;
import cn.callalin.calmetec.chezhubang.model.GasStationModel;

/**
 * Loads the stations of the refuelling page: near the user's last known place, for the chosen
 * oil. A location that arrives later (a message with a LocateResult to the location handler)
 * reloads them.
 */
public class OilPriceController {

    private final String TAG = "OilPriceController";
    private final GasStationActivity activity;
    /**
     * Bound to the main looper, so the location is stored and the reload starts on the main thread
     * whichever thread sent the message; a message whose obj is not a LocateResult is ignored.
     */
    private final Handler locationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof LocateResult) {
                LocationManager.setLocation((LocateResult) msg.obj);
                refresh();
            }
        }
    };

    public OilPriceController(GasStationActivity activity) {
        this.activity = activity;
    }

    public String getTAG() {
        return TAG;
    }

    public Handler getLocationHandler() {
        return locationHandler;
    }

    /**
     * Reloads the stations; without a known place the page says that locating failed.
     */
    public void refresh() {
        final LocateResult location = LocationManager.getLastLocation();
        if (location == null) {
            EventTracker.RefuelPageEvents.locationFailed();
            activity.showLocationFailed();
            return;
        }
        // The oil number is read once here, so a change made while the request runs applies only
        // to the next refresh.
        final String oilNo = OilTypeCallback.getSelectedOilNo();
        ApiExecutor.execute(new ApiCallback<List<GasStationModel>>() {
            @Override
            public List<GasStationModel> request() throws Exception {
                // Runs in the executor's request step with the coordinates and the oil number
                // captured above.
                return new GasStationApi().getStations(location.getLatitude(), location.getLongitude(), oilNo);
            }

            @Override
            public void onApiStarted() {
                // Loading turned on here is turned off only in onApiFinished.
                activity.showLoading(true);
            }

            @Override
            public void onApiSuccess(List<GasStationModel> data) {
                activity.showStations(data);
            }

            @Override
            public void onApiFailure(Exception exception) {
                activity.showLoadFailed();
            }

            @Override
            public void onApiFinished() {
                activity.showLoading(false);
            }
        });
    }
}
