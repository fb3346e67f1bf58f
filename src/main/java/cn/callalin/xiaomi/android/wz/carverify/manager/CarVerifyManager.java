/*
 * Talks to the verification service for the logged-in user through BaseApi's HTTP helpers. Work
 * always runs off the main thread via AppConfig.execute, and answers always come on the main
 * thread through one shared Handler. loadCarVerifyData fetches the user's verifications, splits
 * the locally saved cars into sent and not sent, and on success remembers the fetched list for the
 * cached getters. submit posts one car and returns the server's copy without touching that cache.
 * There is one instance, reached through getInstance.
 */
package cn.callalin.xiaomi.android.wz.carverify.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.ui.framework.http.callback.HostCallback;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.carverify.model.CarVerifyHomeModel;
import cn.callalin.xiaomi.android.wz.carverify.model.CarVerifyResponseModel;

/**
 * The logged-in user's car verifications on the server: loads them (keeping the last list), and
 * sends a car for verification. Callbacks come on the main thread.
 */
public class CarVerifyManager extends BaseApi {

    private static final CarVerifyManager INSTANCE = new CarVerifyManager();

    /**
     * Bound to the main looper so posted callbacks run where views may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced only after a successful load, so a failed load keeps the previous list; it starts
     * empty.
     */
    private List<CarVerifyResponseModel> verifiedCars = new ArrayList<CarVerifyResponseModel>();

    public static CarVerifyManager getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getApiHost() {
        return "http://weizhang.api.example";
    }

    @Override
    protected String getSignKey() {
        return "";
    }

    public List<CarVerifyResponseModel> getCachedVerifiedCars() {
        // Returns the stored list itself, not a copy.
        return verifiedCars;
    }

    public int getVerifiedCarCount() {
        return verifiedCars.size();
    }

    private static String userId() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user == null ? "" : user.getCallalinId();
    }

    /** The user's verifications, and the saved cars not sent yet. */
    public void loadCarVerifyData(final HostCallback callback) {
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the worker thread. Any exception from here on, whether network or
                    // parsing, ends in onApiFailure wrapped in a RequestException.
                    List<CarVerifyResponseModel> loaded = httpGetDataList(
                            "/api/open/car-verify/list.htm?userId=" + userId(), CarVerifyResponseModel.class);
                    final CarVerifyHomeModel model = new CarVerifyHomeModel();
                    model.setVerifiedCars(loaded);
                    List<VehicleEntity> notSent = new ArrayList<VehicleEntity>();
                    // A saved car counts as sent when any fetched verification has the same plate;
                    // car type is not compared. For example, saved plates A and B against fetched
                    // A leave only B in the not-sent list.
                    for (VehicleEntity vehicle : VehicleStore.getAllVehicles()) {
                        boolean sent = false;
                        for (CarVerifyResponseModel car : loaded) {
                            // Keeps scanning after a match; the result is the same, but the work
                            // grows with both list sizes.
                            sent |= vehicle.getCarno().equals(car.getCarno());
                        }
                        if (!sent) {
                            notSent.add(vehicle);
                        }
                    }
                    model.setCars(notSent);
                    // Assigned on the worker thread before the callback is posted, so the callback
                    // already sees the new cache.
                    verifiedCars = loaded;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onApiSuccess(model);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onApiFailure(new RequestException(e));
                        }
                    });
                }
            }
        });
    }

    /** Sends the car for verification; the answer is the verification as the server keeps it. */
    public void submit(final CarVerifyResponseModel car, final HostCallback callback) {
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The photo goes as an empty value when the model has none, and the server's
                    // answer is parsed back into a model.
                    final CarVerifyResponseModel sent = httpPost("/api/open/car-verify/submit.htm", Arrays.asList(
                            new NameValuePair("userId", userId()),
                            new NameValuePair("carno", car.getCarno()),
                            new NameValuePair("ownerName", car.getOwnerName()),
                            new NameValuePair("licensePhoto", car.getLicensePhoto() == null ? "" : car.getLicensePhoto())))
                            .getData(CarVerifyResponseModel.class);
                    // The cached verified list is not updated here; a later load refreshes it.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onApiSuccess(sent);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onApiFailure(new RequestException(e));
                        }
                    });
                }
            }
        });
    }
}
