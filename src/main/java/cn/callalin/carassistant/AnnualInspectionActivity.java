/*
 * Fills in the three hooks of the shared reminder page for the annual inspection. It gives the
 * title, and reads and writes the due day through CarAssistantManager's inspection entry for the
 * car. The base page handles picking the date and the save button.
 */
package cn.callalin.carassistant;

import android.content.Context;
import android.content.Intent;

import cn.callalin.carassistant.activity.CarRemindActivity;
import cn.callalin.carassistant.model.AnnualInspectionModel;

/**
 * Sets the day a car's annual inspection falls due.
 */
public class AnnualInspectionActivity extends CarRemindActivity {

    public static void launch(Context context, String carNo, String carType) {
        context.startActivity(CarRemindActivity.intent(context, AnnualInspectionActivity.class, carNo, carType));
    }

    @Override
    protected String getTitleText() {
        return "年检提醒";
    }

    @Override
    protected Long loadDate(String carNo) {
        AnnualInspectionModel model = CarAssistantManager.getInstance().getAnnualInspection(carNo);
        // A car with nothing stored gives null. The page then shows an empty date and refuses to
        // save until a day is picked.
        return model == null ? null : model.getDate();
    }

    @Override
    protected void saveDate(String carNo, long date) {
        // A new model replaces whatever was stored before; only the date is set.
        AnnualInspectionModel model = new AnnualInspectionModel();
        model.setDate(date);
        CarAssistantManager.getInstance().saveAnnualInspection(carNo, model);
    }

    @Override
    public String getStatName() {
        return "年检提醒";
    }
}
