/*
 * Accepts a person's name of 2 to 10 characters, each a CJK ideograph, a Latin letter, the middle
 * dot or whitespace; anything else fails with the message passed to super.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.widget.validator;

import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;

import java.util.regex.Pattern;

/**
 * 姓名：2 到 10 个汉字或字母（可含间隔号“·”和空格）。
 */
public class UserNameValidator extends Validator {
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z·\\s]{2,10}$");

    public UserNameValidator() {
        super("请输入正确的姓名");
    }

    @Override
    public boolean isValid(EditText editText) {
        // Trimmed first, so outer spaces are not counted: "  张三 " becomes "张三", 2 characters, and
        // matches, while a single letter fails.
        String name = editText.getText().toString().trim();
        return NAME.matcher(name).matches();
    }
}
