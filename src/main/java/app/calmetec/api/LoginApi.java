package app.calmetec.api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * The violation service's login side: its service config.
 */
public class LoginApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://weizhang-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * The service config as JSON text (see LoginConfigManager).
     */
    public String getLoginConfig() throws ApiException, HttpException, InternalException {
        return httpGet("/api/open/config/login.htm").getData().toJSONString();
    }
}
