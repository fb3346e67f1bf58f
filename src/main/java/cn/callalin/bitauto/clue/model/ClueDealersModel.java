/*
 * Holds the dealer lists that ClueDataService.loadDealers fills: dealers in the requested city and
 * dealers in recommended cities, both already sorted, plus an order type.
 */
package cn.callalin.bitauto.clue.model;

import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.order.OrderType;

import java.util.List;

public class ClueDealersModel {

    /**
     * Null until loadDealers sets it, and never null after that, even when empty.
     */
    private List<DealerEntity> localDealers;// 本地经销商

    /**
     * Stays empty when the requested city has more dealers than the configured threshold.
     */
    private List<DealerEntity> nearDealers;// 附近经销商

    /**
     * ClueDataService never sets this, so it stays null unless a caller sets it.
     */
    private OrderType orderType;// 订单类型

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public List<DealerEntity> getLocalDealers() {
        return localDealers;
    }

    public void setLocalDealers(List<DealerEntity> localDealers) {
        this.localDealers = localDealers;
    }

    public List<DealerEntity> getNearDealers() {
        return nearDealers;
    }

    public void setNearDealers(List<DealerEntity> nearDealers) {
        this.nearDealers = nearDealers;
    }
}
