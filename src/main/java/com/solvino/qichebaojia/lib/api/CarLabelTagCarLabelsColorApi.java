/*
 * Fetches the car-label color data as pages whose items are each a List<String>, taking no inputs
 * of its own.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.data.ColorListParser;

import java.util.List;

public class CarLabelTagCarLabelsColorApi extends McbdBaseApi {


    @Override
    public PageModel<List<String>> request() throws InternalException, ApiException, HttpException {
        // A null parameter map means no URL parameters are sent, and ColorListParser shapes each
        // item of the reply into a list of strings.
        return getPageModelData("/api/open/v2/car-label/tag-car-labels-color.htm", null, new ColorListParser());
    }
}
