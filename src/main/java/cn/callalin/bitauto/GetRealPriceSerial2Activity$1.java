package cn.callalin.bitauto;

import cn.callalin.bitauto.adapter.DealersAdapter;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.view.CancelSelectDealerDialog;

/**
 * Listener for the dealer-cancel dialog. Confirming a cancel unchecks the dealer and redraws its
 * adapter; declining leaves the selection exactly as it was.
 */
class GetRealPriceSerial2Activity$1 implements CancelSelectDealerDialog.CancelSelectDealerListener {
    final GetRealPriceSerial2Activity this$0;

    GetRealPriceSerial2Activity$1(GetRealPriceSerial2Activity getRealPriceSerial2Activity) {
        this.this$0 = getRealPriceSerial2Activity;
    }

    @Override // cn.callalin.bitauto.view.CancelSelectDealerDialog.CancelSelectDealerListener
    public void onCancel(DealerEntity dealerEntity, DealersAdapter dealerAdapter) {
        dealerEntity.setChecked(false);
        dealerAdapter.notifyDataSetChanged();
    }

    @Override // cn.callalin.bitauto.view.CancelSelectDealerDialog.CancelSelectDealerListener
    public void onNotCancel(DealerEntity dealerEntity, DealersAdapter dealerAdapter) {
    }
}
