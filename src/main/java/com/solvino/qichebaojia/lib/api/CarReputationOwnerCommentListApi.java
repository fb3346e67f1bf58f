/*
 * Fetches one page of owner comments for a single car and parses it with
 * CarReputationCommentEntityListParser into a PageModel of CarReputationCommentEntity. setCarId
 * should be called before request(), which sends carId as the only query parameter.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarReputationCommentEntity;
import com.solvino.qichebaojia.lib.api.data.CarReputationCommentEntityListParser;

public class CarReputationOwnerCommentListApi extends McbdBaseApi{

    private int carId;

    public void setCarId(int carId) {
        this.carId = carId;
    }

    @Override
    public PageModel<CarReputationCommentEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap map = new UrlParamMap();
        // carId is an int, so if setCarId was never called it is sent as "0".
        map.put("carId", String.valueOf(carId));
        return getPageModelData("/api/open/v2/car-reputation/owner-comment-list.htm", map, new CarReputationCommentEntityListParser());
    }
}
