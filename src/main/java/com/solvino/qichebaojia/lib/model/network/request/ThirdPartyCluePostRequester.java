/*
 * Posts a caller-supplied string to an endpoint named by a TpcPostType and reports whether the
 * response succeeded. The synchronous request() goes through the inherited
 * httpPostOnlyAddEncryptHeader, with initURL supplying the path.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcPostType;

import java.util.Map;

public class ThirdPartyCluePostRequester extends ThirdPartyClueBaseRequester<Boolean> {

    private TpcPostType tpcPostType;
    private String data;

    public ThirdPartyCluePostRequester(TpcPostType tpcPostType, String data) {
        this.tpcPostType = tpcPostType;
        this.data = data;
    }

    public Boolean request() throws InternalException, ApiException, HttpException {
        // Exceptions from the post propagate to the caller; setData can replace the body between
        // calls, so one instance may send several payloads.
        ApiResponse apiResponse = httpPostOnlyAddEncryptHeader(initURL(), data);
        return apiResponse.isSuccess();
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    protected String initURL() {
        // tpcPostType must be non-null; a type whose getName() returns "x" posts to
        // /api/open/query/x.htm.
        return "/api/open/query/" + tpcPostType.getName() + ".htm";
    }

    @Override
    protected Map<String, String> initParams() {
        return null;
    }

    @Override
    public void request(McbdRequestCallback<Boolean> callback) {

    }
}
