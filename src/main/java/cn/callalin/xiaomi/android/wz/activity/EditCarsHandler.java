/*
 * Handler for the car editor that turns messages into screen actions. MSG_ADD_CITY opens the city
 * picker. MSG_SHOW_TIP shows a tip using arg1 and the string in obj. Any other what is ignored.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.os.Handler;
import android.os.Message;

import cn.callalin.xiaomi.android.wz.presenter.CarInfoPresenter;

/**
 * The car editor's handler: the form's buttons ask here for the city list or a tip.
 */
final class EditCarsHandler extends Handler {

    private final EditCarsActivity activity;

    EditCarsHandler(EditCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == CarInfoPresenter.MSG_ADD_CITY) {
            activity.openCitySelector();
        } else if (msg.what == CarInfoPresenter.MSG_SHOW_TIP) {
            activity.showCarTips(msg.arg1, (String) msg.obj);
        }
    }
}
