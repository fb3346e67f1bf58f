package cn.callalin.bitauto;

/**
 * Loads by city after every car index produced no dealers.
 */
class GetRealPriceSerial2Activity$14$2 implements Runnable {
    final GetRealPriceSerial2Activity$14 this$1;

    GetRealPriceSerial2Activity$14$2(GetRealPriceSerial2Activity$14 r1) {
        this.this$1 = r1;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$1.this$0.loadCity();
    }
}
