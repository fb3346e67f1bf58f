/*
 * Serializable product as MallApi.getProduct returns it. Its id and priceId identify it to the
 * server. The models and the two colour lists hold the choices a buyer makes. The remaining fields
 * are display text and figures.
 */
package cn.callalin.android.butchermall.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product of the mall: one car series on offer, its models and colours, the deposit that reserves it.
 */
public class Product implements Serializable {
    private long id;
    /**
     * The price id, with the same long type as tryCalculate's priceId and OrderInfo's priceId.
     */
    private long priceId;
    private String name;
    private String tip;
    private String phone;
    /**
     * A float amount, with the usual float rounding on arithmetic.
     */
    private float deposit;
    private int soldCount;
    /**
     * The three lists are null until their setters are called.
     */
    private List<Model> models;
    private List<CarColor> appearanceColors;
    private List<CarColor> interiorColors;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPriceId() {
        return priceId;
    }

    public void setPriceId(long priceId) {
        this.priceId = priceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public float getDeposit() {
        return deposit;
    }

    public void setDeposit(float deposit) {
        this.deposit = deposit;
    }

    public int getSoldCount() {
        return soldCount;
    }

    public void setSoldCount(int soldCount) {
        this.soldCount = soldCount;
    }

    public List<Model> getModels() {
        return models;
    }

    public void setModels(List<Model> models) {
        this.models = models;
    }

    public List<CarColor> getAppearanceColors() {
        return appearanceColors;
    }

    public void setAppearanceColors(List<CarColor> appearanceColors) {
        this.appearanceColors = appearanceColors;
    }

    public List<CarColor> getInteriorColors() {
        return interiorColors;
    }

    public void setInteriorColors(List<CarColor> interiorColors) {
        this.interiorColors = interiorColors;
    }

}
