package cn.callalin.bitauto;

import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.view.CancelSelectDealerDialog;

/**
 * Same behaviour as the default dealer list, applied to the other-city dealer list.
 */
class GetRealPriceSerial2Activity$7 implements LinearLayoutListView.OnItemClickListener {
    final GetRealPriceSerial2Activity this$0;

    GetRealPriceSerial2Activity$7(GetRealPriceSerial2Activity getRealPriceSerial2Activity) {
        this.this$0 = getRealPriceSerial2Activity;
    }

    @Override // cn.callalin.android.wuhan.widget.LinearLayoutListView.OnItemClickListener
    public void onItemClick(LinearLayoutListView parent, View view, int position, Object item) {
        if (this.this$0.otherDealersAdapter != null) {
            // Checking always toggles at once; only unchecking goes through the daily dialog gate.
            if (((DealerEntity) this.this$0.otherDealersAdapter.getItem(position)).isChecked()) {
                // the cancel confirmation dialog is shown at most once a day
                if (MiscUtils.getLongPreference("bitauto", "showCancelSelectDealerDialog", 0L) < System.currentTimeMillis()) {
                    // Shares the stored time with the default list, so a dialog from either list
                    // holds back both for 24 h.
                    MiscUtils.putLongPreference("bitauto", "showCancelSelectDealerDialog", System.currentTimeMillis() + 86400000);
                    StatisticsUtil.onEvent(this.this$0, "取消经销商弹框");
                    CancelSelectDealerDialog dialog = new CancelSelectDealerDialog(this.this$0, (DealerEntity) this.this$0.otherDealersAdapter.getItem(position), this.this$0.otherDealersAdapter, this.this$0.orderType);
                    dialog.setCancelSelectDealerListener(this.this$0.cancelSelectDealderListener);
                    dialog.show();
                    // Returns without toggling; the dialog's listener unchecks the dealer if the
                    // user confirms.
                    return;
                }
                ((DealerEntity) this.this$0.otherDealersAdapter.getItem(position)).setChecked(!((DealerEntity) this.this$0.otherDealersAdapter.getItem(position)).isChecked());
                this.this$0.otherDealersAdapter.notifyDataSetChanged();
                return;
            }
            ((DealerEntity) this.this$0.otherDealersAdapter.getItem(position)).setChecked(!((DealerEntity) this.this$0.otherDealersAdapter.getItem(position)).isChecked());
            this.this$0.otherDealersAdapter.notifyDataSetChanged();
        }
    }
}
