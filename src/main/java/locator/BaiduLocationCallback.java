/*
 * Receives Baidu location callbacks for one locateWithTimeout call. A fix with valid coordinates
 * is converted and stored in results[0]. Location type 62 ends the attempt with a toast. Any other
 * result re-requests through the same client, up to five retries spaced at least 1100 ms apart.
 * Each ending path clears clients[0], stops the client and releases the latch the caller waits on.
 */
package locator;

import app.util.Logger2;

import cn.callalin.android.core.location.LocateResult;

import app.calmetec.util.ToastUtils;

import cn.callalin.android.core.utils.MiscUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.util.concurrent.CountDownLatch;

public class BaiduLocationCallback extends BDAbstractLocationListener {

    public final BaiduLocator locator;
    public final LocateResult[] results;
    public final LocationClient client;
    public final LocationClient[] clients;
    public final CountDownLatch latch;
    /**
     * Counts re-requests. With the check below, a sixth failure stops without retrying.
     */
    public long retryCount = 0;
    /**
     * Stays 0 before the first retry, so that retry goes out immediately.
     */
    public long lastRequestTime = 0;

    public BaiduLocationCallback(BaiduLocator locator,
                                 LocateResult[] results,
                                 LocationClient client,
                                 LocationClient[] clients,
                                 CountDownLatch latch) {
        this.locator = locator;
        this.results = results;
        this.client = client;
        this.clients = clients;
        this.latch = latch;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Logs the location type, or null when the SDK passes no location.
        Logger2.d(BaiduLocator.TAG, locator.getProviderName() + "onReceiveLocation:"
                + (bdLocation != null ? bdLocation.getLocType() : null));
        if (BaiduLocator.isLocationValid(this.locator, bdLocation)) {
            LocateResult locateResult = BaiduLocator.convertLocation(this.locator, bdLocation);
            results[0] = locateResult;
            stopLocating();
        } else {
            if (bdLocation != null && bdLocation.getLocType() == 62) {
                ToastUtils.showToast(locator.getProviderName() + "-用户禁止");
                stopLocating();
            } else {
                Logger2.i(BaiduLocator.TAG, locator.getProviderName() + "retry............" + retryCount);
                if (retryCount < 5) {
                    // 两次定位请求至少间隔1100ms
                    retryCount += 1;
                    long now = System.currentTimeMillis();
                    // Example: 400 ms since the last request gives delta 700, so the thread sleeps
                    // 700 ms inside the callback.
                    long delta = 1100 - (now - lastRequestTime);
                    if (delta > 0) {
                        MiscUtils.sleep(delta);
                    }
                    lastRequestTime = now;
                    client.requestLocation();
                } else {
                    stopLocating();
                }
            }
        }
    }

    private void stopLocating() {
        // Nulling the slot keeps locateWithTimeout's finally block from stopping the client a
        // second time.
        clients[0] = null;
        client.stop();
        latch.countDown();
    }
}
