/*
 * Base page for one car reminder: subclasses supply the title and the loading and saving of the
 * due day, and this class runs the page. onCreate reads the car number from the intent, loads the
 * stored day into date, and wires up the back text, the date text and the save button. The date
 * picker changes date only in memory; only the save button passes it to saveDate. date stays null
 * until a day is stored or picked, and the page shows null as empty text.
 */
package cn.callalin.carassistant.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.dialog.DatePickerDialog;
import cn.callalin.calmetec.dialog.date.Type;

/**
 * A car reminder's page: the day it falls due, picked from a date picker and kept for the car.
 */
public abstract class CarRemindActivity extends CallalinActivity {

    public static final String EXTRA_CAR_NO = "car_no";
    public static final String EXTRA_CAR_TYPE = "car_type";

    /**
     * Read from EXTRA_CAR_NO. EXTRA_CAR_TYPE is put into the intent but not read by this class.
     */
    private String carNo;
    /**
     * Milliseconds, boxed so that null can mean no day is chosen yet; the save button refuses
     * while it is null.
     */
    private Long date;
    private TextView dateText;

    protected static Intent intent(Context context, Class<? extends CarRemindActivity> page, String carNo, String carType) {
        Intent intent = new Intent(context, page);
        intent.putExtra(EXTRA_CAR_NO, carNo);
        intent.putExtra(EXTRA_CAR_TYPE, carType);
        // From a context that is not an activity, the page has to start in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    protected abstract String getTitleText();

    protected abstract Long loadDate(String carNo);

    protected abstract void saveDate(String carNo, long date);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_car_remind);
        carNo = getIntent().getStringExtra(EXTRA_CAR_NO);
        ((TextView) findViewById(R.id.tv_remind_title)).setText(getTitleText());
        ((TextView) findViewById(R.id.tv_remind_car_no)).setText(carNo);
        findViewById(R.id.tv_remind_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dateText = (TextView) findViewById(R.id.tv_remind_date);
        // Must run before showDate and before the listeners, since both read date.
        date = loadDate(carNo);
        showDate();
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dialog = new DatePickerDialog(CarRemindActivity.this, Type.YEAR_MONTH_DAY, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(Calendar calendar) {
                        // Kept only in memory; leaving the page without saving loses it.
                        date = calendar.getTimeInMillis();
                        showDate();
                    }
                });
                // When a day is set, the picker opens on it; otherwise the picker keeps its own
                // starting value.
                if (date != null) {
                    dialog.setTime(date);
                }
                dialog.show();
            }
        });
        findViewById(R.id.btn_remind_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no day chosen, a toast asks for a date and the page stays open.
                if (date == null) {
                    HandlerUtils.toast("请选择到期日期");
                    return;
                }
                // The day is saved before finish closes the page.
                saveDate(carNo, date);
                finish();
            }
        });
    }

    private void showDate() {
        // Formatted in the device's time zone, matching how DateHelper counts days.
        dateText.setText(date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(date)));
    }
}
