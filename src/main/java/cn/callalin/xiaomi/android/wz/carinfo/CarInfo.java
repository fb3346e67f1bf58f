/*
 * Holds the car being edited. It keeps the plate both whole and split, the query cities, the
 * numbers typed by field, and what the cities require by field. The service rebuilds it whenever
 * the cities change, keeping the requirements in step with them, and toVehicleRecord turns it into
 * the saved form, checking the typed numbers against the requirements when asked.
 */
package cn.callalin.xiaomi.android.wz.carinfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.sdk.weizhang.cityrule.validator.CarInfoValidateException;

/**
 * A car being edited: its plate (province character and number part), the cities it is queried in
 * and the numbers those cities ask for, by field ("ein" engine number, "vin" frame number) with the
 * number of trailing characters asked (99: the whole number).
 */
public class CarInfo {

    /**
     * A required length of 99 means any non-empty value is accepted; it also wins every max taken
     * over several cities.
     */
    public static final int WHOLE_NUMBER = 99;

    /**
     * The plate as saved; toVehicleRecord uses this, not cityPrefix plus numberPart.
     */
    private String carno;
    private String carType;
    private String cityPrefix;
    private String numberPart;
    /**
     * City codes the car is queried in; set only by code in this package, together with the
     * matching requirements.
     */
    private List<String> queryCities = new ArrayList<String>();
    /**
     * Typed numbers by field, kept in insertion order; it may hold fields no city asks for now.
     */
    private final Map<String, String> inputs = new LinkedHashMap<String, String>();
    /**
     * Field to required trailing length, filled in FIELDS order when the car is built; a field no
     * city asks for has no entry.
     */
    private final Map<String, Integer> requirements = new LinkedHashMap<String, Integer>();

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCityPrefix() {
        return cityPrefix;
    }

    public void setCityPrefix(String cityPrefix) {
        this.cityPrefix = cityPrefix;
    }

    public String getNumberPart() {
        return numberPart;
    }

    public void setNumberPart(String numberPart) {
        this.numberPart = numberPart;
    }

    public List<String> getQueryCities() {
        return queryCities;
    }

    /**
     * Package-private, so only the service's rebuilds change the cities, together with the
     * requirements.
     */
    void setQueryCities(List<String> queryCities) {
        this.queryCities = queryCities;
    }

    /** The numbers entered, by field. */
    public Map<String, String> getInputs() {
        return inputs;
    }

    /** The fields the query cities ask for, with how many trailing characters. */
    public Map<String, Integer> getRequirements() {
        return requirements;
    }

    /**
     * The car as it is saved. With validate, each number a query city asks for must be given, at
     * least as long as asked.
     */
    public VehicleRecord toVehicleRecord(boolean validate) throws CarInfoValidateException {
        // Insertion order, so the saved numbers follow the requirement order.
        Map<String, String> values = new LinkedHashMap<String, String>();
        // Only required fields are saved; a typed value for a field no city asks for is dropped
        // here.
        for (Map.Entry<String, Integer> requirement : requirements.entrySet()) {
            String field = requirement.getKey();
            String value = inputs.get(field);
            // A missing or blank value becomes the empty string; without validate it is saved that
            // way.
            value = value == null ? "" : value.trim();
            if (validate) {
                int length = requirement.getValue();
                // Checks run field by field in requirement order, and the first failure throws, so
                // only one message is given at a time.
                if (value.length() == 0) {
                    throw new CarInfoValidateException("请输入" + fieldName(field));
                }
                // With a vin requirement of 6, the input 12345 throws 车架号至少需要6位, and 123456
                // passes; with 99, any non-empty value passes.
                if (length != WHOLE_NUMBER && value.length() < length) {
                    throw new CarInfoValidateException(fieldName(field) + "至少需要" + length + "位");
                }
            }
            values.put(field, value);
        }
        // Create and update times are the same moment, so a saved car starts with equal
        // timestamps.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        VehicleEntity vehicle = new VehicleEntity();
        vehicle.setCarno(carno);
        vehicle.setCarType(carType);
        vehicle.setCreateTime(now);
        vehicle.setUpdateTime(now);
        VehicleRecord record = new VehicleRecord();
        record.setVehicleEntity(vehicle);
        // A copy of the cities, so later edits to this car's list do not reach the record.
        record.setCityCodes(new ArrayList<String>(queryCities));
        record.setInputs(values);
        return record;
    }

    /** "发动机号" for "ein", "车架号" for "vin". */
    public static String fieldName(String field) {
        // Anything other than ein gives 车架号, including unknown fields.
        return "ein".equals(field) ? "发动机号" : "车架号";
    }
}
