/*
 * Sends the gift sign-up on a background thread through InsuranceDataSerializer.submitGift, so the
 * network call stays off the UI thread.
 */
package cn.callalin.android.common.chexianjisuan;

import cn.callalin.android.common.chexian.InsuranceDataSerializer;
import cn.callalin.android.core.utils.LogUtils;

/** Sends the gift-insurance request of step 2 in the background. */
class QuoteRequestThread extends Thread {

    private final String userName;
    private final int sexIndex;
    private final String mobile;
    private final String birthday;

    QuoteRequestThread(CheXianJiSuanStep2 activity, String userName, int sexIndex, String mobile, String birthday) {
        this.userName = userName;
        this.sexIndex = sexIndex;
        this.mobile = mobile;
        this.birthday = birthday;
    }

    @Override
    public void run() {
        try {
            InsuranceDataSerializer.submitGift(userName, sexIndex, mobile, birthday);
        } catch (Exception e) {
            // Any failure is logged under the tag "chexian" and dropped, so the caller never
            // receives a result or an error.
            LogUtils.e("chexian", "gift insurance request failed: " + e.getMessage());
        }
    }
}
