/*
 * Builds an alert dialog with name and mobile fields, prefilled from UserInfoPrefs when show()
 * runs. Save writes both values back to the prefs only when the trimmed mobile passes
 * Utils.isPhoneNumberValid; otherwise it shows a toast and saves nothing. Cancel saves nothing.
 */
package cn.callalin.bitauto.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.Utils;

/**
 * Shown after a call to a dealer while the user's name or mobile is unknown: asks for both and
 * keeps them for the next inquiry.
 */
public class DialAfterDialog {
    private final Context context;

    public DialAfterDialog(Context context) {
        this.context = context;
    }

    public void show() {
        final UserInfoPrefs prefs = new UserInfoPrefs(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText nameEdit = new EditText(context);
        nameEdit.setHint("姓名");
        nameEdit.setText(prefs.bitAutoUserName().get());
        final EditText mobileEdit = new EditText(context);
        mobileEdit.setHint("手机号");
        // The phone input type brings up a number pad, but the value is still checked on save.
        mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileEdit.setText(prefs.bitAutoMobile().get());
        layout.addView(nameEdit);
        layout.addView(mobileEdit);
        new AlertDialog.Builder(context)
                .setTitle("留下联系方式，经销商给您回电报价")
                .setView(layout)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String mobile = mobileEdit.getText().toString().trim();
                        // An invalid mobile shows a toast and returns, leaving the stored name and
                        // mobile as they were.
                        if (!Utils.isPhoneNumberValid(mobile)) {
                            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The name is trimmed but not checked, so an empty name is stored as it
                        // is; apply() writes in the background.
                        prefs.edit().bitAutoUserName().put(nameEdit.getText().toString().trim())
                                .bitAutoMobile().put(mobile).apply();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
