/*
 * initFromJSON parses a raw reply with fastjson and turns each failure into an Exception with a
 * user-facing message. On success it replaces the value's records with those from "data". Each
 * record is stamped with the value's car number and type, so setCarNumber and setCarType must run
 * before the call. lastUpdateTime is never set here.
 */
package cn.callalin.sdk.weizhang.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;

/**
 * A car's violation result as the query service hands it back: the car, when it was queried and
 * the records. {@link #initFromJSON} reads a raw answer of the service into it.
 */
public class WZResultValue {
    private String carNumber;
    private String carType;
    private Date lastUpdateTime;
    private List<WeizhangRecordEntity> records = new ArrayList<>();

    /**
     * Reads the raw answer (success, message, data: the records) into the value, the car's fields
     * kept. Throws with the service's message when it refused the query, and when the answer can't
     * be read.
     */
    public static void initFromJSON(WZResultValue value, String rawData) throws Exception {
        JSONObject json;
        try {
            // A fastjson parse error surfaces as a RuntimeException, which is rewrapped so callers
            // catch a single checked type.
            json = JSON.parseObject(rawData);
        } catch (RuntimeException e) {
            throw new Exception("数据出错了，请稍后再试", e);
        }
        // Reached when parseObject yields null instead of throwing for the given text.
        if (json == null) {
            throw new Exception("数据出错了，请稍后再试");
        }
        // getBooleanValue reads a missing "success" as false, so a reply without it is refused.
        // The thrown message is then the reply's "message", which may be null.
        if (!json.getBooleanValue("success")) {
            throw new Exception(json.getString("message"));
        }
        JSONArray data = json.getJSONArray("data");
        // A missing "data" gives an empty list rather than null, so getRecords never returns null
        // after a successful call.
        List<WeizhangRecordEntity> records = data == null ? new ArrayList<WeizhangRecordEntity>()
                : data.toJavaList(WeizhangRecordEntity.class);
        // The stamps overwrite whatever car number and type the records carried. A value whose
        // carNumber is still null stamps null.
        for (WeizhangRecordEntity record : records) {
            record.setCarno(value.carNumber);
            record.setCarType(value.carType);
        }
        // The old list is replaced, not appended to. Any list a caller obtained from getRecords
        // earlier keeps the old records.
        value.records = records;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public List<WeizhangRecordEntity> getRecords() {
        return records;
    }
}
