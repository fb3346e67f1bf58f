package cn.callalin.bitauto;

/**
 * Starts dealer loading: default dealers always load, and car-based dealers load as well.
 */
class GetRealPriceSerial2Activity$19 implements Runnable {
    final GetRealPriceSerial2Activity this$0;

    GetRealPriceSerial2Activity$19(GetRealPriceSerial2Activity getRealPriceSerial2Activity) {
        this.this$0 = getRealPriceSerial2Activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$0.loadDefaultDealers();
        // Without car IDs they are fetched first; that callback goes on to getDealers.
        if (this.this$0.carIds == null || this.this$0.carIds.size() <= 0) {
            this.this$0.loadCars();
        } else {
            this.this$0.getDealers(this.this$0.cityEntity);
        }
    }
}
