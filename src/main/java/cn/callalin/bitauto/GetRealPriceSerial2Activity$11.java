package cn.callalin.bitauto;

import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.DealerEntityList;

import java.util.List;

/**
 * Loads the default dealer lists for the current serial and city.
 */
class GetRealPriceSerial2Activity$11 extends BitAutoActivityBaseApiContext<GetRealPriceSerial2Activity, DealerEntityList> {
    final GetRealPriceSerial2Activity this$0;

    GetRealPriceSerial2Activity$11(GetRealPriceSerial2Activity getRealPriceSerial2Activity, GetRealPriceSerial2Activity activity) {
        super(activity);
        this.this$0 = getRealPriceSerial2Activity;
    }

    @Override
    public DealerEntityList request() throws Exception {
        return new BitautoHttpGetApi().getDefaultDealers(this.this$0.serialEntity.getCsID(), this.this$0.cityEntity.getId(), DealerEntityList.class);
    }

    @Override
    public void onApiSuccess(DealerEntityList obj) {
        // Marks this source as finished whether or not it returned data; this flag is set on every
        // path, including failure.
        this.this$0.mcDataArrive = true;
        // A null body counts as a network error, not as an empty result.
        if (obj == null) {
            this.this$0.netErrorDealersUI();
            return;
        }
        List<DealerEntity> localDealers = obj.getLocal();
        List<DealerEntity> nearDealers = obj.getNear();
        // When both lists are empty or null, nothing is drawn and no error is shown.
        if ((localDealers == null || localDealers.size() == 0) && (nearDealers == null || nearDealers.size() == 0)) {
            return;
        }
        this.this$0.updateDealers(localDealers);
        this.this$0.updateOtherDealers(nearDealers);
    }

    @Override
    public void onApiFailure(Exception exception) {
        super.onApiFailure(exception);
        this.this$0.mcDataArrive = true;
        this.this$0.netErrorDealersUI();
    }
}
