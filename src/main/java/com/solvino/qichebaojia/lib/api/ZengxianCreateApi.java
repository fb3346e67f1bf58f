/*
 * Posts a caller-supplied parameter list to a fixed create endpoint on its own host, and overrides
 * the host and sign key that McbdBaseApi would otherwise supply. The caller must call
 * setNameValuePairs before request(), or request() throws InternalException.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;

import java.util.ArrayList;
import java.util.List;

public class ZengxianCreateApi extends McbdBaseApi {
    private List<NameValuePair> nameValuePairs=null;

    public void setNameValuePairs(List<NameValuePair> nameValuePairs) {
        this.nameValuePairs = nameValuePairs;
    }

    @Override
    public ApiResponse request() throws InternalException, ApiException, HttpException {
        if (this.nameValuePairs == null)
            throw new InternalException("nameValuePairs == null");
        // The pairs are copied into a fresh list, so the posted list is a separate list from the
        // caller's; the pair objects themselves are shared.
        List<NameValuePair> lists = new ArrayList<>();
        for (NameValuePair pair : nameValuePairs)
            lists.add(pair);
        return postData("/api/open/zengxian/create.htm", lists);
    }

    @Override
    protected String getApiHost() {
        return "https://quote-service.example";
    }
    @Override
    protected String getSignKey(){return "YOUR_INSURANCE_SIGN_KEY";};
}
