// Stand-in for the Tencent (GDT) ad SDK's native ad request. Tencent's ad service is not rebuilt:
// every request answers that there is no ad.
package tencent;

import cn.callalin.android.sdk.advert.exception.AdListNotFoundException;

public class TencentRequest {

    public void send(String appId, String appKey, TencentLoadCallback callback) {
        callback.onError(new AdListNotFoundException(), appKey);
    }
}
