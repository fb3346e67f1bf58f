/*
 * Serializable record of one traffic ticket as the app receives it: identifiers, plate, penalty
 * time, several fee amounts, vendor contact texts and flags that steer what the user must do
 * before ordering. Every field is public and also has a bean getter and setter that only assign,
 * with no checks, so callers and any serializer can use either path.
 */
package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;

public class TicketInfo implements Serializable {
    public String id;
    public String no;
    public String carNo;
    /**
     * Stored as a raw long; nothing here converts or checks it, and it stays 0 when never set.
     */
    public long punishDate;
    /**
     * Fee amounts are kept as the strings received and nothing here parses or sums them, so
     * totalFee is not derived from fine and serviceFee but stored as given.
     */
    public String fine;
    public String serviceFee;
    public String totalFee;
    public String fastFee;
    public String lateFee;
    public String vendor;
    public String phone;
    public String toast;
    public String next;
    /**
     * The four flags default to false when never set, so such a ticket reads as not orderable and
     * needing no login, input or name.
     */
    public boolean canOrder;
    public boolean needLogin;
    public boolean needInput;
    public boolean needName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public long getPunishDate() {
        return punishDate;
    }

    public void setPunishDate(long punishDate) {
        this.punishDate = punishDate;
    }

    public String getFine() {
        return fine;
    }

    public void setFine(String fine) {
        this.fine = fine;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getFastFee() {
        return fastFee;
    }

    public void setFastFee(String fastFee) {
        this.fastFee = fastFee;
    }

    public String getLateFee() {
        return lateFee;
    }

    public void setLateFee(String lateFee) {
        this.lateFee = lateFee;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public boolean isCanOrder() {
        return canOrder;
    }

    public void setCanOrder(boolean canOrder) {
        this.canOrder = canOrder;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isNeedInput() {
        return needInput;
    }

    public void setNeedInput(boolean needInput) {
        this.needInput = needInput;
    }

    public boolean isNeedName() {
        return needName;
    }

    public void setNeedName(boolean needName) {
        this.needName = needName;
    }

}
