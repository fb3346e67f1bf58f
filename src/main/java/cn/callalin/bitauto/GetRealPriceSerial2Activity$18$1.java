package cn.callalin.bitauto;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.bitauto.data.DealerEntity;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Background task that fetches the dealers for each returned city in turn.
 */
class GetRealPriceSerial2Activity$18$1 implements Runnable {
    final ArrayList val$dealerEntityList;
    final List val$jsonObjectList;
    final GetRealPriceSerial2Activity$18 this$1;

    GetRealPriceSerial2Activity$18$1(GetRealPriceSerial2Activity$18 r1, List list, ArrayList arrayList) {
        this.this$1 = r1;
        this.val$jsonObjectList = list;
        this.val$dealerEntityList = arrayList;
    }

    @Override // java.lang.Runnable
    public void run() {
        for (JSONObject jsonObject : (List<JSONObject>) this.val$jsonObjectList) {
            // otherLocationId is overwritten on each pass, so after the loop it holds the last
            // city code.
            this.this$1.this$0.otherLocationId = jsonObject.getInteger("cityCode");
            List<DealerEntity> dataObject = this.this$1.this$0.getDealers_other(this.this$1.this$0.otherLocationId);
            // Results are added in city order, and dealers that appear in several cities are not
            // removed.
            this.val$dealerEntityList.addAll(dataObject);
        }
        // UI updates go back to the main thread, because this loop runs on a worker.
        AppConfig.postOnUiThread(new GetRealPriceSerial2Activity$18$1$1(this));
    }
}
