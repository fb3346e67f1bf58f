/*
 * Holds the inputs the clue form presenter reads in bind: the chosen city's name and code, whether
 * the city picker is shown, the order type, and the selected series and model. It is a plain
 * mutable holder with no checks. The presenter copies the city fields and picker flag, and uses
 * the order type to decide the loan-specific views.
 */
package com.solvino.qichebaojia.lib.app.clue.model;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import cn.callalin.bitauto.order.OrderType;

public class ClueInputModel {
    private String cityName;
    private String cityCode;
    /**
     * Defaults to true, so the city row is shown unless a caller turns it off.
     */
    private boolean showSelectCity = true;
    private OrderType orderType;
    private SerialEntity serial;
    private CarEntity model;

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public CarEntity getModel() {
        return model;
    }

    public void setModel(CarEntity model) {
        this.model = model;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public boolean isShowSelectCity() {
        return showSelectCity;
    }

    public void setShowSelectCity(boolean showSelectCity) {
        this.showSelectCity = showSelectCity;
    }
}
