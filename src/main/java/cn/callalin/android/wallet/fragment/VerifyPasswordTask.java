/*
 * Does the network check on whatever thread runs it, then posts one Runnable through ThreadUtils
 * that closes the loading dialog and acts on the outcome.
 */
package cn.callalin.android.wallet.fragment;

import android.os.Bundle;

import app.util.Logger2;
import app.util.ThreadUtils;

import cn.callalin.android.wallet.activity.WalletBaseActivity;
import cn.callalin.android.wallet.api.WalletApi;
import cn.callalin.android.wallet.fragment.interaction.Event;

/**
 * Asks the wallet service whether the typed password is the wallet's (off the main thread); back
 * on the main thread the screen hears PASSWORD_VERIFIED, or the user retypes.
 */
public final class VerifyPasswordTask implements Runnable {
    private final PasswordFragment fragment;
    private final String password;

    public VerifyPasswordTask(PasswordFragment fragment, String password) {
        this.fragment = fragment;
        this.password = password;
    }

    @Override
    public void run() {
        // A false answer and a thrown exception both count as not verified; they differ only in
        // the message: wrong password versus check the network.
        boolean verified;
        String message;
        try {
            verified = new WalletApi().verifyPassword(password);
            message = verified ? null : "交易密码错误，请重新输入";
        } catch (Exception e) {
            Logger2.e("Wallet", e);
            verified = false;
            message = "验证失败，请检查网络后重试";
        }
        // Copies are needed because verified and message are assigned in two branches, so the
        // inner Runnable cannot capture them directly.
        final boolean ok = verified;
        final String error = message;
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Hidden before the isAdded check, so the dialog closes even if the fragment left
                // in the meantime; a detached fragment then gets neither event nor toast.
                if (fragment.getActivity() instanceof WalletBaseActivity) {
                    ((WalletBaseActivity) fragment.getActivity()).hideLoading();
                }
                if (!fragment.isAdded()) {
                    return;
                }
                if (ok) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PASSWORD", password);
                    PasswordFragment.getListener(fragment).onFragmentInteraction(Event.PASSWORD_VERIFIED, bundle);
                } else {
                    // clearPassword does not notify the listener, so the emptied boxes do not
                    // start another check.
                    PasswordFragment.getPasswordView(fragment).clearPassword();
                    ThreadUtils.toast(error);
                }
            }
        });
    }
}
