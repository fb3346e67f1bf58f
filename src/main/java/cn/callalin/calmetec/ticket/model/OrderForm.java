/*
 * Serializable set of order fields, all public and mostly strings, with plain accessors and no
 * validation or logic.
 */
package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;

public class OrderForm implements Serializable {
    public String id;
    /**
     * A single string, unlike the ticket lists elsewhere; nothing here defines how several ids are
     * joined into it.
     */
    public String ids;
    public String img;
    /**
     * infos and files are strings, not lists of InputInfo or FileInfo, so list data must be turned
     * into text before it is set.
     */
    public String infos;
    public String files;
    public long couponId;
    public String phone;
    public String name;
    /**
     * Defaults to false when never set.
     */
    public boolean fast;
    public String payType;
    public String callalinId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFast() {
        return fast;
    }

    public void setFast(boolean fast) {
        this.fast = fast;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

}
