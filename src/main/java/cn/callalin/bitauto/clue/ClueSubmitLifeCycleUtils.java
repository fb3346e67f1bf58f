/*
 * Runs one lead submission through a ClueSubmitLifeCycle. It stops if prepare returns false, then
 * builds the orders under a new batch id and logs the network state as a statistics event. On
 * CallalinConfig's executor it saves the orders, a copy of each order and the dealers to
 * BitAutoDB, then calls OrderSubmitManager.beginSubmit. On success it sets a per-type preference
 * flag and calls submitSuccess via the UI thread. Any exception in that work calls submitFailure
 * directly from the executor's thread.
 */
package cn.callalin.bitauto.clue;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.controller.OrderController;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.entity.OrderCopy;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ClueSubmitLifeCycleUtils {

    public static void submit(final OrderType type, final ClueSubmitLifeCycle cycle) {
        if (!cycle.prepare()) {
            return;
        }
        // The batch id is a random UUID with its dashes removed, giving 32 hex characters shared
        // by every order built in this call.
        final List<Order> orders = cycle.buildOrders(UUID.randomUUID().toString().replaceAll("-", ""));
        // Orders and dealers are read on the caller's thread before preSubmit, so the background
        // work sees only these lists.
        final List<Dealer> dealers = cycle.getDealerList();
        cycle.preSubmit();
        if (NetworkUtils.isConnected()) {
            StatisticsUtil.onEvent(CallalinConfig.getContext(), "线索提交时网络状况-正常");
        } else {
            StatisticsUtil.onEvent(CallalinConfig.getContext(), "线索提交时网络状况-异常");
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BitAutoDB.getInstance().addOrderList(orders);
                    // addOrderList above still runs for a null or empty list; copies are made only
                    // when there is at least one order.
                    if (orders != null && orders.size() > 0) {
                        ArrayList<OrderCopy> orderCopies = new ArrayList<>();
                        for (Order order : orders) {
                            orderCopies.add(new OrderCopy(order));
                        }
                        BitAutoDB.getInstance().addOrderCopyList(orderCopies);
                    }
                     BitAutoDB.getInstance().addDealerList(dealers);
                    OrderSubmitManager.getInstance().beginSubmit();
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any type other than TEST_DRIVE sets the get-price flag. Each flag is
                            // saved only when it is still false.
                            if (type == OrderType.TEST_DRIVE) {
                                if (!OtherPrefs.from().getTestDriveAlertQuestionSuccess())
                                    OtherPrefs.from().setTestDriveAlertQuestionSuccess(true).save();
                            } else {
                                if (!OtherPrefs.from().getGetPriceAlertQuestionSuccess())
                                    OtherPrefs.from().setGetPriceAlertQuestionSuccess(true).save();
                            }
                            cycle.submitSuccess();
                        }
                    });
                    // The UI callback is only posted, so history may be added before or after
                    // submitSuccess runs. An exception here still calls submitFailure after
                    // success was posted.
                    SerialEntity entity = cycle.getSerial();
                    if (entity != null) {
                        new OrderController().addToHistory(entity);
                    }
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                    cycle.submitFailure();
                }
            }
        });
    }

}
