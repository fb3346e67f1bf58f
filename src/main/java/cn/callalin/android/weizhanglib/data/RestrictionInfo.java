/*
 * Holds one day of a city's restriction as parsed from, and kept as, JSON by WeizhangDataManager;
 * the getter and setter pairs name the JSON properties, so renaming a pair changes the key and
 * kept days lose that value.
 */
package cn.callalin.android.weizhanglib.data;

/**
 * A city's driving restriction on one day (date yyyy-MM-dd). Type 1: by the plate's last digit
 * (tailNumbers the digits, e.g. "16"; limitNumbers them as a list, e.g. "1,6"; numberText as shown,
 * e.g. "1和6"); type 2: the city restricts otherwise, as its rule (an HTML text) says. showLimit:
 * whether the day cards are shown.
 */
public class RestrictionInfo {

    private String cityCode;
    private String cityName;
    /**
     * Stays 0 when the JSON has no type, which matches neither 1 nor 2.
     */
    private int type;
    /**
     * Kept as text; nothing here parses or checks the format.
     */
    private String date;
    /**
     * The three number fields give the same digits in three forms; nothing here keeps them
     * consistent, so each is used as given.
     */
    private String tailNumbers;
    private String limitNumbers;
    private String numberText;
    private String rule;
    /**
     * Defaults to true, so data without this field shows the day cards.
     */
    private boolean showLimit = true;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTailNumbers() {
        return tailNumbers;
    }

    public void setTailNumbers(String tailNumbers) {
        this.tailNumbers = tailNumbers;
    }

    public String getLimitNumbers() {
        return limitNumbers;
    }

    public void setLimitNumbers(String limitNumbers) {
        this.limitNumbers = limitNumbers;
    }

    public String getNumberText() {
        return numberText;
    }

    public void setNumberText(String numberText) {
        this.numberText = numberText;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public boolean isShowLimit() {
        return showLimit;
    }

    public void setShowLimit(boolean showLimit) {
        this.showLimit = showLimit;
    }
}
