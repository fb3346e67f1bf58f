/*
 * EditText that hands validation to a ToastEditTextValidator, created in each constructor and held
 * in a replaceable field; addValidator and testValidity forward to whichever validator is current.
 * It also swallows delete-key presses while the text is empty, and on SDK 16 and 17 uses
 * reflection to re-apply the last error icon after setError and after focus changes.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.validator.ToastEditTextValidator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 基于{@link EditText}，加入{@link Validator}类EditText专属功能
 */
public class ToastFormEditText extends EditText {
    /**
     * The single-argument constructor builds this without XML attributes; setEditTextValidator can
     * swap it later.
     */
    private ToastEditTextValidator editTextValidator;
    private Drawable lastErrorIcon = null;

    public ToastFormEditText(Context context) {
        super(context);
        editTextValidator = new ToastEditTextValidator(this, context);
    }

    public ToastFormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.editTextValidator = new ToastEditTextValidator(this, attrs, context);
    }

    public ToastFormEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.editTextValidator = new ToastEditTextValidator(this, attrs, context);

    }

    /**
     * Forwards to the current validator, which may throw the declared IllegalArgumentException.
     */
    public void addValidator(Validator validator) throws IllegalArgumentException {
        editTextValidator.addValidator(validator);
    }

    public ToastEditTextValidator getEditTextValidator() {
        return editTextValidator;
    }

    public void setEditTextValidator(ToastEditTextValidator editTextValidator) {
        this.editTextValidator = editTextValidator;
    }

    public boolean testValidity() {
        return editTextValidator.testValidity();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Empty text plus KEYCODE_DEL returns true, consuming the key in the pre-IME stage; any
        // other key, or non-empty text, gets the default handling.
        if (TextUtils.isEmpty(getText().toString()) && keyCode == KeyEvent.KEYCODE_DEL) {
            // custom handler for empty text
            ret = true;
        } else {
            ret = super.onKeyPreIme(keyCode, event);
        }
        return ret;
    }

    // In Android 4.1 and 4.2 error icon disappears on focus change because of
    // overriding TextView.setError()
    @Override
    public void setError(CharSequence error, Drawable icon) {
        super.setError(error, icon);
        // Stored so onFocusChanged can re-apply it; it is re-applied right away only when an error
        // message is present.
        lastErrorIcon = icon;
        if (error != null) {
            showErrorIconHax(icon);
        }
    }

    // In Android 4.1 and 4.2 error icon disappears on focus change because of
    // overriding TextView.setError()
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Runs on every focus change; showErrorIconHax itself filters by icon and SDK level.
        showErrorIconHax(lastErrorIcon);
    }

    private void showErrorIconHax(Drawable icon) {
        // JELLY_BEAN and JELLY_BEAN_MR1 are SDK 16 and 17; on any other level, or with a null
        // icon, nothing happens.
        if (icon != null && (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            try {
                // Reads the private TextView.mEditor field and calls the hidden
                // Editor.setErrorIcon(Drawable) on it, making both accessible first.
                Field fEditor = Class.forName("android.widget.TextView").getDeclaredField("mEditor");
                fEditor.setAccessible(true);

                Method mSetErrorIcon = Class.forName("android.widget.Editor").getDeclaredMethod("setErrorIcon", Drawable.class);
                mSetErrorIcon.setAccessible(true);
                mSetErrorIcon.invoke(fEditor.get(this), icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
