/*
 * Fetches the image-gallery categories for a car or series. request() adds each id only when it is
 * set, fills in a default size, and parses the reply into a CarImageListCategoryResultEntity.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarImageListCategoryResultEntity;

/**
 * 获取车型的 车型图库分类
 */
public class CarImageListCategoryApi extends McbdBaseApi {
    private int carId;
    private int serialId;
    private int size;
    private int colorId;

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    @Override
    public CarImageListCategoryResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        if (carId > 0) {
            urlParamMap.put("carId", String.valueOf(carId));
        }
        if (serialId > 0) {
            urlParamMap.put("serialId", String.valueOf(serialId));
        }
        // A size of zero or below falls back to "3"; e.g. setSize(0) or setSize(-2) sends size=3,
        // while setSize(8) sends size=8. The local variable shadows the field, hence this.size.
        String size = this.size <= 0 ? "3" : String.valueOf(this.size);
        urlParamMap.put("size", size);

        // Unlike the ids above, colorId is tested with != 0, so a negative color id is still sent.
        if (colorId != 0) {
            urlParamMap.put("colorId", String.valueOf(colorId));
        }
        return getData("/api/open/v2/car-image/list-category.htm", urlParamMap, CarImageListCategoryResultEntity.class);
    }
}
