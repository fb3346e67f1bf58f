/*
 * Keeps a local car history table in step with the server. Each add or delete is first written to
 * BitAutoDB with a HistoryCategory state, then sent to the server, and only a successful response
 * moves the row on. The three addToHistory overloads differ only in where they read picture, name,
 * price range and serial id. They and deleteHistoryAndSynToServer all go through
 * postHistoryToServer, which hands the request to AppConfig.execute and reports back through a
 * SimplePostedCallback. switchOnPush reuses the same endpoint and response handling to set a push
 * switch, and rows left in ADD_LOCAL or DELETE_LOCAL are those whose sync did not succeed.
 */
package cn.callalin.bitauto.controller;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.api.BitautoHttpPostApi;
import cn.callalin.bitauto.base.SimplePostedCallback;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.History;
import cn.callalin.bitauto.utils.Utils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 在本地数据库记录添加或删除记录，并向服务器同步
 */
public class OrderController {

    public static final String TAG = "OrderController";
    /**
     * Values sent as the oper request parameter by postHistoryToServer: ADD from the addToHistory
     * overloads, DEL from deleteHistoryAndSynToServer.
     */
    public static final String ADD = "add";
    public static final String DEL = "del";

    /**
     * 加入本地历史记录，并向服务器同步
     *
     * @param entity
     */
    public void addToHistory(SerialEntity entity) {
        // A null entity writes nothing locally and sends no request.
        if (entity == null) {
            return;
        }
        String price = Utils.formatPrice(entity.getMinPrice(), entity.getMaxPrice());
        // The row is stored first, with category ADD_LOCAL (ordinal 1), so it exists even if the
        // request below fails; history is final because the anonymous callback reads it later.
        final History history = BitAutoDB.getInstance().addHistoryCar(entity.getCsPic(), entity.getCsShowName(), price, entity.getCsID(), HistoryCategory.ADD_LOCAL.ordinal());
        // Success is the only path that upgrades the row; the error overrides only delegate to the
        // base class, so a failed sync leaves the row at ADD_LOCAL.
        postHistoryToServer(entity.getCsID(), ADD, new SimplePostedCallback() {
            @Override
            public void onSuccessPosted(Object json) {
                super.onSuccessPosted(json);
                LogUtils.i(TAG, "" + json);
                // addHistoryCar may hand back null, and then there is no row to upgrade.
                if (history != null) {
                    history.setHistoryCategory(HistoryCategory.ADD_SYN_SERVER.ordinal());
                    BitAutoDB.getInstance().updateHistoryCar(history);
                }

            }

            @Override
            public void onNetError(String error) {
                super.onNetError(error);
            }

            @Override
            public void onFailLoaded(int state, String error) {
                super.onFailLoaded(state, error);
            }
        });
    }

    /**
     * 加入本地历史记录，并向服务器同步
     *
     * @param entity
     */
    public void addToHistory(CutPriceDealersResultEntity entity) {
        if (entity == null) {
            return;
        }
        String price = Utils.formatPrice(entity.getCsMinPrice(), entity.getCsMaxPrice());
        // Same flow as the SerialEntity overload, but the serial id comes from getSerialId instead
        // of getCsID and the prices from getCsMinPrice and getCsMaxPrice.
        final History history = BitAutoDB.getInstance().addHistoryCar(entity.getCsPic(), entity.getCsShowName(), price, entity.getSerialId(), HistoryCategory.ADD_LOCAL.ordinal());
        postHistoryToServer(entity.getSerialId(), ADD, new SimplePostedCallback() {
            @Override
            public void onSuccessPosted(Object json) {
                super.onSuccessPosted(json);
                LogUtils.i(TAG, "" + json);
                if (history != null) {
                    history.setHistoryCategory(HistoryCategory.ADD_SYN_SERVER.ordinal());
                    BitAutoDB.getInstance().updateHistoryCar(history);
                }

            }

            @Override
            public void onNetError(String error) {
                super.onNetError(error);
            }

            @Override
            public void onFailLoaded(int state, String error) {
                super.onFailLoaded(state, error);
            }
        });

    }

    /**
     * 加入本地历史记录，并向服务器同步
     *
     * @param url
     * @param shortName
     * @param minPrice
     * @param maxPrice
     * @param cheId
     * @param defaultCsId
     */
    public void addToHistory(String url, String shortName, float minPrice, float maxPrice, final int cheId, int defaultCsId) {
        // cheId serves as the serial id for both the local row and the request; the flow is
        // otherwise the same as the entity overloads.
        String price = Utils.formatPrice(minPrice, maxPrice);
        final History history = BitAutoDB.getInstance().addHistoryCar(url, shortName, price, cheId, HistoryCategory.ADD_LOCAL.ordinal());
        postHistoryToServer(cheId, ADD, new SimplePostedCallback() {
            @Override
            public void onSuccessPosted(Object json) {
                super.onSuccessPosted(json);
                LogUtils.i(TAG, "" + json);
                if (history != null) {
                    history.setHistoryCategory(HistoryCategory.ADD_SYN_SERVER.ordinal());
                    BitAutoDB.getInstance().updateHistoryCar(history);
                }

            }

            @Override
            public void onNetError(String error) {
                super.onNetError(error);
            }

            @Override
            public void onFailLoaded(int state, String error) {
                super.onFailLoaded(state, error);
            }
        });
    }

