// Stand-in for the used-car SDK's list filter (outside code no registry serves): the price range
// of the used cars to list, in 万元; 0 leaves that end open.
package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarFilter implements Serializable {
    private int minPrice;
    private int maxPrice;

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }
}
