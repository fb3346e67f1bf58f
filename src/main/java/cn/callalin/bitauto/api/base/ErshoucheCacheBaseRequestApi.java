/*
 * Points BitAutoCacheBaseApi at the ERSHOUCHE host and sign key held by the Constant singleton.
 * Subclasses supply request() returning the type T declared here.
 */
package cn.callalin.bitauto.api.base;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.Constant;

/**
 * 二手车接口基类
 */
public abstract class ErshoucheCacheBaseRequestApi<T> extends BitAutoCacheBaseApi {

    @Override
    protected String getApiHost() {
        return Constant.instance().API_SERVER_ERSHOUCHE;
    }

    @Override
    protected String getSignKey() {
        return Constant.instance().SIGN_KEY_ERSHOUCHE;
    }

    /**
     * Physical request
     */
    public abstract T request() throws ApiException, HttpException, InternalException;
}
