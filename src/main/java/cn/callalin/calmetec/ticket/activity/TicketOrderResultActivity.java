/*
 * Shows the result of a ticket payment by hosting OrderResultFragment, which receives this
 * activity's intent extras as its arguments. The page closes at once with a toast when the int
 * extra under KEY_EXTRA_URL is missing or 0. Leaving through the system back key or the back
 * button sends the local close-page broadcast that TicketInputActivity registers for.
 */
package cn.callalin.calmetec.ticket.activity;

import fragment.OrderResultFragment;

import app.calmetec.util.EventTracker;
import app.calmetec.util.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.calmetec.R;

/**
 * 罚单代缴结果
 */
public class TicketOrderResultActivity extends CallalinActivity implements View.OnClickListener {

    public static final String KEY_EXTRA_URL = "key_extra_url";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 0 is the default when the extra is absent, so a missing value and an explicit 0 are
        // treated the same.
        int resId = getIntent().getIntExtra(KEY_EXTRA_URL, 0);
        if (resId == 0) {
            ToastUtils.showToast("支付订单数据异常，请稍后去我的-订单页面查看");
            finish();
            // Returning here keeps initView and the page-enter event from running on a finishing
            // activity.
            return;
        }

        initView();
        EventTracker.PaymentResultEvents.enterPage();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after the default back handling has finished this page.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_close_page_for_pay_info"));
    }

    private void initView() {
        setContentView(R.layout.calmetec__activity_ticket_order_result);
        findViewById(R.id.ticket_order_result_back).setOnClickListener(this);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Every extra, KEY_EXTRA_URL included, becomes the fragment's arguments.
        OrderResultFragment fragment = (OrderResultFragment) Fragment.instantiate(this, OrderResultFragment.class.getName(), getIntent().getExtras());
        transaction.replace(R.id.fl_fragment_content, fragment);
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved, at the
        // cost that the change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ticket_order_result_back) {
            finish();
            // Same broadcast as onBackPressed, so both ways of leaving notify listeners.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_close_page_for_pay_info"));
        }
    }

    @Override
    public String getStatName() {
        return "支付结果";
    }

    public static void launch(Context context, @NonNull int url) {
        Intent intent = new Intent(context, TicketOrderResultActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Stored as an int extra, which onCreate reads back with 0 as its default.
        intent.putExtra(KEY_EXTRA_URL, url);
        context.startActivity(intent);
    }
}
