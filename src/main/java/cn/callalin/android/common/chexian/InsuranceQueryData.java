/*
 * Holds the form values of one quote request, and InsuranceDataSerializer.toItemList turns it into
 * JSON through these getters. A field never set keeps the Java default. fastjson leaves null
 * String fields out by default, while the numbers go as 0 and newCar goes as false.
 */
package cn.callalin.android.common.chexian;

/** What the calculator asks a company's quote for. */
public class InsuranceQueryData {

    private String mobile;
    private int year;
    /**
     * A float, so a price such as 12.5 keeps its decimal part in the JSON.
     */
    private float price;
    /**
     * An int, so whatever range the form allows is sent as a plain number.
     */
    private int expiredMonth;
    private String carno;
    private String realCarno;
    private String companyName;
    private String sex;
    private String userName;
    private boolean newCar;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getExpiredMonth() {
        return expiredMonth;
    }

    public void setExpiredMonth(int expiredMonth) {
        this.expiredMonth = expiredMonth;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getRealCarno() {
        return realCarno;
    }

    public void setRealCarno(String realCarno) {
        this.realCarno = realCarno;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * fastjson takes the property name from this is-prefixed getter, so the value is sent as
     * newCar.
     */
    public boolean isNewCar() {
        return newCar;
    }

    public void setNewCar(boolean newCar) {
        this.newCar = newCar;
    }
}
