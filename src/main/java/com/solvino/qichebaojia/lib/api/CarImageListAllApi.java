/*
 * Fetches the full image list for a series, narrowed by color and first category and optionally by
 * one car. request() turns the stored fields into URL parameters and parses the reply into a
 * CarImageListAllResultEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarImageListAllResultEntity;

/**
 * 获取车型 图片列表 （所有）
 */
public class CarImageListAllApi extends McbdBaseApi {


    private int serialId;
    private String colorId;
    private int firstCategoryId;
    private int carId;

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public void setFirstCategoryId(int firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    @Override
    public CarImageListAllResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap param = new UrlParamMap();
        // serialId and firstCategoryId are always sent, so unset values go out as "0".
        param.put("serialId", String.valueOf(serialId));
        // A null colorId is sent as an empty string, so the colorId key is present in every
        // request.
        param.put("colorId", colorId == null ? "" : colorId);
        param.put("firstCategoryId", String.valueOf(firstCategoryId));

        // carId is the only optional filter and is added only when positive.
        if (carId > 0) {
            param.put("carId", String.valueOf(carId));
        }

        return getData("/api/open/v2/car-image/list-all.htm", param, CarImageListAllResultEntity.class);
    }
}
