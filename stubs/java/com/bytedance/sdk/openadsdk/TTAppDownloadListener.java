// Stand-in for the ByteDance (pangle) ad SDK's download listener of an app ad.
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {

    void onDownloadFinished(String fileName, String appName);
}
