/*
 * Shows the user's ticket-payment orders in three swipeable tabs (all, completed, refunded), each
 * one an OrderListFragment told its tab by an index in its arguments. A tips banner above the tabs
 * stays hidden until showTips receives non-empty text. A receiver for the order-list note action
 * is registered in onCreate through ReceiverRegistry and unregistered in onDestroy.
 */
package cn.callalin.calmetec.ticket.activity;

import callback.OrderListReceiver;
import callback.OrderPageChangeListener;

import fragment.OrderListFragment;

import adapter.TabPagerAdapter;

import app.calmetec.util.ReceiverRegistry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.utils.WzBroadcastReceiver;
import cn.callalin.calmetec.views.SafeViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class TicketOrderListActivity extends CallalinActivity implements View.OnClickListener {

    public static final String TAG = "TicketOrderListActivity";

    /**
     * Tab indices, passed to each fragment under key_extra_index; addTabs adds the pages in this
     * order, so each index equals its page position.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_DONE = 1;
    public static final int TAB_REFUNDED = 2;

    public View tipsLayout;
    public TextView tipsView;

    /**
     * Kept as a field so onDestroy unregisters the same instance that initReceiver registered.
     */
    public WzBroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReceiverRegistry.unregister(this, receiver);
    }

    private void initReceiver() {
        receiver = new OrderListReceiver(this, this);
        ReceiverRegistry.register(this, receiver, "cn.callalin.calmetec.order.list.note");
    }

    private void initView() {
        setContentView(R.layout.calmetec__activity_ticket_order_list);

        tipsLayout = findViewById(R.id.ticket_order_list_tips_layout);
        tipsView = (TextView) findViewById(R.id.ticket_order_list_tips_text);

        SmartTabLayout tab = (SmartTabLayout) findViewById(R.id.ticket_order_list_tab);
        ViewPager viewPager = (SafeViewPager) findViewById(R.id.ticket_order_list_view_pager);
        findViewById(R.id.ticket_order_list_back).setOnClickListener(this);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        // Tabs are added before setAdapter, so the pager sees all three pages from the start.
        addTabs(adapter);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new OrderPageChangeListener(this));
        // SmartTabLayout builds its tab strip from the pager's adapter, so it is bound after
        // setAdapter.
        tab.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Keeps one page on each side of the current one alive instead of recreating it on swipe.
        viewPager.setOffscreenPageLimit(1);

        // The banner starts hidden; only showTips with non-empty text reveals it.
        tipsLayout.setVisibility(View.GONE);
    }

    private void addTabs(@NonNull TabPagerAdapter adapter) {
        adapter.addTab(OrderListFragment.class, createIndexBundle(TAB_ALL), "全部");
        adapter.addTab(OrderListFragment.class, createIndexBundle(TAB_DONE), "已完成");
        adapter.addTab(OrderListFragment.class, createIndexBundle(TAB_REFUNDED), "已退款");
    }

    private Bundle createIndexBundle(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_extra_index", index);
        return bundle;
    }

    @Override
    public String getStatName() {
        return "我的订单";
    }

    public void showTips(@Nullable String tips) {
        // Null or empty text hides the banner; any other text shows the banner with that text.
        if (TextUtils.isEmpty(tips)) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsView.setText(tips);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ticket_order_list_back) {
            finish();
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, TicketOrderListActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
