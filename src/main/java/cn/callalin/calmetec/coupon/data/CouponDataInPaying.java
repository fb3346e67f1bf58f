/*
 * Plain serializable holder for the coupon answer on the order page, with public fields and
 * matching getters and setters. maxCutOff and vipCutOff are whole numbers, while each coupon's
 * amount in CouponEntity is text.
 */
package cn.callalin.calmetec.coupon.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Coupons offered on the order page, with the VIP cut and the cap on all cuts together.
 */
public class CouponDataInPaying implements Serializable {
    /**
     * itemList stays null, not empty, until it is set.
     */
    public ArrayList<CouponEntity> itemList;
    public int maxCutOff;
    public int vipCutOff;
    public boolean canVipFast;

    public ArrayList<CouponEntity> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<CouponEntity> itemList) {
        this.itemList = itemList;
    }

    public int getMaxCutOff() {
        return maxCutOff;
    }

    public void setMaxCutOff(int maxCutOff) {
        this.maxCutOff = maxCutOff;
    }

    public int getVipCutOff() {
        return vipCutOff;
    }

    public void setVipCutOff(int vipCutOff) {
        this.vipCutOff = vipCutOff;
    }

    public boolean getCanVipFast() {
        return canVipFast;
    }

    public void setCanVipFast(boolean canVipFast) {
        this.canVipFast = canVipFast;
    }
}
