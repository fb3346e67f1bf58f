/*
 * Runs one AMap location request synchronously with a timeout and converts the SDK's location into
 * a LocateResult. locateWithTimeout creates the client on the thread used by ThreadUtils.post,
 * then blocks on a latch that AmapLocationCallback counts down. Single-element arrays act as
 * shared cells between the waiting thread, the posted tasks and the callback. The callback
 * converts each fix through convertLocation, which leads to buildLocationInfo and isValidLocation.
 */
package locator;

import cn.callalin.android.core.utils.DateUtils;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AmapLocator extends LocateClient {

    public static final String TAG = "AmapLocateClientImpl";

    /**
     * Returns null for a location that fails isValidLocation or whose looked-up city code is
     * empty, so callers treat both cases as no result.
     */
    @Nullable
    private LocateResult buildLocationInfo(@Nullable AMapLocation location) {
        if (!isValidLocation(location)) {
            return null;
        }
        LocateResult locateResult = new LocateResult();

        locateResult.setAddress(location.getAddress());
        // When the SDK gives no city but does give a district, the district name is used as the
        // city name and for the city code lookup.
        String cityName = location.getCity();
        if (StringUtils.isEmpty(location.getCity()) && StringUtils.isNotEmpty(location.getDistrict())) {
            cityName = location.getDistrict();
        }
        locateResult.setCityName(cityName);
        locateResult.setCityCode(CityData.getCityCodeByName(cityName));
        // When the SDK has no district, it is set to an empty string rather than left unset.
        if (StringUtils.isNotEmpty(location.getDistrict())) {
            locateResult.setDistrict(location.getDistrict());
        } else {
            locateResult.setDistrict("");
        }
        locateResult.setLatitude(location.getLatitude());
        locateResult.setLongitude(location.getLongitude());
        locateResult.setProvince(location.getProvince());
        locateResult.setAccuracy(location.getAccuracy());

        // getTime is epoch milliseconds, which is formatted here as date-time text.
        Date date = new Date(location.getTime());
        locateResult.setTime(DateUtils.format(date, "yyyy-MM-dd HH:mm:ss"));

        validateLocation(locateResult);

        return StringUtils.isEmpty(locateResult.getCityCode()) ? null : locateResult;
    }

    /**
     * Requires error code 0 and both coordinates above 1, so a zero or negative coordinate, such
     * as (0, 0), counts as no fix.
     */
    private boolean isValidLocation(@Nullable AMapLocation location) {
        return location != null &&
                location.getErrorCode() == 0 &&
                location.getLongitude() > 1 &&
                location.getLatitude() > 1;
    }

    @Nullable
    @Override
    @WorkerThread
    public LocateResult locateWithTimeout(final long timeoutMillis) {
        // A count of one means the callback's single countDown releases the wait below.
        final CountDownLatch latch = new CountDownLatch(1);
        final AMapLocationClient[] clients = new AMapLocationClient[1];
        // Keeps the client even after the callback clears clients[0], so the finally block can
        // still destroy it.
        final AMapLocationClient[] created = new AMapLocationClient[1];
        final LocateResult[] results = new LocateResult[1];
        ThreadUtils.post(() -> {
            final AMapLocationClient client = new AMapLocationClient(CallalinConfig.getContext());
            clients[0] = client;
            created[0] = client;
            client.setLocationListener(new AmapLocationCallback(this, clients, client, latch, results));
            AMapLocationClientOption option = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否优先返回GPS定位结果
            option.setGpsFirst(false);
            //设置是否只定位一次
            option.setOnceLocation(true);
            // 设置场景类型，参考AMapLocationClientOption.AMapLocationPurpose
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            // 需要地址
            option.setNeedAddress(true);
            // 地址字语言
            option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
            //给定位客户端对象设置定位参数
            client.setLocationOption(option);
            //启动定位
            client.startLocation();
        });
        try {
            // Returns when the callback counts down or the timeout passes, whichever comes first.
            // The return value of await is ignored, and results[0] stays null on timeout.
            latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger2.d(TAG, getProviderName() + " error:" + e);
        } finally {
            // Still set only if the callback never stopped the client itself, that is, on timeout
            // or interrupt.
            if (clients[0] != null) {
                clients[0].stopLocation();
            }
            // Destruction is posted to the same thread that created the client instead of running
            // on the waiting thread.
            ThreadUtils.post(() -> {
                if (created[0] != null) {
                    created[0].onDestroy();
                    created[0] = null;
                }
            });
        }
        return results[0];
    }

    @Override
    public String getProviderName() {
        return "高德地图";
    }

    /**
     * Static bridge that lets AmapLocationCallback reach the private conversion.
     */
    public static LocateResult convertLocation(AmapLocator locator, AMapLocation aMapLocation) {
        return locator.buildLocationInfo(aMapLocation);
    }
}
