/*
 * Package-private base for the third-party clue requesters: it points them at their own host and
 * signing key and gives subclasses a POST helper that takes a raw string body.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;


abstract class ThirdPartyClueBaseRequester<T> extends McbdCacheRequester<T> {

    @Override
    protected String getApiHost() {
        return "https://tpc.example";
    }

    @Override
    protected String getSignKey() {
        // Both ThirdPartyCluePostRequester and ThirdPartyClueTypeRequester inherit this host and
        // key unchanged.
        return "TPC_SIGN_KEY_PLACEHOLDER";
    }

    /**
     * 发送只添加加密头的 POST 请求，请求体用自定义编码
     */
    protected ApiResponse httpPostOnlyAddEncryptHeader(final String url, final String body)
            throws HttpException, ApiException, InternalException {
        // The body goes encoded with ByteCodec, without the usual parameter handling.
        return httpPostEncrypted(url, body);
    }

}
