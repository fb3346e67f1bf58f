/*
 * Records a fuel entry for a car. Callers store the car id, mileage, conditioning, traffic and
 * per-100 km consumption through the setters, then call request(). request() copies them into a
 * string map, serializes it with fastjson and posts it encrypted to the car-fuel add endpoint. The
 * four integer fields are always sent, so any left unset go out as "0".
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆管家-加油录入
 */
public class CarFuelAddApi extends McbdBaseApi {
    private int carId;
    private int mileage;
    private int conditioning;
    private int traffic;
    private float fuel100km;
    private float electricity100km;

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public void setConditioning(int conditioning) {
        this.conditioning = conditioning;
    }

    public void setTraffic(int traffic) {
        this.traffic = traffic;
    }

    public void setFuel100km(float fuel100km) {
        this.fuel100km = fuel100km;
    }

    public void setElectricity100km(float electricity100km) {
        this.electricity100km = electricity100km;
    }

    @Override
    public ApiResponse request() throws InternalException, ApiException, HttpException {
        Map<String, String> param = new HashMap<>();
        param.put("carId", String.valueOf(carId));
        param.put("mileage", String.valueOf(mileage));
        param.put("conditioning", String.valueOf(conditioning));
        param.put("traffic", String.valueOf(traffic));
        // A consumption value of exactly 0, including one never set, is left out of the body, so
        // fuel only, electricity only, or both can be sent; e.g. fuel100km 6.5 with
        // electricity100km 0 sends only fuel100km "6.5".
        if (fuel100km != 0) {
            param.put("fuel100km", String.valueOf(fuel100km));
        }
        if (electricity100km != 0) {
            param.put("electricity100km", String.valueOf(electricity100km));
        }
        // The parameters travel as one JSON string in the encrypted body, not as URL parameters,
        // and the raw ApiResponse is returned unparsed.
        return postDataEncrypted("/api/open/v2/car-fuel/add.htm", JSON.toJSONString(param));
    }
}
