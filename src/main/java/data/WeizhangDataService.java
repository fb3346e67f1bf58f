/*
 * Singleton behind the violation page, working with the vehicle store, WeizhangDataManager and a
 * signed HTTP api. Car info and queries run on CallalinConfig's executor and come back through
 * postOnUiThread. createStepQuery builds a query from the saved car's city codes and inputs.
 * stepQuery then walks those cities in order, adding each city's records to the StepQueryModel and
 * reporting progress, and saves the records only when every city has answered. getCachedQuery
 * rebuilds a finished result from what was saved, and updateCarCount broadcasts the saved count.
 */
package data;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.calmetec.api.CarCircleApi;
import app.constant.CalmetecActions;
import app.util.Logger2;

import callback.ApiCallback;
import callback.ViewCallback;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.calmetec.entity.CarCircleModel;
import cn.callalin.calmetec.weizhang.data.WeizhangDataManager;
import cn.callalin.calmetec.weizhang.model.StepQueryModel;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import cn.callalin.calmetec.weizhang.mvp.model.WeiZhangCarInfoModel;
import cn.callalin.calmetec.weizhang.request.RequestException;

import helper.StatsHelper;

/**
 * The violation page's data: the saved car with its owners' club, the car's violations queried
 * from the service city by city (kept on the device by {@link WeizhangDataManager} once the query
 * is over) and the kept ones.
 */
public class WeizhangDataService {
    private static final String TAG = "WeizhangDataService";
    /**
     * Made eagerly; getDataService hands out this one instance.
     */
    private static final WeizhangDataService INSTANCE = new WeizhangDataService();

    public static WeizhangDataService getDataService() {
        return INSTANCE;
    }

    /**
     * The car's kept violations as a finished query; null when it was never queried, or when the
     * kept ones are older than maxAgeMinutes (0: kept ones never grow old).
     */
    public WeiZhangQueryModel getCachedQuery(String carNo, String carType, int maxAgeMinutes) {
        WeizhangDataManager manager = WeizhangDataManager.getInstance();
        // A null update time means nothing was saved for this car.
        Date updateTime = manager.getUpdateTime(carNo, carType);
        if (updateTime == null) {
            return null;
        }
        // The age in minutes is turned into milliseconds as a long: 30 gives 1,800,000 ms, so a
        // result saved 31 minutes ago returns null.
        if (maxAgeMinutes > 0 && System.currentTimeMillis() - updateTime.getTime() > maxAgeMinutes * 60000L) {
            return null;
        }
        // Marked successful and final, the same flags that stepQuery's last result carries.
        WeiZhangQueryModel model = new WeiZhangQueryModel();
        model.setCarNo(carNo);
        model.setCarType(carType);
        model.setSuccess(true);
        model.setFinalStep(true);
        model.setUpdateTime(updateTime);
        model.setRecords(manager.loadRecords(carNo, carType));
        return model;
    }

