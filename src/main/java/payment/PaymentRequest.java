/*
 * Plain holder for the parameters of a payment request, all kept as strings, including the amount.
 * The fields are public, the getters return them unchanged, and each setter returns this so values
 * can be set in one chain; nothing is validated and any field stays null until set.
 */
package payment;

public class PaymentRequest {
    /**
     * Fields can also be written directly, bypassing the setters.
     */
    public String notifyUrl;
    public String orderNo;
    public String returnUrl;
    public String payType;
    public String appId;
    public String password;
    public String source;
    public String userId;
    public String money;

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getMoney() {
        return money;
    }

    public String getPassword() {
        return password;
    }

    public String getPayType() {
        return payType;
    }

    public String getSource() {
        return source;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns this for chaining, e.g. new PaymentRequest().setOrderNo(no).setMoney(amount); the
     * amount string is stored as given.
     */
    public PaymentRequest setMoney(String money) {
        this.money = money;
        return this;
    }

    public PaymentRequest setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public PaymentRequest setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public PaymentRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public PaymentRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public PaymentRequest setPayType(String payType) {
        this.payType = payType;
        return this;
    }

    public PaymentRequest setSource(String source) {
        this.source = source;
        return this;
    }

    public PaymentRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public PaymentRequest setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
        return this;
    }
}
