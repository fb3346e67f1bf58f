/*
 * The form checks the three fields in order and toasts only the first problem it finds. Only a
 * fully valid form sets RESULT_OK with the three extras and closes. The back button closes without
 * setting a result, which leaves the Activity default of RESULT_CANCELED and no data for the
 * caller.
 */
package cn.callalin.drunkremind.android.ui.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.R;

/**
 * The car valuation's entry form: the car's model, first registration (year) and mileage, handed
 * back to the page that asked for them.
 */
public class CarEvaluationEnterInfoActivity extends CallalinActivity {

    public static final String EXTRA_CAR_NAME = "car_name";
    public static final String EXTRA_REGISTER_YEAR = "register_year";
    public static final String EXTRA_MILEAGE = "mileage";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_car_evaluation);
        findViewById(R.id.tv_evaluation_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The three fields are final so the submit listener below can read their text at click
        // time rather than at creation.
        final EditText carName = (EditText) findViewById(R.id.et_evaluation_car);
        final EditText year = (EditText) findViewById(R.id.et_evaluation_year);
        final EditText mileage = (EditText) findViewById(R.id.et_evaluation_mileage);
        findViewById(R.id.btn_evaluation_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StringUtils.isEmpty is given the text as typed, so whether an all-space model
                // name counts as empty depends on that helper.
                if (StringUtils.isEmpty(carName.getText().toString())) {
                    HandlerUtils.toast("请填写车型");
                } else if (!year.getText().toString().matches("(19|20)\\d\\d")) {
                    HandlerUtils.toast("请填写正确的上牌年份");
                } else if (StringUtils.isEmpty(mileage.getText().toString())) {
                    HandlerUtils.toast("请填写行驶里程");
                } else {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_CAR_NAME, carName.getText().toString());
                    // The year check above guarantees exactly four digits, so parseInt cannot
                    // throw here and the extra goes out as an int; "2015" becomes 2015.
                    data.putExtra(EXTRA_REGISTER_YEAR, Integer.parseInt(year.getText().toString()));
                    // The mileage is handed back as the raw text, with no number check, so the
                    // caller parses it itself.
                    data.putExtra(EXTRA_MILEAGE, mileage.getText().toString());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    @Override
    public String getStatName() {
        return "车辆估值";
    }
}
