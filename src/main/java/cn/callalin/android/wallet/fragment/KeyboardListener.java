/*
 * Bridges the number keyboard to the fragment's PasswordView: digits go to append, the delete key
 * to deleteLast, and the view itself enforces the six-digit limit and tells its listener.
 */
package cn.callalin.android.wallet.fragment;

import cn.callalin.android.wallet.view.NumberKeyboardView;

/**
 * Types the keyboard's digits into the password fragment's password view.
 */
public final class KeyboardListener implements NumberKeyboardView.OnKeyboardListener {
    private final PasswordFragment fragment;

    public KeyboardListener(PasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNumber(int number) {
        PasswordFragment.getPasswordView(fragment).append(number);
    }

    @Override
    public void onDelete() {
        PasswordFragment.getPasswordView(fragment).deleteLast();
    }
}
