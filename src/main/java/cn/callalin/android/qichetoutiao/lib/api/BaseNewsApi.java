/*
 * Base for news server requests: supplies the host that urls are built on and the key the base API
 * signs requests with.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.BaseApi;

/**
 * Base of the news module's server APIs.
 */
public abstract class BaseNewsApi extends BaseApi {

    public static final String HOST = "http://toutiao.sample.example";

    private static final String SIGN_KEY = "*#06#toutiao";

    @Override
    protected String getApiHost() {
        return HOST;
    }

    @Override
    protected String getSignKey() {
        return SIGN_KEY;
    }
}
