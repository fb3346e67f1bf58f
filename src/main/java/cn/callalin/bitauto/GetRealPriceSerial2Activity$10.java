package cn.callalin.bitauto;

import android.view.View;

import cn.callalin.bitauto.utils.Utils;

class GetRealPriceSerial2Activity$10 implements View.OnClickListener {
    final GetRealPriceSerial2Activity this$0;

    GetRealPriceSerial2Activity$10(GetRealPriceSerial2Activity getRealPriceSerial2Activity) {
        this.this$0 = getRealPriceSerial2Activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Switches back to the loading state before reloading so the error view does not stay on
        // screen during the request.
        Utils.loadingState(this.this$0.llMsgLoading, this.this$0.llMsgNetError, this.this$0.llMsgNoData);
        this.this$0.loadBriefData();
    }
}
