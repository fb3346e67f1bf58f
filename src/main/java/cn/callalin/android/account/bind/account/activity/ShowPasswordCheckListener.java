/*
 * Toggles whether the password is visible in BindPhoneActivity's password field when its
 * show-password box changes.
 */
package cn.callalin.android.account.bind.account.activity;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * Shows the typed password while checked, hides it otherwise; the cursor stays at the end.
 */
final class ShowPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final BindPhoneActivity activity;

    ShowPasswordCheckListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A variation flag only counts together with TYPE_CLASS_TEXT, so both are OR-ed into one
        // input type.
        activity.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | (isChecked
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Moves the cursor after the last character, for example to position 6 for a six-character
        // password.
        activity.passwordEditText.setSelection(activity.passwordEditText.length());
    }
}
