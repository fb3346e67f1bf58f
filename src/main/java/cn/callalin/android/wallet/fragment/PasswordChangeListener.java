/*
 * Forwards every change of the PasswordView's content, partial ones included, to
 * PasswordFragment.dispatchPassword, which decides what a given password means.
 */
package cn.callalin.android.wallet.fragment;

import cn.callalin.android.wallet.view.PasswordView;

/**
 * Hands each change of the typed password to the password fragment.
 */
public final class PasswordChangeListener implements PasswordView.OnPasswordChangeListener {
    private final PasswordFragment fragment;

    public PasswordChangeListener(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPasswordChange(String password) {
        PasswordFragment.dispatchPassword(fragment, password);
    }
}
