/*
 * Holds the purchase details of the report form (car, price, time, city, dealer and reasons) and
 * fills them from saved draft extra data when one is given.
 */
package cn.callalin.android.saturn.topic.report.model;

import cn.callalin.android.saturn.db.entity.ReportTopicExtraEntity;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.ArrayList;

public class ReportItemsFormModel implements BaseModel {
    private String carName;
    private long carId;
    private float buyCarPrice;
    private long buyCarTime;
    private String cityCode;
    private String cityName;
    private long buyCarDealerId;
    private String buyCarDealerName;
    /**
     * Starts as an empty list, so it is non-null when no entity is given or the entity has no
     * purpose list.
     */
    private ArrayList<String> buyCarReason = new ArrayList<>();

    /**
     * A null entity leaves every field at its default: null strings, zero numbers and the empty
     * reason list.
     */
    public ReportItemsFormModel(ReportTopicExtraEntity extraEntity) {
        if (extraEntity != null) {
            // Field names differ from the entity's. The price comes from the bare vehicle price,
            // the time from the buy time and the reasons from the purpose list.
            this.buyCarPrice = extraEntity.getBareVehiclePrice();
            this.buyCarTime = extraEntity.getBuyTime();
            this.carId = extraEntity.getCarId();
            this.carName = extraEntity.getCarName();
            this.cityCode = extraEntity.getBuyCityCode();
            this.cityName = extraEntity.getBuyCityName();
            this.buyCarDealerId = extraEntity.getDealerId();
            this.buyCarDealerName = extraEntity.getBuyCarDealerName();
            if (extraEntity.getPurposeList() != null) {
                // The list object the entity returned is stored as is, not copied into the initial
                // list.
                this.buyCarReason = extraEntity.getPurposeList();
            }
        }
    }

    public String getBuyCarDealerName() {
        return buyCarDealerName;
    }

    public void setBuyCarDealerName(String buyCarDealerName) {
        this.buyCarDealerName = buyCarDealerName;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public float getBuyCarPrice() {
        return buyCarPrice;
    }

    public void setBuyCarPrice(float buyCarPrice) {
        this.buyCarPrice = buyCarPrice;
    }

    public long getBuyCarTime() {
        return buyCarTime;
    }

    public void setBuyCarTime(long buyCarTime) {
        this.buyCarTime = buyCarTime;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public long getBuyCarDealerId() {
        return buyCarDealerId;
    }

    public void setBuyCarDealerId(long buyCarDealerId) {
        this.buyCarDealerId = buyCarDealerId;
    }

    /**
     * Returns the stored list itself, so callers that add or remove reasons change this model
     * directly.
     */
    public ArrayList<String> getBuyCarReason() {
        return buyCarReason;
    }

    public void setBuyCarReason(ArrayList<String> buyCarReason) {
        this.buyCarReason = buyCarReason;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
