/*
 * Bean that fastjson fills from an item's "condition" object in AdItem.parse. It only holds the
 * two lists and does no checking itself.
 */
package cn.callalin.android.sdk.advert.bean;

import java.io.Serializable;
import java.util.List;

/**
 * When an ad item may show: on the listed days (yyyy-MM-dd) and hours; empty lists allow all.
 */
public class AdItemCondition implements Serializable {
    /**
     * Left null when the JSON has no daylist.
     */
    private List<String> daylist;
    private List<Integer> hourlist;

    public List<String> getDaylist() {
        return daylist;
    }

    public void setDaylist(List<String> daylist) {
        this.daylist = daylist;
    }

    public List<Integer> getHourlist() {
        return hourlist;
    }

    public void setHourlist(List<Integer> hourlist) {
        this.hourlist = hourlist;
    }

    @Override
    public String toString() {
        // A missing list prints as null, e.g. "days:null,hours:[9, 10]".
        return "days:" + daylist + ",hours:" + hourlist;
    }
}
