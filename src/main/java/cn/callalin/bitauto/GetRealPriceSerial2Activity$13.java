package cn.callalin.bitauto;

import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.order.OrderSubmitManager;

import java.util.List;

/**
 * Posts dealer statistics for one car in a city.
 */
class GetRealPriceSerial2Activity$13 implements Runnable {
    final int val$carId;
    final CityEntity val$cityEntity;
    final List val$dealerEntityList;
    final GetRealPriceSerial2Activity this$0;

    GetRealPriceSerial2Activity$13(GetRealPriceSerial2Activity getRealPriceSerial2Activity, int i, CityEntity cityEntity, List list) {
        this.this$0 = getRealPriceSerial2Activity;
        this.val$carId = i;
        this.val$cityEntity = cityEntity;
        this.val$dealerEntityList = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The city ID must be a numeric string; parseInt throws NumberFormatException otherwise,
        // and that exception ends this task.
        OrderSubmitManager.postStaticsOfDealers(this.this$0.serialEntity.getCsID(), this.val$carId, Integer.parseInt(this.val$cityEntity.getId()), this.val$dealerEntityList);
    }
}
