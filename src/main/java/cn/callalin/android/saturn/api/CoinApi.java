/*
 * Reads the coin balance with one GET and returns the integer under "value" in the response data.
 */
package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * The user's coins.
 */
public class CoinApi extends SaturnBaseApi {

    public int getCoinBalance() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/coin/balance.htm").getData().getIntValue("value");
    }
}
