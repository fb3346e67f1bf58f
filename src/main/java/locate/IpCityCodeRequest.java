/*
 * A Callable API request: run it on an executor to fetch the IP-based city code from the cityCode
 * field of the answer's data object.
 */
package locate;

import java.util.concurrent.Callable;

import cn.callalin.android.core.api.BaseApi;

/**
 * Asks the location server for the city code of the caller's IP address; null when it has none.
 */
public final class IpCityCodeRequest extends BaseApi implements Callable<String> {

    @Override
    protected String getApiHost() {
        return "https://location-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    public String call() throws Exception {
        // A blocking network call; errors from httpGet propagate out of call.
        return httpGet("/api/open/location/ip-city.htm").getData().getString("cityCode");
    }
}
