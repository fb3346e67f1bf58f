package cn.callalin.bitauto;

/**
 * Tries getDealers again with the captured city once the car index has been moved on.
 */
class GetRealPriceSerial2Activity$14$3 implements Runnable {
    final GetRealPriceSerial2Activity$14 this$1;

    GetRealPriceSerial2Activity$14$3(GetRealPriceSerial2Activity$14 r1) {
        this.this$1 = r1;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$1.this$0.getDealers(this.this$1.val$cityEntity);
    }
}
