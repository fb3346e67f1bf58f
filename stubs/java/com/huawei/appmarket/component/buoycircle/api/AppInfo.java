// Stand-in for the app description of Huawei's game buoy SDK: the game's app id, its developer
// (cp) id and its package.
package com.huawei.appmarket.component.buoycircle.api;

public class AppInfo {
    private final String appId;
    private final String cpId;
    private final String packageName;

    public AppInfo(String appId, String cpId, String packageName) {
        this.appId = appId;
        this.cpId = cpId;
        this.packageName = packageName;
    }

    public String getAppId() {
        return appId;
    }

    public String getCpId() {
        return cpId;
    }

    public String getPackageName() {
        return packageName;
    }
}
