package cn.callalin.bitauto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A user-info change or a removed recommended brand updates the recommended brands in place; a
 * price change instead updates all recommendations.
 */
class CxkFragment$8 extends BroadcastReceiver {
    final CxkFragment this$0;

    CxkFragment$8(CxkFragment cxkFragment) {
        this.this$0 = cxkFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Constant.instance().ACTION_USER_INFO_CHANGED.equals(intent.getAction()) || Constant.instance().ACTION_REMOVE_RECOMMEND_BRAND.equals(intent.getAction())) {
            // The adapter can still be null if a broadcast arrives before the list is built.
            if (this.this$0.adapter != null) {
                this.this$0.adapter.setRecommendBrands(this.this$0.userInfoPrefs.bitAutoRecommendBrands().get());
                this.this$0.adapter.notifyDataSetChanged();
            }
        } else if (Constant.instance().ACTION_USER_INFO_PRICE_CHANGED.equals(intent.getAction())) {
            BitautoInitializer.updateAllRecommend();
        }
    }
}
