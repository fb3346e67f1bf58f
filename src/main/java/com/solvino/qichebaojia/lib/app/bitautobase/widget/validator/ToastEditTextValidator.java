/*
 * Keeps its own list of every validator it is given, and on testValidity checks them in order. On
 * the first validator that fails, its message is shown as a short toast and false is returned,
 * instead of marking an error on the field.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.widget.validator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.andreabaccega.formedittextvalidator.Validator;
import com.andreabaccega.widget.DefaultEditTextValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * A form field's validators whose first failing message is shown as a toast rather than on the
 * field.
 */
public class ToastEditTextValidator extends DefaultEditTextValidator {
    /**
     * Mirrors the validators passed to the superclass, in the order they were added, because
     * testValidity loops over this list.
     */
    private final List<Validator> validators = new ArrayList<>();
    private final Context context;

    public ToastEditTextValidator(EditText editText, Context context) {
        super(editText, context);
        this.context = context;
    }

    public ToastEditTextValidator(EditText editText, AttributeSet attrs, Context context) {
        super(editText, attrs, context);
        this.context = context;
    }

    @Override
    public void addValidator(Validator validator) throws IllegalArgumentException {
        // Added to the superclass first, so a validator it rejects with an exception is never
        // added to this list.
        super.addValidator(validator);
        validators.add(validator);
    }

    @Override
    public boolean testValidity() {
        // Checked in the order they were added, and the loop stops at the first failure, so at
        // most one toast appears for each check.
        for (Validator validator : validators) {
            if (!validator.isValid(getEditText())) {
                if (validator.hasErrorMessage()) {
                    Toast.makeText(context, validator.getErrorMessage(), Toast.LENGTH_SHORT).show();
                }
                // A failing validator with no message still makes the field invalid, but no toast
                // is shown.
                return false;
            }
        }
        // Also true when no validators were added.
        return true;
    }
}
