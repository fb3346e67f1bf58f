/*
 * Requests the reputation score of one car and also offers a helper that runs the request through
 * AppConfig.execute and hands the score back by callback. request() sends carId as the only query
 * parameter and maps the reply to CarReputationScoreEntity. Utils.updateReputationScore builds a
 * new api object for each call, so concurrent calls share no state.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.CarReputationScoreEntity;

public class CarReputationReputationScoreApi extends McbdBaseApi{

    /**
     * Receives the value of CarReputationScoreEntity.getScore(); it is called only when the
     * request returned a non-null entity.
     */
    public interface CarReputationScoreCallBack{
        void updateReputationScore(float score);
    }

    private int carId;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    @Override
    public CarReputationScoreEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("carId",String.valueOf(carId));
        return getData("/api/open/v2/car-reputation/reputation-score.htm", urlParamMap,CarReputationScoreEntity.class);
    }

    public static class Utils{
        public static void updateReputationScore(final int carId,final CarReputationScoreCallBack callBack){
            AppConfig.execute(new Runnable() {
                @Override
                public void run() {
                    CarReputationReputationScoreApi api=new CarReputationReputationScoreApi();
                    api.setCarId(carId);
                    CarReputationScoreEntity entity = null;
                    // Each of the three exception types is logged at info level with its message
                    // only and entity stays null, so on failure the callback is never called and
                    // the caller gets no failure signal.
                    try {
                        entity = api.request();

                    } catch (InternalException e) {
                        LogUtils.i("CarReputationReputationScoreApi",e.getMessage());
                    } catch (ApiException e) {
                        LogUtils.i("CarReputationReputationScoreApi",e.getMessage());
                    } catch (HttpException e) {
                        LogUtils.i("CarReputationReputationScoreApi",e.getMessage());
                    }
                    if(entity != null){
                        // entity is reassigned inside the try, so the inner Runnable cannot
                        // capture it; this final copy can.
                        final CarReputationScoreEntity finalEntity = entity;
                        AppConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The callback is checked for null only at delivery time, after
                                // the request has already run.
                                if(callBack!=null){
                                    callBack.updateReputationScore(finalEntity.getScore());
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
