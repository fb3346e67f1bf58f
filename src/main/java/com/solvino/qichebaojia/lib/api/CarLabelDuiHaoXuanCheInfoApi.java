/*
 * Fetches a paged list of DuiHaoXunCheGroupEntity groups from the car-label endpoint, taking no
 * inputs of its own.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.DuiHaoXuanCheResultParser;
import com.solvino.qichebaojia.lib.api.data.DuiHaoXunCheGroupEntity;

public class CarLabelDuiHaoXuanCheInfoApi extends McbdBaseApi {


    @Override
    public PageModel<DuiHaoXunCheGroupEntity> request() throws InternalException, ApiException, HttpException {
        // A null parameter map is passed, so the request has no URL parameters, and
        // DuiHaoXuanCheResultParser turns the reply into the PageModel.
        return getPageModelData("/api/open/v2/car-label/dui-hao-xuan-che-info.htm", null, new DuiHaoXuanCheResultParser());
    }
}
