/*
 * Fetches the list of reputation comments tied to one auth token and maps each element to
 * CarReputationCommentEntity. The token must be set through setAuthToken before request(), which
 * sends it as the only query parameter.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarReputationCommentEntity;

import java.util.List;

public class CarReputationGetUserCommentApi extends McbdBaseApi{

    private String authToken;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    @Override
    public List<CarReputationCommentEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("authToken", authToken);
        // getArrayData is given only the element class; its result is cast to the typed list with
        // no runtime check of the element type.
        return (List<CarReputationCommentEntity>) getArrayData("/api/open/v2/car-reputation/get-user-comment.htm", urlParamMap, CarReputationCommentEntity.class);
    }
}
