package cn.callalin.bitauto;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.base.parser.JSONParserList;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the car IDs of the serial, which the dealer-by-car lookups need.
 */
class GetRealPriceSerial2Activity$12 extends BitAutoActivityBaseApiContext<GetRealPriceSerial2Activity, PageModel<JSONObject>> {
    final GetRealPriceSerial2Activity this$0;

    GetRealPriceSerial2Activity$12(GetRealPriceSerial2Activity getRealPriceSerial2Activity, GetRealPriceSerial2Activity activity) {
        super(activity);
        this.this$0 = getRealPriceSerial2Activity;
    }

    @Override
    public PageModel<JSONObject> request() throws Exception {
        return new BitautoHttpGetApi().getCarsId(this.this$0.serialEntity.getCsID(), new JSONParserList());
    }

    @Override
    public void onApiSuccess(PageModel<JSONObject> obj) {
        // A null data list is treated like a failed request (handled below).
        if (obj.getData() != null) {
            List<JSONObject> data = obj.getData();
            // The list is replaced, not appended to, so a repeat load does not keep stale IDs.
            this.this$0.carIds = new ArrayList<>();
            for (JSONObject jsonObject : data) {
                this.this$0.carIds.add(jsonObject.getInteger("CarID"));
            }
            // With no car IDs there is nothing to look up dealers by, so the source is marked done
            // and the error UI is shown.
            if (CollectionUtils.isEmpty(this.this$0.carIds)) {
                this.this$0.ycDataArrive = true;
                this.this$0.netErrorDealersUI();
            } else {
                // getDealers runs on a background executor, not on the callback thread.
                AppConfig.execute(new GetRealPriceSerial2Activity$12$1(this));
            }
            return;
        }
        this.this$0.ycDataArrive = true;
        this.this$0.netErrorDealersUI();
    }

    @Override
    public void onApiFailure(Exception exception) {
        super.onApiFailure(exception);
        this.this$0.ycDataArrive = true;
        this.this$0.netErrorDealersUI();
    }
}
