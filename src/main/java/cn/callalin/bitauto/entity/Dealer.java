/*
 * Plain record of one dealer attached to an order by orderId; its public fields are filled
 * directly, for example by OrderSubmitManager.dealerToDealer.
 */
package cn.callalin.bitauto.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 询价单上的一个经销商：它对哪个车型、哪个城市，在列表中的位置，以及发送状态。
 */
public class Dealer extends IdEntity {
    public String orderId;
    public String dealerId;
    public int serialId;
    public int carId;
    public String cityId;
    public String cityName;
    public boolean nearbyCity;
    public int displayOrder;
    public int sendStatus;
}