    /** The saved car and its serial's club, off the UI thread; a car not saved fails. */
    public <V> void getCarInfo(final String carNo, final String carType, final ApiCallback<V, WeiZhangCarInfoModel> callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread, so the store lookup stays off the UI thread.
                VehicleEntity car = VehicleStore.findVehicle(carNo, carType);
                if (car == null) {
                    deliverFailure(callback, new RequestException("没有找到这辆车"));
                    return;
                }
                CarCircleModel circle = null;
                // Without a serial id, the club is not requested and stays null.
                if (!TextUtils.isEmpty(car.getSerialId())) {
                    try {
                        circle = new CarCircleApi().getCarCircle(car.getSerialId());
                    } catch (Exception e) {
                        // a serial without a club, or no answer: the car is shown without one
                        Logger2.w(TAG, "car circle of " + car.getSerialId() + ": " + e);
                    }
                }
                final WeiZhangCarInfoModel model = new WeiZhangCarInfoModel(car, circle);
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Delivery is skipped when callback.get() is null at that moment, the same
                        // check that deliverFailure makes.
                        if (callback.get() != null) {
                            callback.onSuccess(model);
                        }
                    }
                });
            }
        });
    }

    private static <V> void deliverFailure(final ApiCallback<V, ?> callback, final RequestException e) {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback.get() != null) {
                    callback.onRequestFail(e);
                }
            }
        });
    }

    /** A query of the saved car in each of its cities, with the numbers they ask for. */
    public StepQueryModel createStepQuery(String carNo, String carType) {
        VehicleRecord record = VehicleStore.getVehicle(carNo, carType);
        // A car missing from the store gives a query with no cities and no inputs, which stepQuery
        // turns into its no-city failure.
        if (record == null) {
            return new StepQueryModel(carNo, carType, new ArrayList<String>(), null, null);
        }
        // The city codes are copied into a new list, separate from the record's. ein or vin may be
        // null, and the step request then sends them as empty.
        return new StepQueryModel(carNo, carType, new ArrayList<>(record.getCityCodes()),
                record.getInputs().get("ein"), record.getInputs().get("vin"));
    }

    /**
     * Runs the query's steps off the UI thread and hands each step's result to the callback on the
     * UI thread: the records so far after each city, then a final one. A city that shows the car's
     * violations only to a 122 account ends the query with the 122 login dialog; a failure ends it
     * with its message. A query that found all cities keeps their records for the car.
     */
    public <V> void stepQuery(final StepQueryModel query, final ViewCallback<V, WeiZhangQueryModel> callback) {
        // Counted as soon as this is called, before any city is asked.
        StatsHelper.record(StatsHelper.QUERY_STEP);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // With no cities there is one final failure, and nothing is saved.
                if (query.getCityCodes().isEmpty()) {
                    deliver(callback, failure(query, "没有找到这辆车的查询城市"));
                    return;
                }
                StepApi api = new StepApi();
                for (int step = 0; step < query.getCityCodes().size(); step++) {
                    // The step is set before the request, because the url carries it and
                    // isLastStep reads it.
                    query.setStep(step);
                    String cityCode = query.getCityCodes().get(step);
                    JSONObject answer;
                    try {
                        answer = api.query(query, cityCode);
                    } catch (HttpException e) {
                        deliver(callback, failure(query, "网络连接失败，请稍后再试"));
                        return;
                    } catch (Exception e) {
                        deliver(callback, failure(query, e.getMessage()));
                        return;
                    }
                    // A city that needs 122 ends the query with success false and final true. The
                    // model keeps the records of earlier cities, and nothing is saved.
                    if (answer.getBooleanValue("need122")) {
                        WeiZhangQueryModel model = result(query, cityCode, false, true);
                        model.setDialogType(WeiZhangQueryModel.DIALOG_LOGIN_122);
                        model.setToastText("该城市需登录交管局122账号查询");
                        deliver(callback, model);
                        return;
                    }
                    // Each record is tagged with the car and the city it came from before joining
                    // the query's list.
                    List<WeizhangRecordEntity> records = answer.getJSONArray("records").toJavaList(WeizhangRecordEntity.class);
                    for (WeizhangRecordEntity record : records) {
                        record.setCarno(query.getCarNo());
                        record.setCarType(query.getCarType());
                        record.setCityCode(cityCode);
                    }
                    // Records build up in the query itself, step after step.
                    query.getRecords().addAll(records);
                    // A progress result goes out when isLastStep is false; the final result after
                    // the loop carries the rest.
                    if (!query.isLastStep()) {
                        deliver(callback, result(query, cityCode, true, false));
                    }
                }
                // Saved only after every city has answered. The time is then read back from the
                // manager so it matches what getCachedQuery will later report.
                WeizhangDataManager.getInstance().saveRecords(query.getCarNo(), query.getCarType(), query.getRecords());
                WeiZhangQueryModel model = result(query, null, true, true);
                model.setUpdateTime(WeizhangDataManager.getInstance().getUpdateTime(query.getCarNo(), query.getCarType()));
                deliver(callback, model);
            }
        });
    }

    private static WeiZhangQueryModel result(StepQueryModel query, String cityCode, boolean success, boolean finalStep) {
        WeiZhangQueryModel model = new WeiZhangQueryModel();
        model.setCarNo(query.getCarNo());
        model.setCarType(query.getCarType());
        model.setCityCode(cityCode);
        model.setSuccess(success);
        model.setFinalStep(finalStep);
        model.setUiType(WeiZhangQueryModel.UI_RESULT);
        // The records are copied, so a model already posted does not change as later cities add to
        // the query.
        model.setRecords(new ArrayList<>(query.getRecords()));
        return model;
    }

    private static WeiZhangQueryModel failure(StepQueryModel query, String message) {
        // Failures are final and unsuccessful, with the error UI, a message and an orange toast
        // color.
        WeiZhangQueryModel model = result(query, null, false, true);
        model.setUiType(WeiZhangQueryModel.UI_ERROR);
        model.setToastText(message == null ? "查询失败" : message);
        model.setToastColor("#FF8C30");
        return model;
    }

    private static <V> void deliver(final ViewCallback<V, WeiZhangQueryModel> callback, final WeiZhangQueryModel model) {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(model);
            }
        });
    }

    /** Tells the app how many of the car's kept violations are not dealt with yet. */
    public void updateCarCount(String carNo, String carType) {
        Intent intent = new Intent(CalmetecActions.ACTION_UPDATE_CALMETEC_COUNT);
        intent.putExtra(CalmetecActions.EXTRA_CAR_NO, carNo);
        intent.putExtra(CalmetecActions.EXTRA_CALMETEC_COUNT,
                WeizhangDataManager.getInstance().loadStats(carNo, carType).getCount());
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
    }

    /** One step of the query: the car's violations in one city, or that the city asks for a 122 login. */
    private static class StepApi extends BaseApi {
        @Override
        protected String getApiHost() {
            return "https://weizhang-api.example";
        }

        @Override
        protected String getSignKey() {
            return "YOUR_SIGN_KEY";
        }

        JSONObject query(StepQueryModel query, String cityCode) throws Exception {
            // Every value is URL-encoded, with null sent as empty, and the step index goes in as a
            // plain number.
            String url = "/api/open/weizhang/step-query.htm?carno=" + encode(query.getCarNo())
                    + "&carType=" + encode(query.getCarType()) + "&cityCode=" + encode(cityCode)
                    + "&ein=" + encode(query.getEin()) + "&vin=" + encode(query.getVin())
                    + "&step=" + query.getStep();
            // Any exception from httpGet reaches stepQuery, which ends the query with it.
            return httpGet(url).getData();
        }

        private static String encode(String value) throws UnsupportedEncodingException {
            // UTF-8 is named so the encoding does not depend on the platform default.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        }
    }
}
