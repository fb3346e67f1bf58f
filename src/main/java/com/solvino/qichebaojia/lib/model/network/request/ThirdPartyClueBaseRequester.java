package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.request.ApiRequestBuilder;
import cn.callalin.android.core.api.request.CallalinRequest;
import cn.callalin.android.core.api.request.body.RequestBinaryBody;
import cn.callalin.android.core.api.request.body.RequestHeader;
import cn.callalin.android.core.api.request.header.RequestHeaders;
import cn.callalin.android.core.codec.ByteCodec;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;

import java.util.List;

/**
 * All third-party clue requests share this host and sign key.
 */
abstract class ThirdPartyClueBaseRequester<T> extends McbdCacheRequester<T> {

    @Override
    protected String getApiHost() {
        return "https://tpc.example";
    }

    @Override
    protected String getSignKey() {
        return "TPC_SIGN_KEY_PLACEHOLDER";
    }

    /**
     * 发送只添加加密头的 POST 请求，请求体用自定义编码
     */
    protected ApiResponse httpPostOnlyAddEncryptHeader(final String url, final String body)
            throws HttpException, ApiException, InternalException {
        try {
            // Builds the request by hand so the body can be sent encoded with only the encryption
            // headers, without the usual parameter handling.
            ApiRequestBuilder apiRequestBuilder = new ApiRequestBuilder(getApiHost(), url, getSignKey());
            apiRequestBuilder.setExtraParams(getExtraParams());
            apiRequestBuilder.setRequestConfig(getRequestConfig());
            apiRequestBuilder.setHttpMethod(CallalinRequest.HttpMethod.POST);
            //用自定义编码算法
            List<RequestHeader> requestHeaderList = RequestHeaders.forContentType("application/octet-stream");
            // The server uses this encoding name to decode the ByteCodec body; changing either
            // side alone breaks the request.
            requestHeaderList.add(new RequestHeader("Content-Encoding", "tnpn2", false));
            apiRequestBuilder.setBody(new RequestBinaryBody(ByteCodec.encode(body), requestHeaderList));
            return apiRequestBuilder.build().execute();
        } catch (InternalException | HttpException | ApiException e) {
            // The API exception types pass through unchanged; any other exception, such as from
            // encoding, is wrapped as InternalException so callers handle only these three.
            throw e;
        } catch (Exception e) {
            throw new InternalException(e);
        }
    }

}
