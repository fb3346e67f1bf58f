package cn.callalin.bitauto;

/**
 * Shows the dealer network error UI, for posting to the UI thread.
 */
class GetRealPriceSerial2Activity$17 implements Runnable {
    final GetRealPriceSerial2Activity this$0;

    GetRealPriceSerial2Activity$17(GetRealPriceSerial2Activity getRealPriceSerial2Activity) {
        this.this$0 = getRealPriceSerial2Activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$0.netErrorDealersUI();
    }
}
