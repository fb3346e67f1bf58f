/*
 * Holds the community API host in static state, so setApiHost changes the value for every later
 * getApiHost call in the process.
 */
package cn.callalin.android.saturn;

/**
 * Where the community's server is. The requests go to the machine that the core API setting names
 * (BaseApi.toServer); this host is the one the paths belong to.
 */
public class HostConfig {

    private static String apiHost = "https://saturn.callalin.cn";
    private static String signKey = "*#06#saturn";

    public static String getApiHost() {
        return apiHost;
    }

    public static void setApiHost(String host) {
        apiHost = host;
    }

    public static String getSignKey() {
        return signKey;
    }
}
