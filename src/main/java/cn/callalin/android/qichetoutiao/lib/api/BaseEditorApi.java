/*
 * Base for editor-only requests. Every GET and POST goes through the news base, and when that
 * throws ApiException its error code sets needLogin before the same exception is rethrown to the
 * caller.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

import java.util.List;

/**
 * Base of the editors' APIs: an answer with {@link #ERROR_NEED_LOGIN} marks the API as needing a
 * login ({@link #needLogin}), so the screen can retry once the user has logged in.
 */
public abstract class BaseEditorApi extends BaseNewsApi {

    public static final int ERROR_NEED_LOGIN = 401;

    /**
     * Set by the last request that failed with an ApiException; true only when its error code was
     * ERROR_NEED_LOGIN.
     */
    public boolean needLogin;

    /**
     * Always throws; the generic return type only lets callers write return checkLogin(e) inside
     * methods that must return a value.
     */
    private <T> T checkLogin(ApiException e) throws ApiException {
        needLogin = e.getErrorCode() == ERROR_NEED_LOGIN;
        throw e;
    }

    @Override
    protected ApiResponse httpGet(String url) throws ApiException, HttpException, InternalException {
        try {
            return super.httpGet(url);
        } catch (ApiException e) {
            return checkLogin(e);
        }
    }

    @Override
    protected ApiResponse httpPost(String url, List<NameValuePair> params) throws ApiException, HttpException, InternalException {
        try {
            return super.httpPost(url, params);
        } catch (ApiException e) {
            return checkLogin(e);
        }
    }
}
