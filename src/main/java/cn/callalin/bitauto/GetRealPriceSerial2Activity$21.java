package cn.callalin.bitauto;

/**
 * Shows the commit message with a false flag, for posting to the UI thread.
 */
class GetRealPriceSerial2Activity$21 implements Runnable {
    final String val$msg;
    final GetRealPriceSerial2Activity this$0;

    GetRealPriceSerial2Activity$21(GetRealPriceSerial2Activity getRealPriceSerial2Activity, String str) {
        this.this$0 = getRealPriceSerial2Activity;
        this.val$msg = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$0.showCommit(this.val$msg, false);
    }
}
