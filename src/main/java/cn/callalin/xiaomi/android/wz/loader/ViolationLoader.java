/*
 * load finds the saved car for a city entry and queries the service with the car's saved "ein" and
 * "vin" inputs. It stores the returned records for later reads and wraps the outcome in a
 * ViolationResult holding either the records or an error code and message. getUnhandledInfo and
 * getHistoryInfo then total count, fine and score over one status of those records. load blocks on
 * the network, so it belongs on a worker thread.
 */
package cn.callalin.xiaomi.android.wz.loader;

import android.content.Context;

import java.util.List;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.weizhanglib.data.ExtraWeizhangInfo;
import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.calmetec.weizhang.data.WeizhangDataManager;

/**
 * Asks the violation service for a car's violations in one of its cities, with the numbers that
 * city asks for, and sums them up by status (0: not dealt with, 1: dealt with).
 */
public class ViolationLoader {

    /** The service could not be reached. */
    public static final int ERROR_NETWORK = 1;
    /** The service's answer could not be read. */
    public static final int ERROR_DATA = 2;
    /** The car is not saved. */
    public static final int ERROR_NO_CAR = 3;

    private final WeizhangApi api = new WeizhangApi();

    public ViolationLoader(Context context) {
    }

    /** Queries the car's violations in that city; runs off the main thread. */
    public ViolationResult load(VehicleCityEntity city, boolean silent) {
        // A null city and a car missing from VehicleStore both give the ERROR_NO_CAR result.
        VehicleRecord record = city == null ? null : VehicleStore.getVehicle(city.getCarno(), city.getCarType());
        if (record == null) {
            return new ViolationResult(false, null, ERROR_NO_CAR, "没有找到这辆车", silent);
        }
        try {
            List<WeizhangRecordEntity> records = api.query(city.getCarno(), city.getCarType(), city.getCityCode(),
                    record.getInputs().get("ein"), record.getInputs().get("vin"));
            // kept for the home's car card, which shows the car's violations not dealt with
            WeizhangDataManager.getInstance().saveRecords(city.getCarno(), city.getCarType(), records);
            // Error code 0 and a null message mark success; silent is passed through unchanged in
            // every result.
            return new ViolationResult(true, records, 0, null, silent);
        } catch (ApiException e) {
            // The service's own error code and message are passed on as they are.
            return new ViolationResult(false, null, e.getErrorCode(), e.getMessage(), silent);
        } catch (HttpException e) {
            return new ViolationResult(false, null, ERROR_NETWORK, "网络连接失败，请稍后再试", silent);
        } catch (InternalException e) {
            return new ViolationResult(false, null, ERROR_DATA, "数据出错了，请稍后再试", silent);
        }
    }

    public ExtraWeizhangInfo getUnhandledInfo(ViolationResult result) {
        return sum(result, 0);
    }

    public ExtraWeizhangInfo getHistoryInfo(ViolationResult result) {
        return sum(result, 1);
    }

    /**
     * Totals the records with the given status; a failed result has no records and yields zeros.
     * For example, records (status 0, fine 200, score 3), (0, 100, 0) and (1, 50, 2) give
     * unhandled 2 records, fine 300 and score 3, and history 1 record, fine 50 and score 2.
     */
    private static ExtraWeizhangInfo sum(ViolationResult result, int status) {
        ExtraWeizhangInfo info = new ExtraWeizhangInfo();
        info.setType(status);
        int count = 0;
        int fine = 0;
        int score = 0;
        if (result.getRecords() != null) {
            for (WeizhangRecordEntity record : result.getRecords()) {
                if (record.getStatus() == status) {
                    count++;
                    fine += record.getFine();
                    score += record.getScore();
                }
            }
        }
        info.setWeizhangCount(count);
        info.setFine(fine);
        info.setScore(score);
        return info;
    }
}
