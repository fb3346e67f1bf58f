/*
 * A named amount in yuan, with a helper that adds up the amounts of a list.
 */
package cn.callalin.android.butchermall.product.model;

import java.io.Serializable;

/**
 * One line of what buying a car costs (car price, purchase tax, service fee ...), in yuan.
 */
public class Fee implements Serializable {
    private String name;
    private float amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public static float total(java.util.List<Fee> fees) {
        // Sums in float, and a null or empty list gives 0. For example, fees of 150000 and 5000
        // give 155000.
        float total = 0;
        if (fees != null) {
            for (Fee fee : fees) {
                total += fee.getAmount();
            }
        }
        return total;
    }
}
