/*
 * Stores each car's inspection and insurance reminders as JSON strings in one SharedPreferences
 * file, under keys made of a type prefix plus the car number. Both getters go through load, which
 * returns null for a missing key. The savers use apply, so the disk write finishes later, but
 * reads in this process see the new value at once.
 */
package cn.callalin.carassistant;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.carassistant.model.AnnualInspectionModel;
import cn.callalin.carassistant.model.CarInsuranceModel;

/**
 * The car assistant's reminders, kept per car number on the device.
 */
public class CarAssistantManager {

    private static final String PREFS_NAME = "car_assistant";
    private static final CarAssistantManager INSTANCE = new CarAssistantManager();

    public static CarAssistantManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private <T> T load(String key, Class<T> type) {
        String json = prefs().getString(key, null);
        // Null when nothing was saved under the key; callers treat null as "no reminder set".
        return json == null ? null : JSON.parseObject(json, type);
    }

    public AnnualInspectionModel getAnnualInspection(String carNo) {
        // The prefix keeps a car's two reminders apart: car X1 has "inspection_X1" and
        // "insurance_X1". The car type is not part of the key.
        return load("inspection_" + carNo, AnnualInspectionModel.class);
    }

    public void saveAnnualInspection(String carNo, AnnualInspectionModel model) {
        prefs().edit().putString("inspection_" + carNo, JSON.toJSONString(model)).apply();
    }

    public CarInsuranceModel getCarInsurance(String carNo) {
        return load("insurance_" + carNo, CarInsuranceModel.class);
    }

    public void saveCarInsurance(String carNo, CarInsuranceModel model) {
        prefs().edit().putString("insurance_" + carNo, JSON.toJSONString(model)).apply();
    }
}
