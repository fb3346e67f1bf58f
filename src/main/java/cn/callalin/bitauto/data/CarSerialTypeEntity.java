/*
 * Pairs a car model with its serial in one serializable object. Serializing the pair also
 * serializes both nested beans.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 一个车型及其所属车系
 */
public class CarSerialTypeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private CarEntity cartype;
    /**
     * Both fields start null until set.
     */
    private SerialEntity serial;

    public CarEntity getCartype() {
        return cartype;
    }

    public void setCartype(CarEntity cartype) {
        this.cartype = cartype;
    }

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }
}
