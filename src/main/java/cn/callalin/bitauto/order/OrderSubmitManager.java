/*
 * Sends stored price inquiries to the server and posts dealer display statistics, both on
 * background threads through CallalinConfig.execute. Orders are read from BitAutoDB by the
 * NEED_SEND ordinal, each serialized alone as a one-element JSON array and posted, then deleted
 * unless the attempt counted as FAIL. The method is synchronized, so one run finishes its deletes
 * before an overlapping run reads the list. Static helpers tag an order with its entrance and copy
 * a dealer into a Dealer.
 */
package cn.callalin.bitauto.order;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.api.BitautoHttpPostApi;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * 询价单的提交：the pages save their orders in BitAutoDB (those to be sent as NEED_SEND) and call
 * beginSubmit, which posts the waiting orders to the server off the UI thread, each on its own, and
 * drops each once the server has taken or refused it; orders that do not reach it wait for the
 * next beginSubmit.
 */
public class OrderSubmitManager {
    private static final String TAG = "OrderSubmitManager";
    /**
     * Eagerly created singleton; the lock of submitWaitingOrders is this instance, so it only
     * orders runs that go through getInstance.
     */
    private static final OrderSubmitManager INSTANCE = new OrderSubmitManager();

    public static OrderSubmitManager getInstance() {
        return INSTANCE;
    }

    public void beginSubmit() {
        // Returns at once; the posting runs on the executor, off the calling thread.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                submitWaitingOrders();
            }
        });
    }

    /**
     * Posts the waiting orders one by one, on the calling thread: an order the server refused is
     * dropped (it would be refused again) and keeps no other from being sent; one that did not
     * reach the server waits for the next beginSubmit.
     *
     * @return SUCCESS when the server took every order, else the last order's other result; null
     * when there was nothing to send
     */
    synchronized BitautoHttpPostApi.SubmitResult submitWaitingOrders() {
        List<Order> orders = BitAutoDB.getInstance().listOrders(OrderSendStatus.NEED_SEND.ordinal());
        if (orders.isEmpty()) {
            return null;
        }
        BitautoHttpPostApi.SubmitResult result = BitautoHttpPostApi.SubmitResult.SUCCESS;
        for (Order order : orders) {
            // Each order travels alone, so one refused order affects only its own request.
            List<Order> one = Collections.singletonList(order);
            BitautoHttpPostApi.SubmitResult sent;
            try {
                sent = new BitautoHttpPostApi().submitOrder(JSON.toJSONString(one));
            } catch (ApiException e) {
                LogUtils.w(TAG, "order refused: " + e.getMessage());
                sent = BitautoHttpPostApi.SubmitResult.EXCEPTION;
            } catch (Exception e) {
                LogUtils.w(TAG, "order not submitted: " + e.getMessage());
                sent = BitautoHttpPostApi.SubmitResult.FAIL;
            }
            // Example: results SUCCESS, FAIL, EXCEPTION delete the first and third orders, keep
            // the second, and return EXCEPTION.
            if (sent != BitautoHttpPostApi.SubmitResult.FAIL) {
                BitAutoDB.getInstance().deleteOrders(one);
            }
            if (sent != BitautoHttpPostApi.SubmitResult.SUCCESS) {
                result = sent;
            }
        }
        return result;
    }

    /**
     * 记下询价单来自哪个入口
     */
    public static void addOrderEntranceInfo(Order order, OrderEntrance entrance) {
        // A null order or entrance leaves the order unchanged.
        if (order != null && entrance != null) {
            order.setEntrance(entrance.name());
        }
    }

    /**
     * 询价单上的经销商取自报价列表的经销商
     */
    public static void dealerToDealer(Dealer dealer, DealerEntity entity) {
        // dealerId is copied as a String here, while the cut-price overload converts it; this
        // overload leaves cityName unset.
        dealer.dealerId = entity.getDealerId();
        dealer.carId = entity.getCarId();
        dealer.serialId = entity.getSerialId();
        // The city id becomes text because Dealer keeps it as a String.
        dealer.cityId = String.valueOf(entity.getCityId());
    }

    /**
     * 询价单上的经销商取自降价信息的经销商
     */
    public static void dealerToDealer(Dealer dealer, CutPriceDealersResultEntity entity) {
        // Neither overload touches orderId, displayOrder or sendStatus; the caller sets them.
        dealer.dealerId = String.valueOf(entity.getDealerId());
        dealer.carId = entity.getCarId();
        dealer.serialId = entity.getSerialId();
        dealer.cityId = entity.getCityId();
        dealer.cityName = entity.getCityName();
    }

    /**
     * 统计一个车型在一个城市展示过的经销商（发送失败只记日志）
     */
    public static void postStaticsOfDealers(final int serialId, final int carId, final int cityId,
                                            final List<DealerEntity> dealers) {
        // The dealer list is read when the task runs, not when it is scheduled, so changes made in
        // between are included.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Example: serialId 5 with two dealers gives serialId 5 and dealerIds holding both
                // ids; carId and cityId go as separate arguments.
                JSONObject content = new JSONObject();
                content.put("serialId", serialId);
                JSONArray dealerIds = new JSONArray();
                // A null list still sends the request, with an empty dealerIds array.
                if (dealers != null) {
                    for (DealerEntity dealer : dealers) {
                        dealerIds.add(dealer.getDealerId());
                    }
                }
                content.put("dealerIds", dealerIds);
                try {
                    new BitautoHttpPostApi().collectLog(carId, cityId, content.toJSONString());
                } catch (Exception e) {
                    LogUtils.w(TAG, "dealer statistics not sent: " + e.getMessage());
                }
            }
        });
    }
}
