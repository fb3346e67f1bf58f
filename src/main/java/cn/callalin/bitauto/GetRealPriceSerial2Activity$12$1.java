package cn.callalin.bitauto;

/**
 * Runs getDealers for the activity's current city, off the UI thread.
 */
class GetRealPriceSerial2Activity$12$1 implements Runnable {
    final GetRealPriceSerial2Activity$12 this$1;

    GetRealPriceSerial2Activity$12$1(GetRealPriceSerial2Activity$12 r1) {
        this.this$1 = r1;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$1.this$0.getDealers(this.this$1.this$0.cityEntity);
    }
}
