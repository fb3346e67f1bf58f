package cn.callalin.bitauto;

import android.app.AlertDialog;

import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.data.SerialEntity;

/**
 * Loads the serial entity; isMcId chooses how serialId is read.
 */
class GetRealPriceSerial2Activity$5 extends BitAutoActivityBaseApiContext<GetRealPriceSerial2Activity, SerialEntity> {
    final GetRealPriceSerial2Activity this$0;

    GetRealPriceSerial2Activity$5(GetRealPriceSerial2Activity getRealPriceSerial2Activity, GetRealPriceSerial2Activity activity) {
        super(activity);
        this.this$0 = getRealPriceSerial2Activity;
    }

    @Override
    public SerialEntity request() throws Exception {
        return new BitautoHttpGetApi().getSerialById(this.this$0.isMcId, this.this$0.serialId, SerialEntity.class);
    }

    @Override
    public void onApiSuccess(SerialEntity obj) {
        // A null serial is shown as a blocking dialog that closes the screen, not as a network
        // error.
        if (obj == null) {
            // The dialog is skipped once the activity is finishing, because its window is being
            // torn down.
            if (!this.this$0.isFinishing()) {
                new AlertDialog.Builder(this.this$0).setTitle("提示").setMessage("该车不存在！").setPositiveButton("确定", new GetRealPriceSerial2Activity$5$1(this)).show();
                return;
            }
            return;
        }
        // serialEntity has to be set before the UI load, since later requests read it.
        this.this$0.serialEntity = obj;
        this.this$0.loadBriefDataUI(this.this$0.serialEntity);
    }

    @Override
    public void onApiFailure(Exception exception) {
        super.onApiFailure(exception);
        this.this$0.netErrorUi();
    }
}
