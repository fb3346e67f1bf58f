/*
 * Holds one coupon for display: a numeric id, plus title, amount and expiry as text, each with a
 * getter and a setter over its public field.
 */
package cn.callalin.calmetec.coupon.data;

import java.io.Serializable;

public class CouponEntity implements Serializable {
    /**
     * A long, so it is 0 when never set, while the text fields default to null.
     */
    public long id;
    public String title;
    public String amount;
    public String expireText;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getExpireText() {
        return expireText;
    }

    public void setExpireText(String expireText) {
        this.expireText = expireText;
    }

}
