/*
 * A plain holder: setDate stores the value as given and getDate returns it unchanged, with no
 * check or conversion.
 */
package cn.callalin.carassistant.model;

/**
 * A car's insurance reminder: the day (ms) the insurance runs out.
 */
public class CarInsuranceModel {
    private long date;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
