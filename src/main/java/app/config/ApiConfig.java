package app.config;

import cn.callalin.android.core.api.BaseApi;

import cn.callalin.android.core.config.CallalinConfig;

public class ApiConfig extends BaseApi {

    public static final String HOST = "http://api.example";
    public static final boolean IS_DEBUG = false;
    public static final String DEBUG_HOST = "http://api-test.example";


    @Override
    public String getApiHost() {
        // The debug host is used only when the Callalin runtime reports debug and IS_DEBUG is also
        // true; otherwise HOST.
        return CallalinConfig.isDebug() && IS_DEBUG ? DEBUG_HOST : HOST;
    }

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }
}
