/*
 * Stores every car as one JSON array of VehicleRecord under a single preferences key. There is no
 * cache: each call loads the whole array, works on fresh objects and writes the whole array back
 * after a change. Edits to a returned record therefore last only if it is passed to saveVehicle.
 * The synchronized methods share the class lock, which keeps one load, change and store sequence
 * from interleaving with another.
 */
package cn.callalin.android.weizhanglib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;

/**
 * The user's cars, kept on the device in the order they were added. A car is known by its plate
 * and car type.
 */
public class VehicleStore {

    private static final String PREFS_NAME = "weizhang_vehicles";
    private static final String KEY_RECORDS = "records";

    private static SharedPreferences prefs() {
        return AppConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * No stored text, or text that parses to null, gives an empty list, so callers never get null.
     */
    private static synchronized List<VehicleRecord> loadRecords() {
        String json = prefs().getString(KEY_RECORDS, null);
        List<VehicleRecord> records = json == null ? null : JSON.parseArray(json, VehicleRecord.class);
        return records == null ? new ArrayList<VehicleRecord>() : records;
    }

    private static synchronized void storeRecords(List<VehicleRecord> records) {
        // commit writes to storage before returning.
        prefs().edit().putString(KEY_RECORDS, JSON.toJSONString(records)).commit();
    }

    /**
     * Linear search on plate and type; the first match wins and -1 means not saved.
     */
    private static int indexOf(List<VehicleRecord> records, String carno, String carType) {
        for (int i = 0; i < records.size(); i++) {
            VehicleEntity vehicle = records.get(i).getVehicleEntity();
            if (vehicle.getCarno().equals(carno) && vehicle.getCarType().equals(carType)) {
                return i;
            }
        }
        return -1;
    }

    public static List<VehicleEntity> getAllVehicles() {
        List<VehicleEntity> vehicles = new ArrayList<VehicleEntity>();
        for (VehicleRecord record : loadRecords()) {
            vehicles.add(record.getVehicleEntity());
        }
        return vehicles;
    }

    /** The saved record of that car, or null. */
    public static VehicleRecord getVehicle(String carno, String carType) {
        List<VehicleRecord> records = loadRecords();
        int index = indexOf(records, carno, carType);
        return index < 0 ? null : records.get(index);
    }

    /** The saved car of that plate and type, or null. */
    public static VehicleEntity findVehicle(String carno, String carType) {
        VehicleRecord record = getVehicle(carno, carType);
        return record == null ? null : record.getVehicleEntity();
    }

    /** Saves the car, in place of the saved one of the same plate and type. */
    public static synchronized void saveVehicle(VehicleRecord record) {
        List<VehicleRecord> records = loadRecords();
        VehicleEntity vehicle = record.getVehicleEntity();
        int index = indexOf(records, vehicle.getCarno(), vehicle.getCarType());
        if (index < 0) {
            // A new car gets the next display order and goes to the end: with two cars saved it
            // gets 2. A replaced car keeps its list position and whatever displayOrder the
            // incoming record carries.
            vehicle.setDisplayOrder(records.size());
            records.add(record);
        } else {
            records.set(index, record);
        }
        storeRecords(records);
    }

    /** Keeps the car's insurance details: registration date, expiry month and price. */
    public static synchronized void updateInsurance(VehicleEntity vehicle, String buyDate, int expiredMonth, float buyPrice) {
        // The fields are set on the given object even when the car is not saved. Only a saved car
        // is written, and its cities and numbers stay because the stored record is reused.
        vehicle.setBuyYear(buyDate);
        vehicle.setExpiredMonth(expiredMonth);
        vehicle.setBuyPrice(buyPrice);
        VehicleRecord record = getVehicle(vehicle.getCarno(), vehicle.getCarType());
        if (record != null) {
            record.setVehicleEntity(vehicle);
            saveVehicle(record);
        }
    }

    public static synchronized void deleteVehicle(String carno, String carType) {
        List<VehicleRecord> records = loadRecords();
        int index = indexOf(records, carno, carType);
        // An unknown car leaves storage untouched.
        if (index >= 0) {
            records.remove(index);
            storeRecords(records);
        }
    }

    /** Keeps the car's details (name, model, logo) in its saved record, cities and numbers kept. */
    public static synchronized void saveVehicle(VehicleEntity vehicle) {
        // An unsaved car is not added here; the record overload does that. The inner saveVehicle
        // re-enters the class lock, which Java allows.
        VehicleRecord record = getVehicle(vehicle.getCarno(), vehicle.getCarType());
        if (record != null) {
            record.setVehicleEntity(vehicle);
            saveVehicle(record);
        }
    }
}