    /**
     * 同步到服务器
     *
     * @param serialId
     * @param ope
     * @param callback
     */
    public void postHistoryToServer(final int serialId, final String ope, final SimplePostedCallback callback) {
        // The work is handed to AppConfig.execute as a Runnable; the success callback is later
        // posted with postOnUiThread, while the failure callback is called directly inside this
        // Runnable.
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> options = new ArrayList<>();
                // The id is sent as decimal text, e.g. serial 3750 becomes serialIds=3750, next to
                // oper=add or oper=del.
                options.add(new NameValuePair("serialIds", serialId + ""));
                options.add(new NameValuePair("oper", ope));
                BitautoHttpPostApi apiTool = new BitautoHttpPostApi();
                // Stays null if post throws; each of the three caught exceptions is only logged,
                // so a null response then falls through to the failure branch below.
                ApiResponse response = null;
                try {
                    response = apiTool.post("/api/open/bitauto/carport/oper-carport2.htm", options);
                } catch (InternalException e) {
                    LogUtils.d("Exception", e);
                } catch (ApiException e) {
                    LogUtils.d("Exception", e);
                } catch (HttpException e) {
                    LogUtils.d("Exception", e);
                }
                try {
                    // A response that arrived but reports isSuccess false is handled the same as
                    // no response at all.
                    if (response != null && response.isSuccess()) {
                        final JSONObject data = response.getData();
                        // data is captured as final so the UI-thread Runnable can pass it to
                        // onSuccessPosted.
                        AppConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccessPosted(data); // 更新UI
                                }
                            }
                        });

                    } else {
                        if (callback != null) {
                            // The state is always 0 and the message fixed, so callers cannot tell
                            // a thrown exception from a rejected response.
                            callback.onFailLoaded(0, "网络失败");
                        }

                    }
                } catch (Exception e) {
                    // Catches anything thrown while reading the response or by onFailLoaded
                    // itself, so such an error is only logged.
                    LogUtils.d("Exception", e);
                }

            }
        });
    }

    /**
     * 从本地数据库 标记被删除,删除成功后,再把数据库删除
     *
     * @param history
     */
    public void deleteHistoryAndSynToServer(final History history) {
        // A null history is ignored without touching the database.
        if (history == null) {
            return;
        }
        // 标记被删除
        history.setHistoryCategory(HistoryCategory.DELETE_LOCAL.ordinal());
        // The row is saved as DELETE_LOCAL (ordinal 3) instead of being removed, so a failed
        // request leaves a marked row and the pending delete is not lost.
        BitAutoDB.getInstance().updateHistoryCar(history);
        // The request carries the serial id, while deleteHistory below removes the local row by
        // history.getId.
        postHistoryToServer(history.getSerialId(), DEL, new SimplePostedCallback() {
            @Override
            public void onSuccessPosted(Object json) {
                super.onSuccessPosted(json);
                BitAutoDB.getInstance().deleteHistory(history.getId()); // 删除成功,就从本地数据库删除
            }

            @Override
            public void onNetError(String error) {
                super.onNetError(error);
            }

            @Override
            public void onFailLoaded(int state, String error) {
                super.onFailLoaded(state, error);
            }
        });
    }

    /**
     * 向服务器设置推送开关状态
     *
     * @param status
     * @param callback
     */
    public void switchOnPush(final int status, final SimplePostedCallback callback) {
        // Posts oper=set with the status as text (status 1 gives status=1) to the same endpoint as
        // history sync; threading, exception logging and callback handling match
        // postHistoryToServer.
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> options = new ArrayList<>();
                options.add(new NameValuePair("oper", "set"));
                options.add(new NameValuePair("status", status + ""));
                BitautoHttpPostApi apiTool = new BitautoHttpPostApi();
                ApiResponse response = null;
                try {
                    response = apiTool.post("/api/open/bitauto/carport/oper-carport2.htm", options);
                } catch (InternalException e) {
                    LogUtils.d("Exception", e);
                } catch (ApiException e) {
                    LogUtils.d("Exception", e);
                } catch (HttpException e) {
                    LogUtils.d("Exception", e);
                }
                try {
                    if (response != null && response.isSuccess()) {
                        final JSONObject data = response.getData();
                        AppConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccessPosted(data); // 更新UI
                                }
                            }
                        });

                    } else {
                        if (callback != null) {
                            callback.onFailLoaded(0, "网络失败");
                        }

                    }
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                }

            }
        });

    }


    /**
     * The ordinal of each constant is what is stored in the history row: ADD_RECORD=0,
     * ADD_LOCAL=1, ADD_SYN_SERVER=2, DELETE_LOCAL=3, DELETE_SYN_SERVER=4. Inserting or reordering
     * constants would change the meaning of rows already saved. Only ADD_LOCAL, ADD_SYN_SERVER and
     * DELETE_LOCAL are set in this class.
     */
    public enum HistoryCategory {
        ADD_RECORD,
        ADD_LOCAL,
        ADD_SYN_SERVER,
        DELETE_LOCAL,
        DELETE_SYN_SERVER;
    }

}
