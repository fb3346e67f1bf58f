/*
 * Abstract base for location providers. getInstance picks a concrete locator from app meta-data.
 * requestLocation checks the thread and the timeout before delegating to the subclass's
 * locateWithTimeout, and it toasts success or failure. validateLocation reports which address
 * fields came back filled. Subclasses supply getProviderName and locateWithTimeout, returning null
 * on failure.
 */
package locate;

import cn.callalin.android.core.location.LocateResult;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.AppUtils;
import app.util.Logger2;
import app.util.ThreadUtils;

import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import cn.callalin.android.core.config.CallalinConfig;

import locator.AmapLocator;
import locator.BaiduLocator;

import app.calmetec.util.ToastUtils;

/**
 * 定位客户端基类
 */
public abstract class LocateClient {
    public static final String TAG = "AppLocateClient";

    /**
     * 配置了高德apikey时使用高德定位，否则使用百度定位
     */
    public static LocateClient getInstance() {
        // A new instance is created on every call. A non-empty value under this meta-data key
        // selects AmapLocator; otherwise BaiduLocator is used.
        final String apiKey = AppUtils.getMetaData("com.amap.api.v2.apikey");
        if (StringUtils.isNotEmpty(apiKey)) {
            return new AmapLocator();
        } else {
            return new BaiduLocator();
        }
    }

    public final int maxRetry = 5;
    public final long MIN_INTERVAL = 1100L;
    /**
     * 120000 ms = 120 s, the upper bound that requestLocation enforces on timeoutMillis.
     */
    public final long maxWaitMillis = 120000L;

    /**
     * 请求定位，最多阻塞120秒，必须在非UI线程调用
     *
     * @param timeoutMillis 超时(<= 2min)
     * @return 失败时返回null
     */
    @WorkerThread
    @Nullable
    public final LocateResult requestLocation(long timeoutMillis) {
        // The main thread is refused because locateWithTimeout waits for up to the whole timeout.
        if (ThreadUtils.isMainThread()) {
            throw new RuntimeException("LocationUtils.requestLocation 必须在非UI线程上调用");
        }

        if (timeoutMillis < 0) {
            throw new RuntimeException("等待时长必须在0-120秒之间");
        }

        // A timeout above the cap is fatal in debug builds. In release builds it is clamped
        // instead, e.g. 300000 becomes 120000, so the subclass never receives more than
        // maxWaitMillis.
        if (timeoutMillis > maxWaitMillis) {
            if (CallalinConfig.isDebug()) {
                throw new RuntimeException("等待时长必须在0-120秒之间");
            } else {
                Logger2.e(TAG, "等待时长必须在0-120秒之间,当前等待时长：" + maxWaitMillis);
                timeoutMillis = maxWaitMillis;
            }
        }
        final LocateResult result = locateWithTimeout(timeoutMillis);

        if (CallalinConfig.isDebug()) {
            ThreadUtils.toast("使用" + getProviderName() + "定位");
        }

        if (result != null) {
            Logger2.d(TAG, getProviderName() + "-定位成功");
            ToastUtils.show(getProviderName() + "-定位成功");
        } else {
            Logger2.e(TAG, getProviderName() + "-定位失败");
            ToastUtils.show(getProviderName() + "-定位失败");
        }
        return result;
    }

    /**
     * 获取定位实现的名字
     */
    public abstract String getProviderName();

    /**
     * Builds a five-character mask for province, city name, district, address and city code, with
     * 1 for present and 0 for empty. For example, a result missing only the district gives 11011.
     * That toasts the anomaly, then the mask, then the city name. retLoc must be non-null.
     */
    public void validateLocation(LocateResult retLoc) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringUtils.isEmpty(retLoc.getProvince()) ? "0" : "1");
        sb.append(StringUtils.isEmpty(retLoc.getCityName()) ? "0" : "1");
        sb.append(StringUtils.isEmpty(retLoc.getDistrict()) ? "0" : "1");
        sb.append(StringUtils.isEmpty(retLoc.getAddress()) ? "0" : "1");
        sb.append(StringUtils.isEmpty(retLoc.getCityCode()) ? "0" : "1");
        if ("11111".equals(sb.toString())) {
            ToastUtils.show(getProviderName() + "定位数据正常");
        } else {
            ToastUtils.show(getProviderName() + "定位数据异常");
            ToastUtils.show(getProviderName() + sb.toString());
            if (StringUtils.isNotEmpty(retLoc.getCityName())) {
                ToastUtils.show(getProviderName() + "异常City" + retLoc.getCityName());
            } else if (StringUtils.isNotEmpty(retLoc.getDistrict())) {
                ToastUtils.show(getProviderName() + "异常District" + retLoc.getDistrict());
            }
        }
    }

    /**
     * 在超时时长内等待定位
     *
     * @param waitMillis 超时时长，最长120秒
     * @return 定位结果，失败时为null
     */
    @WorkerThread()
    public abstract LocateResult locateWithTimeout(long waitMillis);
}
