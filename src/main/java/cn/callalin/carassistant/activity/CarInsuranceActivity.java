/*
 * Fills in the shared reminder page for car insurance. It gives the title, and loads and saves the
 * due day through CarAssistantManager's insurance entry for the car. launch builds its intent with
 * the base page's intent helper.
 */
package cn.callalin.carassistant.activity;

import android.content.Context;

import cn.callalin.carassistant.CarAssistantManager;
import cn.callalin.carassistant.model.CarInsuranceModel;

/**
 * Sets the day a car's insurance runs out.
 */
public class CarInsuranceActivity extends CarRemindActivity {

    public static void launch(Context context, String carNo, String carType) {
        context.startActivity(intent(context, CarInsuranceActivity.class, carNo, carType));
    }

    @Override
    protected String getTitleText() {
        return "车险提醒";
    }

    @Override
    protected Long loadDate(String carNo) {
        CarInsuranceModel model = CarAssistantManager.getInstance().getCarInsurance(carNo);
        // Null when no insurance date was stored, which leaves the page's date empty.
        return model == null ? null : model.getDate();
    }

    @Override
    protected void saveDate(String carNo, long date) {
        // Only the date is set, and the new model overwrites the stored one.
        CarInsuranceModel model = new CarInsuranceModel();
        model.setDate(date);
        CarAssistantManager.getInstance().saveCarInsurance(carNo, model);
    }

    @Override
    public String getStatName() {
        return "车险提醒";
    }
}
