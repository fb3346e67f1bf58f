/*
 * Runs one Baidu location request synchronously with a timeout and maps a BDLocation into a
 * LocateResult. locateWithTimeout sets up and starts the client on the ThreadUtils.post thread,
 * then blocks on a latch that BaiduLocationCallback releases. The callback checks fixes through
 * isLocationValid and converts them through convertLocation. Single-element arrays carry the
 * client and the result between these threads.
 */
package locator;

import app.util.Logger2;
import cn.callalin.android.core.utils.StringUtils;
import app.util.ThreadUtils;

import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.WorkerThread;

import cn.callalin.android.core.location.LocateResult;
import locate.LocateClient;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.data.CityData;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BaiduLocator extends LocateClient {

    public static final String TAG = "BaiduLocateClientImpl";

    @Override
    public String getProviderName() {
        return "百度地图";
    }

    /**
     * Static bridges that give BaiduLocationCallback access to the private helpers below.
     */
    public static boolean isLocationValid(BaiduLocator locator, BDLocation bdLocation) {
        return locator.hasValidCoordinates(bdLocation);
    }

    public static LocateResult convertLocation(BaiduLocator locator, BDLocation bdLocation) {
        return locator.buildLocationInfo(bdLocation);
    }

    /**
     * Expects a non-null location, since the callback calls it only after hasValidCoordinates
     * passes. Unlike the AMap conversion, it never returns null.
     */
    private LocateResult buildLocationInfo(BDLocation location) {
        LocateResult locateResult = new LocateResult();
        locateResult.setAddress(location.getAddrStr());
        // 城市名以“直辖县级行政单位”结尾时改用区县名
        if (StringUtils.isNotEmpty(location.getCity()) &&
                location.getCity().endsWith("直辖县级行政单位")) {
            locateResult.setCityName(location.getDistrict());
        } else {
            locateResult.setCityName(location.getCity());
        }

        // The code is looked up from the SDK's city name even when the district replaced it as the
        // city name above.
        locateResult.setCityCode(CityData.getCityCodeByName(location.getCity()));
        locateResult.setDistrict(location.getDistrict());
        locateResult.setLatitude(location.getLatitude());
        locateResult.setLongitude(location.getLongitude());
        locateResult.setProvince(location.getProvince());
        locateResult.setAccuracy(location.getRadius());
        // Takes the time as the SDK's own string, without reformatting.
        locateResult.setTime(location.getTime());

        validateLocation(locateResult);

        return locateResult;
    }

    /**
     * Checks only that both coordinates exceed 1. The location type is not examined here, so an
     * error result is judged by its coordinates alone.
     */
    private boolean hasValidCoordinates(@Nullable BDLocation bdLocation) {
        boolean result = bdLocation != null;
        return result && bdLocation.getLongitude() > 1 && bdLocation.getLatitude() > 1;
    }

    @Nullable
    @Override
    @WorkerThread
    public LocateResult locateWithTimeout(final long timeoutMillis) {
        final CountDownLatch latch = new CountDownLatch(1);
        final LocationClient[] clients = new LocationClient[1];
        final LocateResult[] results = new LocateResult[1];
        ThreadUtils.post(() -> {
            final LocationClient client = new LocationClient(CallalinConfig.getContext());
            clients[0] = client;
            BDAbstractLocationListener listener =
                    new BaiduLocationCallback(this, results, client, clients, latch);
            client.registerLocationListener(listener);
            LocationClientOption option = new LocationClientOption();
            // GPS is off, address text is requested, and coordinates come in the gcj02 system.
            option.setOpenGps(false);
            option.setProdName("sampleapp");
            option.setIsNeedAddress(true);
            option.setCoorType("gcj02");
            client.setLocOption(option);
            // start launches the client and requestLocation asks for a fix. Later retries from the
            // callback reuse this same client.
            client.start();
            client.requestLocation();
        });
        try {
            // Waits until the callback releases the latch or the timeout passes. results[0] stays
            // null if no fix or stop arrived in time.
            latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger2.d(TAG, getProviderName() + " error:" + e);
        } finally {
            // Still set only when the callback has not already stopped the client.
            if (clients[0] != null) {
                clients[0].stop();
            }
        }
        return results[0];
    }
}
