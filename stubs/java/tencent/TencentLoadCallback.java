// Stand-in for the Tencent (GDT) ad SDK's load callback, as the Tencent ad items call it. Not the
// SDK: an ad service is not rebuilt here.
package tencent;

public interface TencentLoadCallback {

    void onError(Throwable ex, String adId);

    void onSuccess(TencentData data);
}
