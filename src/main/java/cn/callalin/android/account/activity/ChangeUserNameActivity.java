/*
 * Hosts ChangeUserNameFragment under a "确认昵称" title with a blank right-side view, and carries the
 * UserInfoResponse passed to start. When the screen is destroyed, that user info is written to
 * AccountStore if it was present. The back button is disabled by an empty onBackPressed, so the
 * screen only closes through its own flow.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.account.AccountStore;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class ChangeUserNameActivity extends BaseTitleActivity {

    UserInfoResponse userInfo;

    public static void start(Context context, UserInfoResponse userInfo) {
        Intent intent = new Intent(context, ChangeUserNameActivity.class);
        intent.putExtra("extra.user.info.response", userInfo);
        // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added before
        // starting.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment fragment = Fragment.instantiate(this, ChangeUserNameFragment.class.getName());
        replaceFragment(fragment);
        getTitleBar().setRightView(new View(this), null);

        Intent intent = getIntent();
        if (intent != null) {
            // The extra key must match the one used in start. Without it, userInfo stays null and
            // onDestroy saves nothing.
            userInfo = (UserInfoResponse) intent.getSerializableExtra("extra.user.info.response");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, not only after a successful rename, so the info from the intent
        // is saved whenever it exists.
        if (userInfo != null) {
            AccountStore.saveUserInfo(userInfo);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected String getTitleText() {
        return "确认昵称";
    }
}
