/*
 * A serializable bean for one car model, with paired accessors and no logic. CarSerialTypeEntity
 * and CarTypeYearListEntity both hold it, so it travels inside them when they are serialized.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 车型（易车数据）：年款、名称、指导价与报价区间（万元）、排量、变速箱和报价页
 */
public class CarEntity implements Serializable {
    /**
     * A fixed version id. Changing field types still breaks reading instances that were serialized
     * with the old layout.
     */
    private static final long serialVersionUID = 1L;

    private int CarID;
    private String CarName;
    private String CarYear;
    /**
     * The reference price is text, not a number, so it can only be shown as given; any arithmetic
     * needs parsing first.
     */
    private String CarReferPrice;
    /**
     * MinPrice and MaxPrice are boxed Floats, so either can be null when unset, while CarID and
     * CsID default to 0. Unboxing a null price into a float throws NullPointerException.
     */
    private Float MinPrice;
    private Float MaxPrice;
    private String Displacement;
    private String Gearbox;
    private String BaoJiaUrl;
    private int CsID;

    public int getCarID() {
        return CarID;
    }

    public void setCarID(int CarID) {
        this.CarID = CarID;
    }

    public String getCarName() {
        return CarName;
    }

    public void setCarName(String CarName) {
        this.CarName = CarName;
    }

    public String getCarYear() {
        return CarYear;
    }

    public void setCarYear(String CarYear) {
        this.CarYear = CarYear;
    }

    public String getCarReferPrice() {
        return CarReferPrice;
    }

    public void setCarReferPrice(String CarReferPrice) {
        this.CarReferPrice = CarReferPrice;
    }

    public Float getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(Float MinPrice) {
        this.MinPrice = MinPrice;
    }

    public Float getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(Float MaxPrice) {
        this.MaxPrice = MaxPrice;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String Displacement) {
        this.Displacement = Displacement;
    }

    public String getGearbox() {
        return Gearbox;
    }

    public void setGearbox(String Gearbox) {
        this.Gearbox = Gearbox;
    }

    public String getBaoJiaUrl() {
        return BaoJiaUrl;
    }

    public void setBaoJiaUrl(String BaoJiaUrl) {
        this.BaoJiaUrl = BaoJiaUrl;
    }

    public int getCsID() {
        return CsID;
    }

    public void setCsID(int CsID) {
        this.CsID = CsID;
    }
}
