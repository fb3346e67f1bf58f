/*
 * An immutable pair of a saved car and the club model that belongs with it, built once and read
 * through two getters. Neither value is checked, so the club model can be null and readers must
 * allow for that.
 */
package cn.callalin.calmetec.weizhang.mvp.model;

import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.calmetec.entity.CarCircleModel;

/**
 * A car as the violation page shows it: the saved car and its owners' club (null when its serial
 * has none).
 */
public class WeiZhangCarInfoModel {
    private final VehicleEntity car;
    private final CarCircleModel circleModel;

    public WeiZhangCarInfoModel(VehicleEntity car, CarCircleModel circleModel) {
        this.car = car;
        this.circleModel = circleModel;
    }

    public VehicleEntity getCar() {
        return car;
    }

    public CarCircleModel getCircleModel() {
        return circleModel;
    }
}
