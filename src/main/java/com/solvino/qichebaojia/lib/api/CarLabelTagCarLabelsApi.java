/*
 * Fetches the paged list of car labels as LabelEntity items, taking no inputs of its own.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.LabelEntity;
import com.solvino.qichebaojia.lib.api.data.LabelEntityListParser;

public class CarLabelTagCarLabelsApi extends McbdBaseApi {


    @Override
    public PageModel<LabelEntity> request() throws InternalException, ApiException, HttpException {
        // A null parameter map is passed, so no URL parameters are sent, and LabelEntityListParser
        // builds the PageModel from the reply.
        return getPageModelData("/api/open/v2/car-label/tag-car-labels.htm", null, new LabelEntityListParser());
    }
}
