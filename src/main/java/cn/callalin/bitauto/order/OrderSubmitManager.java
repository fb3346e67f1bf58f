package cn.callalin.bitauto.order;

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

import java.util.List;

/**
 * 询价单的提交：the pages save their orders in BitAutoDB (those to be sent as NEED_SEND) and call
 * beginSubmit, which posts the waiting orders to the server off the UI thread and drops them once
 * the server has taken them; orders that fail wait for the next beginSubmit.
 */
public class OrderSubmitManager {
    private static final String TAG = "OrderSubmitManager";
    private static final OrderSubmitManager INSTANCE = new OrderSubmitManager();

    public static OrderSubmitManager getInstance() {
        return INSTANCE;
    }

    public void beginSubmit() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                submitWaitingOrders();
            }
        });
    }

    /**
     * Posts the waiting orders at once, on the calling thread.
     *
     * @return what the server answered, or null when there was nothing to send
     */
    synchronized BitautoHttpPostApi.SubmitResult submitWaitingOrders() {
        List<Order> orders = BitAutoDB.getInstance().listOrders(OrderSendStatus.NEED_SEND.ordinal());
        if (orders.isEmpty()) {
            return null;
        }
        BitautoHttpPostApi.SubmitResult result;
        try {
            result = new BitautoHttpPostApi().submitOrder(JSON.toJSONString(orders));
        } catch (Exception e) {
            LogUtils.w(TAG, "orders not submitted: " + e.getMessage());
            return BitautoHttpPostApi.SubmitResult.FAIL;
        }
        if (result == BitautoHttpPostApi.SubmitResult.SUCCESS) {
            BitAutoDB.getInstance().deleteOrders(orders);
        }
        return result;
    }

    /**
     * 记下询价单来自哪个入口
     */
    public static void addOrderEntranceInfo(Order order, OrderEntrance entrance) {
        if (order != null && entrance != null) {
            order.setEntrance(entrance.name());
        }
    }

    /**
     * 询价单上的经销商取自报价列表的经销商
     */
    public static void dealerToDealer(Dealer dealer, DealerEntity entity) {
        dealer.dealerId = entity.getDealerId();
        dealer.carId = entity.getCarId();
        dealer.serialId = entity.getSerialId();
        dealer.cityId = String.valueOf(entity.getCityId());
    }

    /**
     * 询价单上的经销商取自降价信息的经销商
     */
    public static void dealerToDealer2(Dealer dealer, CutPriceDealersResultEntity entity) {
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
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject content = new JSONObject();
                content.put("serialId", serialId);
                JSONArray dealerIds = new JSONArray();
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
