/*
 * Builds the car editor's city and number-field section from a CarInfo, and later writes the typed
 * numbers back into that same object. createView must run before commitInput: it keeps the car and
 * maps each required field key to its EditText, and commitInput walks that map. City chips report
 * removals straight to the activity when it implements OnCityRemoveListener, while the add and tip
 * buttons only post messages to the screen's handler. buildErrorTip turns a map from field to
 * length into one prompt sentence, worded like the field hints.
 */
package cn.callalin.xiaomi.android.wz.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.callalin.sdk.weizhang.city.CityRepositoryFactory;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.carinfo.CarInfo;
import cn.callalin.xiaomi.android.wz.view.OnCityRemoveListener;
import cn.callalin.xiaomi.android.wz.view.SelectedCityView;

/**
 * Draws the car editor's part that follows the query cities: a chip per city with an add button,
 * and an entry for each number the cities ask for. Buttons reach the screen through its handler:
 * MSG_ADD_CITY, and MSG_SHOW_TIP with the tip kind in arg1 and its text in obj.
 */
public class CarInfoPresenter {

    public static final int MSG_ADD_CITY = 1;
    public static final int MSG_SHOW_TIP = 2;

    private final Activity activity;
    private final Handler handler;
    private CarInfo carInfo;
    /**
     * Field key to its input, filled by createView in the order of the requirement map;
     * LinkedHashMap keeps that order for commitInput.
     */
    private final Map<String, EditText> inputViews = new LinkedHashMap<String, EditText>();

    public CarInfoPresenter(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public View createView(CarInfo info) {
        carInfo = info;
        // Cleared so that a second createView leaves no inputs of an earlier view for commitInput
        // to read.
        inputViews.clear();
        View root = View.inflate(activity, R.layout.view_car_info, null);
        LinearLayout cities = (LinearLayout) root.findViewById(R.id.ll_query_cities);
        for (String code : info.getQueryCities()) {
            City city = CityRepositoryFactory.getInstance().getCity(code);
            // A code that the city repository does not know still gets a chip, named by the code
            // itself.
            if (city == null) {
                city = new City();
                city.setCityCode(code);
                city.setName(code);
            }
            SelectedCityView chip = new SelectedCityView(activity, cities, city);
            // If the activity does not implement the listener, its chips still remove themselves
            // but tell no one.
            if (activity instanceof OnCityRemoveListener) {
                chip.setOnRemoveViewListener((OnCityRemoveListener) activity);
            }
            cities.addView(chip);
        }
        root.findViewById(R.id.btn_add_query_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(MSG_ADD_CITY);
            }
        });
        LinearLayout fields = (LinearLayout) root.findViewById(R.id.ll_car_fields);
        for (Map.Entry<String, Integer> requirement : info.getRequirements().entrySet()) {
            final String field = requirement.getKey();
            View row = View.inflate(activity, R.layout.item_car_info_field, null);
            ((TextView) row.findViewById(R.id.tv_field_name)).setText(CarInfo.fieldName(field));
            EditText edit = (EditText) row.findViewById(R.id.et_field_value);
            int length = requirement.getValue();
            // A length of WHOLE_NUMBER asks for the whole number; any other value n asks for the
            // last n characters, so 6 gives a hint for the field's last 6 characters.
            edit.setHint(length == CarInfo.WHOLE_NUMBER ? "请输入完整" + CarInfo.fieldName(field)
                    : "请输入" + CarInfo.fieldName(field) + "后" + length + "位");
            String value = info.getInputs().get(field);
            // A field with no saved input starts out empty.
            edit.setText(value == null ? "" : value);
            row.findViewById(R.id.btn_field_tip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = handler.obtainMessage(MSG_SHOW_TIP);
                    // The "ein" key gets tip kind 1 with no text; every other field gets kind 3
                    // with the frame-number text, whatever that field is.
                    if ("ein".equals(field)) {
                        message.arg1 = 1;
                    } else {
                        message.arg1 = 3;
                        message.obj = "车架号（车辆识别代号）在“机动车行驶证”上可以找到，共17位。";
                    }
                    handler.sendMessage(message);
                }
            });
            inputViews.put(field, edit);
            fields.addView(row);
        }
        return root;
    }

    /** Copies what was typed into the car shown. */
    public void commitInput() {
        // Before createView has supplied a car there is nothing to write.
        if (carInfo == null) {
            return;
        }
        for (Map.Entry<String, EditText> entry : inputViews.entrySet()) {
            // Values are trimmed; a field left empty is stored as an empty string, not removed.
            carInfo.getInputs().put(entry.getKey(), entry.getValue().getText().toString().trim());
        }
    }

    /** What the new cities ask for besides, as one sentence; "" when nothing. */
    public String buildErrorTip(Map errorInfos) {
        if (errorInfos == null || errorInfos.isEmpty()) {
            return "";
        }
        StringBuilder tip = new StringBuilder("新的查询城市需要填写");
        boolean first = true;
        for (Object o : errorInfos.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Values must be Integer lengths and keys must be String field keys; any other type
            // throws ClassCastException.
            int length = (Integer) entry.getValue();
            // Parts are joined with the Chinese list comma, so two entries give the prefix, the
            // first part, the comma, then the second part.
            if (!first) {
                tip.append("、");
            }
            first = false;
            tip.append(length == CarInfo.WHOLE_NUMBER ? "完整" + CarInfo.fieldName((String) entry.getKey())
                    : CarInfo.fieldName((String) entry.getKey()) + "后" + length + "位");
        }
        return tip.toString();
    }
}
