package cn.callalin.bitauto;

/**
 * Falls back to loading by city once the local dealer list is short.
 */
class GetRealPriceSerial2Activity$14$1 implements Runnable {
    final GetRealPriceSerial2Activity$14 this$1;

    GetRealPriceSerial2Activity$14$1(GetRealPriceSerial2Activity$14 r1) {
        this.this$1 = r1;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$1.this$0.loadCity();
    }
}
