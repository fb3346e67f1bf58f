/*
 * Receives AMap location callbacks for one locateWithTimeout call and reports back through the
 * shared single-slot arrays and the latch. A usable fix is stored in results[0]. Error code 12
 * ends the attempt with a toast. Any other failure restarts the client, up to five times, with
 * requests at least 1100 ms apart. Every ending path clears clients[0], stops the client and
 * counts the latch down, so the waiting thread resumes.
 */
package locator;

import app.util.Logger2;

import cn.callalin.android.core.location.LocateResult;

import app.calmetec.util.ToastUtils;

import cn.callalin.android.core.utils.MiscUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import java.util.concurrent.CountDownLatch;

public class AmapLocationCallback implements AMapLocationListener {

    public final AmapLocator locator;
    public final AMapLocationClient[] clients;
    public final AMapLocationClient client;
    public final CountDownLatch latch;
    public final LocateResult[] results;
    /**
     * Counts failed callbacks that led to a restart. The check below allows five retries, so at
     * most six requests are made before giving up.
     */
    public long retryCount = 0;
    /**
     * Stays 0 until the first restart, so the first retry never sleeps.
     */
    public long lastRequestTime = 0;

    public AmapLocationCallback(AmapLocator locator,
                                AMapLocationClient[] clients,
                                AMapLocationClient client,
                                CountDownLatch latch,
                                LocateResult[] results) {
        this.locator = locator;
        this.clients = clients;
        this.client = client;
        this.latch = latch;
        this.results = results;
    }

    private void stopLocating() {
        // Clearing the shared slot tells locateWithTimeout's finally block that this client is
        // already stopped.
        clients[0] = null;
        client.stopLocation();
        latch.countDown();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LocateResult locateResult = AmapLocator.convertLocation(this.locator, aMapLocation);
        if (locateResult != null) {
            results[0] = locateResult;
            stopLocating();
        } else {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 12) {
                ToastUtils.showToast(locator.getProviderName() + "-用户禁止");
                stopLocating();
            } else {
                Logger2.i(AmapLocator.TAG, locator.getProviderName() + "retry............" + retryCount);
                if (retryCount < 5) {
                    // 两次定位请求至少间隔1100ms
                    retryCount += 1;
                    long now = System.currentTimeMillis();
                    // Example: a restart 300 ms after the previous one gives delta 800, so the
                    // thread sleeps 800 ms first.
                    long delta = 1100 - (now - lastRequestTime);
                    if (delta > 0) {
                        MiscUtils.sleep(delta);
                    }
                    lastRequestTime = now;
                    client.startLocation();
                } else {
                    stopLocating();
                }
            }
        }
    }
}
