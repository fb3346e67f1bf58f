package cn.callalin.bitauto;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.base.parser.JSONParserList;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up nearby cities for the current car, then their dealers.
 */
class GetRealPriceSerial2Activity$18 extends BitAutoActivityBaseApiContext<GetRealPriceSerial2Activity, PageModel<JSONObject>> {
    final GetRealPriceSerial2Activity this$0;

    GetRealPriceSerial2Activity$18(GetRealPriceSerial2Activity getRealPriceSerial2Activity, GetRealPriceSerial2Activity activity) {
        super(activity);
        this.this$0 = getRealPriceSerial2Activity;
    }

    @Override
    public PageModel<JSONObject> request() throws Exception {
        // carIdx starts at 1, so the car ID is read at carIdx - 1.
        return new BitautoHttpGetApi().getCity(((Integer) this.this$0.carIds.get(this.this$0.carIdx - 1)).intValue(), this.this$0.cityEntity.getId(), new JSONParserList());
    }

    @Override
    public void onApiSuccess(PageModel<JSONObject> obj) {
        List<JSONObject> data = obj.getData();
        // A null list ends the lookup as an error; an empty list goes on and produces an empty
        // dealer list.
        if (data == null) {
            this.this$0.ycDataArrive = true;
            this.this$0.netErrorDealersUI();
            return;
        }
        ArrayList dealerEntityList = new ArrayList<>();
        // The dealer requests for each city are blocking calls, so they run on the executor, not
        // in this callback.
        AppConfig.execute(new GetRealPriceSerial2Activity$18$1(this, data, dealerEntityList));
    }

    @Override
    public void onApiFailure(Exception exception) {
        super.onApiFailure(exception);
        this.this$0.ycDataArrive = true;
        this.this$0.netErrorDealersUI();
    }
}
