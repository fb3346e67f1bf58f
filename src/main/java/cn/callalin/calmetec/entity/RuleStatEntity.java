/*
 * Private fields behind getters and setters describe one place's statistics. The counts are ints
 * that default to 0, and ruleList is null until set, not empty.
 */
package cn.callalin.calmetec.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The violations at a place: the rules broken there, how many were the user's cars' (myCount,
 * their share percent 0..1), how many other drivers' (cheYouCount), and how many cars in all.
 */
public class RuleStatEntity implements Serializable {

    private List<WeiZhangRule> ruleList;
    private int myCount;
    /**
     * A share from 0 to 1, not a percentage up to 100, so 0.25 means one quarter. It is stored as
     * given; nothing here derives it from the counts.
     */
    private double percent;
    private int cheYouCount;
    private int vehicleCount;

    public List<WeiZhangRule> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<WeiZhangRule> ruleList) {
        this.ruleList = ruleList;
    }

    public int getMyCount() {
        return myCount;
    }

    public void setMyCount(int myCount) {
        this.myCount = myCount;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public int getCheYouCount() {
        return cheYouCount;
    }

    public void setCheYouCount(int cheYouCount) {
        this.cheYouCount = cheYouCount;
    }

    public int getVehicleCount() {
        return vehicleCount;
    }

    public void setVehicleCount(int vehicleCount) {
        this.vehicleCount = vehicleCount;
    }
}
