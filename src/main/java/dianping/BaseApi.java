/*
 * Configures the shared HTTP client for the comment endpoints. The constructor copies the default
 * cache configuration but switches it to remote-first with a 10-second timeout. The overrides
 * supply ApiClient with the host, the sign key and extra parameters: an auth token when a user is
 * signed in, plus a fixed version tag.
 */
package dianping;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.util.HashMap;
import java.util.Map;

import sign.ParamSigner;

import api.ApiClient;
import api.CacheConfig;

import fetch.FetchParams;

public class BaseApi extends ApiClient {

    /**
     * Rebuilds defaultCacheConfig field by field from CacheConfig.getDefault(), keeping its cache
     * time, name, key, max age and valid time. Only two values change: the mode becomes
     * REMOTE_FIRST and the timeout becomes 10 * 1000 ms = 10 s.
     */
    public BaseApi() {
        defaultCacheConfig = CacheConfig.getDefault();
        CacheConfig.Builder builder = new CacheConfig.Builder();
        builder.setCacheTime(defaultCacheConfig.getCacheTime());
        builder.setCacheMode(CacheMode.REMOTE_FIRST);
        builder.setCacheName(defaultCacheConfig.getCacheName());
        builder.setCacheKey(defaultCacheConfig.getCacheKey());
        builder.setMaxAge(defaultCacheConfig.getMaxAge());
        builder.setValidTime(defaultCacheConfig.getValidTime());
        builder.setTimeout(10 * 1000L);
        defaultCacheConfig = builder.build();
    }

    /**
     * ParamSigner appends the fields of fetchParams to the caller's builder, so the builder is
     * modified in place. The GET is then issued on the resulting path.
     */
    public ApiResponse requestWithParams(StringBuilder stringBuilder, FetchParams fetchParams) throws
            InternalException, ApiException, HttpException {
        ParamSigner.appendParams(stringBuilder, fetchParams);
        return httpGet(stringBuilder.toString());
    }

    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> extraParams = new HashMap<>();
        // authToken is added only when getCurrentUser returns a user, while _dianpingVersion is
        // put on every call.
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser != null) {
            extraParams.put("authToken", authUser.getAuthToken());
        }
        extraParams.put("_dianpingVersion", "2.1");
        return extraParams;
    }

    @Override
    public String getApiHost() {
        return "https://dianping-v2.example";
    }

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

}
