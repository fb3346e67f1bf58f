package cn.callalin.bitauto;

import cn.callalin.bitauto.order.OrderSubmitManager;

import java.util.List;

/**
 * Posts dealer statistics when the car and city IDs are already parsed ints.
 */
class GetRealPriceSerial2Activity$16 implements Runnable {
    final int val$carId;
    final int val$cityId;
    final List val$dealerEntityList;
    final GetRealPriceSerial2Activity this$0;

    GetRealPriceSerial2Activity$16(GetRealPriceSerial2Activity getRealPriceSerial2Activity, int i, int i2, List list) {
        this.this$0 = getRealPriceSerial2Activity;
        this.val$carId = i;
        this.val$cityId = i2;
        this.val$dealerEntityList = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Runs on whatever thread executes it; nothing here posts back to the UI.
        OrderSubmitManager.postStaticsOfDealers(this.this$0.serialEntity.getCsID(), this.val$carId, this.val$cityId, this.val$dealerEntityList);
    }
}
