package cn.callalin.bitauto;

import java.util.List;

/**
 * Saves the given order list through postDataToDb as a separate task.
 */
class GetRealPriceSerial2Activity$22 implements Runnable {
    final List val$orderListNew;
    final GetRealPriceSerial2Activity this$0;

    GetRealPriceSerial2Activity$22(GetRealPriceSerial2Activity getRealPriceSerial2Activity, List list) {
        this.this$0 = getRealPriceSerial2Activity;
        this.val$orderListNew = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$0.postDataToDb(this.val$orderListNew);
    }
}
