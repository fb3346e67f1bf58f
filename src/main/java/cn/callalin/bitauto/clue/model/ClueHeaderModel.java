/*
 * Describes what an inquiry is about: the serial, an optional model, the city, and the order type
 * and entrance. ClueDataService.loadInquiryModel fills only the serial and the model.
 */
package cn.callalin.bitauto.clue.model;

import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;

public class ClueHeaderModel {

    /**
     * loadInquiryModel does not set this, or the entrance or the city; they stay null unless a
     * caller fills them.
     */
    private OrderType orderType;// 询价类型

    private OrderEntrance orderEntrance;// 询价入口

    /**
     * Set in both branches of loadInquiryModel, either from the car-type lookup or from the serial
     * lookup.
     */
    private SerialEntity serial;// 车系信息

    /**
     * Filled only when loadInquiryModel gets a positive model id; otherwise it stays null.
     */
    private CarEntity model;// 车型信息

    private CityEntity city;// 城市

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public OrderEntrance getOrderEntrance() {
        return orderEntrance;
    }

    public void setOrderEntrance(OrderEntrance orderEntrance) {
        this.orderEntrance = orderEntrance;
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

    public CityEntity getCity() {
        return city;
    }

    public void setCity(CityEntity city) {
        this.city = city;
    }
}
