/*
 * One rule's figures at a place, as private fields behind getters and setters. count is an int and
 * percent a double from 0 to 1, so 0.1 means a tenth; nothing here checks the range.
 */
package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * One kind of violation at a place: the rule broken, how often (count) and its share of all
 * violations there (percent, 0..1).
 */
public class WeiZhangRule implements Serializable {

    private String rule;
    private int count;
    private double percent;

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
