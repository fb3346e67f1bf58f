/*
 * Activity that shows NewsCollectFragment under a title bar with a back button and a hidden clear
 * button. start() sends a user with no logged-in account to login with a toast; otherwise it
 * launches this screen from the current activity, or from the app context. Each onCreate also
 * stores a preference flag.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.qichetoutiao.lib.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.LocalDataManager;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.ToutiaoPreferences;

/**
 * 新闻收藏页面
 */
public class NewsCollectActivity extends BaseActivity {

    private TextView clearButton;
    private ImageButton backButton;
    private TextView title;

    public static void start() {
        // With no current user, login is started with the app context and this screen is not
        // opened.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            AccountManager.getInstance().login(CallalinConfig.getContext(), CheckType.FALSE, "qichetoutiao");
            ToastUtils.showToast("\u8bf7\u5148\u767b\u5f55\u54e6~");
        } else {
            Context context = CallalinConfig.getCurrentActivity();
            if (context == null) {
                context = CallalinConfig.getContext();
            }
            Intent intent = new Intent(context, NewsCollectActivity.class);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in the app-context fallback.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarTranslucent(false);

        setContentView(R.layout.toutiao__activity_collect);

        NewsCollectFragment fragment = NewsCollectFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.toutiao__fragment_collect_content, fragment);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of the transaction possibly being lost on restore.
        transaction.commitAllowingStateLoss();
        // Writes the string "true" each time the screen is created.
        ToutiaoPreferences.putValue("toutiao_key_has_open_collect", "true");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        backButton = (ImageButton) findViewById(R.id.title_bar_left);
        clearButton = (TextView) findViewById(R.id.title_bar_right);
        clearButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        clearButton.setText("\u6e05\u9664");
        // The clear button stays hidden even though its enabled state is set below from
        // LocalDataManager.hasCollected().
        clearButton.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title_bar_title);
        title.setText("\u6211\u7684\u65b0\u95fb\u6536\u85cf");
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        clearButton.setEnabled(LocalDataManager.getInstance().hasCollected());
        try {
            // mutate() keeps the tint from spreading to other users of the same drawable; any
            // exception, for example a null drawable, is ignored and the icon stays untinted.
            backButton.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.core__title_bar_icon_tint_color), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
        }
    }

    @Override
    public void afterInitView() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back button finishes the screen; the right title button goes to clearAll.
        if (v.getId() == R.id.title_bar_left) {
            finish();
        } else if (v.getId() == R.id.title_bar_right) {
            clearAll();
        }
    }

    private void clearAll() {
    }

    @Override
    public String getStatName() {
        return "\u9875\u9762\uff1a\u6211\u7684\uff0d\u6211\u7684\u65b0\u95fb\u6536\u85cf";
    }
}
