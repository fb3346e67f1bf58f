package cn.callalin.bitauto;

import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.view.CancelSelectDealerDialog;

/**
 * Toggles a default dealer; unchecking may first ask for confirmation.
 */
class GetRealPriceSerial2Activity$6 implements LinearLayoutListView.OnItemClickListener {
    final GetRealPriceSerial2Activity this$0;

    GetRealPriceSerial2Activity$6(GetRealPriceSerial2Activity getRealPriceSerial2Activity) {
        this.this$0 = getRealPriceSerial2Activity;
    }

    @Override // cn.callalin.android.wuhan.widget.LinearLayoutListView.OnItemClickListener
    public void onItemClick(LinearLayoutListView parent, View view, int position, Object item) {
        if (this.this$0.dealersAdapter != null) {
            // Only unchecking can open the dialog; checking a dealer always toggles at once.
            if (((DealerEntity) this.this$0.dealersAdapter.getItem(position)).isChecked()) {
                // the cancel confirmation dialog is shown at most once a day
                if (MiscUtils.getLongPreference("bitauto", "showCancelSelectDealerDialog", 0L) < System.currentTimeMillis()) {
                    // Stores the next time the dialog may appear: now plus 86400000 ms, which is
                    // 24 h. Until then unchecking happens without a prompt.
                    MiscUtils.putLongPreference("bitauto", "showCancelSelectDealerDialog", System.currentTimeMillis() + 86400000);
                    StatisticsUtil.onEvent(this.this$0, "取消经销商弹框");
                    // The dialog's listener does the unchecking, so the item is not toggled here.
                    CancelSelectDealerDialog dialog = new CancelSelectDealerDialog(this.this$0, (DealerEntity) this.this$0.dealersAdapter.getItem(position), this.this$0.dealersAdapter, this.this$0.orderType);
                    dialog.setCancelSelectDealerListener(this.this$0.cancelSelectDealderListener);
                    dialog.show();
                } else {
                    ((DealerEntity) this.this$0.dealersAdapter.getItem(position)).setChecked(!((DealerEntity) this.this$0.dealersAdapter.getItem(position)).isChecked());
                    this.this$0.dealersAdapter.notifyDataSetChanged();
                }
            } else {
                ((DealerEntity) this.this$0.dealersAdapter.getItem(position)).setChecked(!((DealerEntity) this.this$0.dealersAdapter.getItem(position)).isChecked());
                this.this$0.dealersAdapter.notifyDataSetChanged();
            }
        }
    }
}
