package cn.callalin.bitauto;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.utils.Utils;

import java.util.List;

/**
 * Applies one dealer lookup result on the UI thread and picks the next step.
 */
class GetRealPriceSerial2Activity$14 implements Runnable {
    final CityEntity val$cityEntity;
    final List val$dealerEntityList;
    final GetRealPriceSerial2Activity this$0;

    GetRealPriceSerial2Activity$14(GetRealPriceSerial2Activity getRealPriceSerial2Activity, List list, CityEntity cityEntity) {
        this.this$0 = getRealPriceSerial2Activity;
        this.val$dealerEntityList = list;
        this.val$cityEntity = cityEntity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$0.updateDealers(this.val$dealerEntityList);
        // Some dealers, but fewer than selectDealerMax: the list is topped up with dealers from
        // other cities.
        if (this.val$dealerEntityList.size() > 0 && this.val$dealerEntityList.size() < this.this$0.selectDealerMax) {
            AppConfig.execute(new GetRealPriceSerial2Activity$14$1(this));
            this.this$0.ycDataArrive = true;
        } else if (this.val$dealerEntityList.size() == 0 && (this.this$0.carIdx == this.this$0.carIds.size() || this.this$0.carIdx == this.this$0.yiche_get_serial_price_top_num_car)) {
            this.this$0.carIdx = 1;
            AppConfig.execute(new GetRealPriceSerial2Activity$14$2(this));
        } else if (this.val$dealerEntityList.size() != 0) {
            Utils.clearState(this.this$0.llMsgLoading, this.this$0.llMsgNetError, this.this$0.llMsgNoData);
            this.this$0.llOtherDealerList.setVisibility(8);
            this.this$0.statisticAllDealer();
            this.this$0.ycDataArrive = true;
        } else if (this.this$0.carIdx < this.this$0.carIds.size()) {
            AppConfig.execute(new GetRealPriceSerial2Activity$14$3(this));
        } else {
            // Nothing found in any way: the list is hidden and the message text is shown instead.
            Utils.clearState(this.this$0.llMsgLoading, this.this$0.llMsgNetError, this.this$0.llMsgNoData);
            this.this$0.llDealerList.setVisibility(8);
            this.this$0.tvMessage.setVisibility(0);
            this.this$0.tvMessage.setText(R.string.bitauto__ke_xun_jia_zhou_bian_jing_xiao_shang);
        }
    }
}
