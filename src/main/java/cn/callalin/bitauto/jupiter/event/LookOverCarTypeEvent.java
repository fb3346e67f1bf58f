/*
 * Event for viewing a car model; FavoritePriceHandler matches TYPE and reads the car's minimum
 * price, skipping the count when car or price is null.
 */
package cn.callalin.bitauto.jupiter.event;

import cn.callalin.android.jupiter.property.PropertyEvent;
import cn.callalin.bitauto.data.CarEntity;

/**
 * 查看车型事件
 */
public class LookOverCarTypeEvent extends PropertyEvent {
    public static final String TYPE = "/event/yiche/look_over_carType_event";

    private final CarEntity car;

    public LookOverCarTypeEvent(CarEntity car) {
        super(TYPE);
        this.car = car;
    }

    public CarEntity getCar() {
        return car;
    }
}
