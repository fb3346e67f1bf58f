package cn.callalin.bitauto;

/**
 * Hands the collected other-city dealers to the UI on the main thread.
 */
class GetRealPriceSerial2Activity$18$1$1 implements Runnable {
    final GetRealPriceSerial2Activity$18$1 this$2;

    GetRealPriceSerial2Activity$18$1$1(GetRealPriceSerial2Activity$18$1 r1) {
        this.this$2 = r1;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$2.this$1.this$0.updateOtherDealers(this.this$2.val$dealerEntityList);
    }
}
