/*
 * Fetches a paged list of series for one label: set the label id, then request() sends it as the
 * only URL parameter and parses the reply with LabelSerialEntityParser.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.LabelSerialEntity;
import com.solvino.qichebaojia.lib.api.data.LabelSerialEntityParser;

/**
 * 根据标签获取车型列表
 */
public class CarLabelSerialByLabelApi extends McbdBaseApi {
    private String labelId;

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    @Override
    public PageModel<LabelSerialEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap param = new UrlParamMap();
        // labelId is put with no null or empty check, unlike the optional fields elsewhere in this
        // package, so callers should set it before request().
        param.put("labelId", labelId);
        return getPageModelData("/api/open/v2/car-label/serial-by-label.htm", param, new LabelSerialEntityParser());
    }
}
