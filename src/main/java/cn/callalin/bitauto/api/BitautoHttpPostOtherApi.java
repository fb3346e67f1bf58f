/*
 * Reuses every submit method of BitautoHttpPostApi against a host and signing key set at run time:
 * getApiHost and getSignKey return the values last passed to setServer and setSignKey, and both
 * are null until set.
 */
package cn.callalin.bitauto.api;

public class BitautoHttpPostOtherApi extends BitautoHttpPostApi {

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    private String signKey;
    private String server;
    private String api;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    @Override
    protected String getApiHost() {
        return server;
    }


    @Override
    protected String getSignKey() {
        return signKey;
    }
}
