package cn.callalin.android.butchermall.pay;

/**
 * Stand-in for the payment services (Alipay, WeChat Pay) the mall hands a payment to: no payment
 * service can be had here, so every payment comes back unpaid. Only a test's own call to
 * {@link #setNextPaymentPaidForTest()} makes the next payment come back paid.
 */
public final class PayService {
    private static boolean nextPaid;

    private PayService() {
    }

    /**
     * The outcome of one payment: paid or not, and the service's trade number when paid.
     */
    public static final class Result {
        public final boolean paid;
        public final String tradeNo;

        Result(boolean paid, String tradeNo) {
            this.paid = paid;
            this.tradeNo = tradeNo;
        }
    }

    public static synchronized Result pay(String payType, String orderNumber, float amount) {
        if (nextPaid) {
            nextPaid = false;
            return new Result(true, payType + "-" + orderNumber);
        }
        return new Result(false, null);
    }

    /** For tests only: the next payment succeeds. */
    public static synchronized void setNextPaymentPaidForTest() {
        nextPaid = true;
    }
}
