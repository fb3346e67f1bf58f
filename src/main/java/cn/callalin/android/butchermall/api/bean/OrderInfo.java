/*
 * Serializable order record returned by each order call of MallApi: create, paid, detail and
 * refund. It carries the product's ids and name, the chosen Model and two CarColors, the buyer,
 * the cash and a city code, plus the order number and status.
 */
package cn.callalin.android.butchermall.api.bean;

import java.io.Serializable;

/**
 * An order: the product, model and colours chosen, the buyer, the money paid and its state (0 unpaid, 1 paid, 2 refunding).
 */
public class OrderInfo implements Serializable {
    /**
     * The string that getOrder, orderPaid and refund pass to identify the order.
     */
    private String orderNumber;
    private long productId;
    /**
     * The product's price id, with the same long type as tryCalculate's priceId.
     */
    private long priceId;
    private String productName;
    /**
     * The chosen model and colours are whole objects, so each one may be null when the reply
     * leaves it out.
     */
    private Model model;
    private CarColor appearanceColor;
    private CarColor interiorColor;
    private String buyerName;
    private String buyerPhone;
    /**
     * A float amount, the same type createOrder sends as cash.
     */
    private float cash;
    /**
     * A bare int; this class defines no constants for its values.
     */
    private int status;
    /**
     * The same string kind of code as City.getCode.
     */
    private String cityCode;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getPriceId() {
        return priceId;
    }

    public void setPriceId(long priceId) {
        this.priceId = priceId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public CarColor getAppearanceColor() {
        return appearanceColor;
    }

    public void setAppearanceColor(CarColor appearanceColor) {
        this.appearanceColor = appearanceColor;
    }

    public CarColor getInteriorColor() {
        return interiorColor;
    }

    public void setInteriorColor(CarColor interiorColor) {
        this.interiorColor = interiorColor;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public float getCash() {
        return cash;
    }

    public void setCash(float cash) {
        this.cash = cash;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
