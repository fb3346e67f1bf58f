/*
 * After one row's subscribe toggle succeeds, adjusts that row's subscriber count text in place
 * instead of reloading the list.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.list;

import cn.callalin.android.qichetoutiao.lib.news.SubscribeButtonHelper;

/**
 * A row's subscription changed: its count of subscribers follows.
 */
class SubscribeStateCallback implements SubscribeButtonHelper.Callback {
    private final SubscribeListActivity.TordaRiaAdapter adapter;
    private final SubscribeListActivity.TordaRiaAdapter.ViewHolder holder;

    SubscribeStateCallback(SubscribeListActivity.TordaRiaAdapter adapter, SubscribeListActivity.TordaRiaAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onSubscribeStateChanged(boolean subscribed) {
        CharSequence text = holder.subscribeCountTextView.getText();
        // Strips the suffix to get the number, for example "128订阅" gives "128".
        String count = text.toString().replace("订阅", "");
        try {
            // Adds or subtracts one, for example 128 becomes 129 on subscribe, or 127 on
            // unsubscribe.
            long value = Long.parseLong(count) + (subscribed ? 1 : -1);
            // Clamped at zero, so "0订阅" followed by an unsubscribe stays "0订阅".
            holder.subscribeCountTextView.setText(Math.max(0, value) + "订阅");
        } catch (NumberFormatException e) {
            // counts shown as 万 stay as they are
        }
    }
}
