/*
 * Hosts the profile screen as one UserProfileFragment placed in user__container. start merges two
 * optional configs into a single Bundle, which becomes the intent extras and then the fragment's
 * arguments. The replaced flag is saved as true, so a recreated activity does not add a second
 * fragment over the one the fragment manager restores.
 */
package cn.callalin.android.user.activity;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.user.fragment.UserProfileFragment;
import cn.callalin.android.user.config.ShowUserProfileConfig;
import cn.callalin.android.user.config.ExtraProfileConfig;

public class UserProfileActivity extends CallalinActivity {
    private boolean replaced;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user__activity_profile);
        if (savedInstanceState != null) {
            replaced = savedInstanceState.getBoolean("replace");
        }
        initOther();
    }


    /**
     * Either config may be null and is then left out. Keys in extra overwrite equal keys from
     * config, because it is merged second.
     */
    public static void start(Activity activity, ShowUserProfileConfig config, ExtraProfileConfig extra) {
        ContextWrapper context = activity;
        Bundle bundle = new Bundle();
        if (config != null) {
            bundle.putAll(config.toBundle());
        }
        if (extra != null) {
            bundle.putAll(extra.toBundle());
        }
        // A null activity falls back to the app context, which cannot start an activity without
        // the new-task flag below.
        if (activity == null) {
            context = (ContextWrapper) CoreConfig.getContext();
        }
        Intent intent = new Intent(context, UserProfileActivity.class);
        // A non-activity context needs a new task to start an activity
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return false;
    }

    private void initOther() {
        // Without this guard, each rotation would commit a fresh fragment with the original
        // arguments.
        if (!replaced) {
            final UserProfileFragment fragment = new UserProfileFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.user__container, fragment).commit();
            replaced = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always true, since by this point initOther has already committed the fragment.
        outState.putBoolean("replace", true);
    }

    @Override
    public String getStatName() {
        return "个人中心";
    }

}
