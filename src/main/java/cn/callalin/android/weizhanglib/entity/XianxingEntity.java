/*
 * Holds one restricted city as name, code and kind, with no checks on any of them.
 */
package cn.callalin.android.weizhanglib.entity;

/**
 * A city with driving restrictions: its name, code and kind (1 by the plate's last digit, 2
 * otherwise).
 */
public class XianxingEntity {

    private String cityName;
    private String cityCode;
    /**
     * An unset type reads 0, which is neither of the two kinds, so callers cannot rely on it being
     * 1 or 2.
     */
    private int type;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
