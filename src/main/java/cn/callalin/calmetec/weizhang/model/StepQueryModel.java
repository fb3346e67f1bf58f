/*
 * Holds one car's multi-city violation query. It keeps the fixed inputs given at construction and
 * a step index that the caller advances, with one city code per step. isLastStep compares that
 * index with the end of the city list. records is a list the caller can add each step's results
 * to; this class never clears it.
 */
package cn.callalin.calmetec.weizhang.model;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;

/**
 * A violation query made in steps, one of the car's cities a step, with the numbers those cities
 * ask for; the records found so far are gathered here.
 */
public class StepQueryModel {
    private final String carNo;
    private final String carType;
    private final List<String> cityCodes;
    private final String ein;
    private final String vin;
    /**
     * Starts at 0, the first city; only setStep changes it.
     */
    private int step;
    private final List<WeizhangRecordEntity> records = new ArrayList<>();

    public StepQueryModel(String carNo, String carType, List<String> cityCodes, String ein, String vin) {
        this.carNo = carNo;
        this.carType = carType;
        // The list is kept as passed, not copied.
        this.cityCodes = cityCodes;
        this.ein = ein;
        this.vin = vin;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCarType() {
        return carType;
    }

    public List<String> getCityCodes() {
        return cityCodes;
    }

    public String getEin() {
        return ein;
    }

    public String getVin() {
        return vin;
    }

    /** The index of the city the next step queries. */
    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public boolean isLastStep() {
        // True on the last index and beyond: with three cities, steps 2, 3 and up count as last.
        // With an empty list, size minus 1 is -1, so step 0 already counts as last.
        return step >= cityCodes.size() - 1;
    }

    public List<WeizhangRecordEntity> getRecords() {
        return records;
    }
}
