/*
 * Retries the account binding with the token, platform and listener held by the dialog task behind
 * the retry click. It passes true where the first attempt in ThirdLoginRequestTask passes false.
 */
package thirdlogin;

public final class BindRetryTask implements Runnable {

    public final BindRetryClickListener bindRetryClickListener;

    @Override
    public final void run() {
        ThirdLoginManager2.bindThirdAccount(ThirdLoginManager2.INSTANCE, bindRetryClickListener.showBindDialogTask.token,
                bindRetryClickListener.showBindDialogTask.loginPlatform, bindRetryClickListener.showBindDialogTask.listener, true);
    }

    public BindRetryTask(BindRetryClickListener bindRetryClickListener) {
        this.bindRetryClickListener = bindRetryClickListener;
    }
}
