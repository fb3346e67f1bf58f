/*
 * Shows the car assistant panel for one vehicle: an evaluation entry plus annual inspection and
 * insurance tiles. Each tile shows the remaining time when CarAssistantManager holds a record for
 * the plate number. Otherwise it shows a set-reminder prompt with a red dot that
 * VehicleRemindManager decides. The tiles refresh whenever setCar is called and whenever the
 * window becomes visible again, so coming back from the launched screens shows fresh data. Clicks
 * open the evaluation, inspection or insurance screen, record statistics and clear that tile's red
 * dot.
 */
package cn.callalin.calmetec.weizhang.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.carassistant.AnnualInspectionActivity;
import cn.callalin.carassistant.AnnualInspectionHelper;
import cn.callalin.carassistant.CarAssistantManager;
import cn.callalin.carassistant.DateHelper;
import cn.callalin.carassistant.activity.CarInsuranceActivity;
import cn.callalin.carassistant.model.AnnualInspectionModel;
import cn.callalin.carassistant.model.CarInsuranceModel;
import cn.callalin.drunkremind.android.ui.evaluation.CarEvaluationEnterInfoActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.Statistics;
import cn.callalin.calmetec.VehicleRemindManager;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;

public class CarAssistantView extends LinearLayout implements View.OnClickListener, BaseView {

    /**
     * Vehicle whose plate number keys every lookup; until setCar is called, refreshes and tile
     * clicks do nothing.
     */
    private VehicleEntity car;

    private TextView remainTimeTitle;
    private TextView remainTimeText;
    private TextView remainTimeSubTitle;
    private TextView insDateTitle;
    private TextView insDateText;
    private TextView insDateSubTitle; // 交通险/商业险
    private View inspectionRedDot; // 年检的红点
    private View insuranceRedDot; // 车险的红点

    public CarAssistantView(Context context) {
        super(context);
        initView();
    }

    public CarAssistantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout is attached to this view itself, so its children become the ones the lookups
        // below find.
        LayoutInflater.from(getContext()).inflate(R.layout.calmetec__weizhang_car_assistant, this, true);
        setOrientation(LinearLayout.VERTICAL);
        findViewById(R.id.tv_my_car_evaluate).setOnClickListener(this);
        findViewById(R.id.tv_annual_check).setOnClickListener(this);
        findViewById(R.id.tv_annual_insurance).setOnClickListener(this);

        remainTimeText = (TextView) findViewById(R.id.tv_remain_time);
        remainTimeTitle = (TextView) findViewById(R.id.tv_remain_time_title);
        remainTimeSubTitle = (TextView) findViewById(R.id.tv_remain_time_sub_title);
        insDateText = (TextView) findViewById(R.id.tv_ins_date);
        insDateTitle = (TextView) findViewById(R.id.tv_ins_date_title);
        insDateSubTitle = (TextView) findViewById(R.id.tv_ins_date_sub_title);
        inspectionRedDot = findViewById(R.id.view_inspection_red);
        insuranceRedDot = findViewById(R.id.view_insurance_red);
    }

    private void initData() {
        // A refresh can come before setCar, for example when the window turns visible first; it is
        // skipped then.
        if (car == null) {
            return;
        }
        CarAssistantManager manager = CarAssistantManager.getInstance();
        AnnualInspectionModel model = manager.getAnnualInspection(car.getCarno());
        if (model != null) {
            remainTimeText.setText(Html.fromHtml(AnnualInspectionHelper.getRemainTimeHtml(model)));
            remainTimeTitle.setText("距离年检到期");
            remainTimeSubTitle.setText(AnnualInspectionHelper.getDescription(model));
            remainTimeSubTitle.setVisibility(VISIBLE);
            // A saved record means the reminder is already set, so the dot is hidden whatever
            // VehicleRemindManager says.
            inspectionRedDot.setVisibility(INVISIBLE);
        } else {
            remainTimeText.setText("设置提醒");
            remainTimeTitle.setText("年检提醒");
            remainTimeSubTitle.setVisibility(GONE);

            // 是否显示红点
            if (VehicleRemindManager.getInstance().needShowInspectionDot(car.getCarno())) {
                inspectionRedDot.setVisibility(VISIBLE);
            } else {
                inspectionRedDot.setVisibility(INVISIBLE);
            }
        }
        CarInsuranceModel insuranceModel = manager.getCarInsurance(car.getCarno());
        if (insuranceModel != null) {
            // Remaining time until the stored insurance date, formatted by DateHelper.
            insDateText.setText(DateHelper.formatRemainTime(insuranceModel.getDate(), true));
            insDateTitle.setText("距离车险到期");
            insDateSubTitle.setText("交通险/商业险");
            insDateSubTitle.setVisibility(VISIBLE);
            insuranceRedDot.setVisibility(INVISIBLE);
        } else {
            insDateText.setText("设置提醒");
            insDateSubTitle.setVisibility(GONE);

            // 是否显示红点
            if (VehicleRemindManager.getInstance().needShowInsuranceDot(car.getCarno())) {
                insuranceRedDot.setVisibility(VISIBLE);
            } else {
                insuranceRedDot.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only becoming visible triggers a refresh, which covers returning from the screens
        // launched by the tiles.
        if (visibility == VISIBLE) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_my_car_evaluate) {
            openCarEvaluate();
        } else if (v.getId() == R.id.tv_annual_check) {
            openAnnualCheck();
        } else if (v.getId() == R.id.tv_annual_insurance) {
            openInsurance();
        }
    }

    private void openCarEvaluate() {
        Activity activity = ActivityUtils.getActivityFromView(this);
        // A finishing Activity is skipped so that no screen is started from a closing page; the
        // result comes back to that Activity.
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(getContext(), CarEvaluationEnterInfoActivity.class);
            activity.startActivityForResult(intent, 2056);
            Statistics.Assistant.onCarEvaluateClick();
        }
    }

    private void openAnnualCheck() {
        if (car != null) {
            AnnualInspectionActivity.launch(getContext(), car.getCarno(), car.getCarType());
            Statistics.Assistant.onAnnualCheckClick();
            // The dot is cleared in VehicleRemindManager only if it is showing; the view itself
            // keeps the dot until initData runs again when this window becomes visible.
            if (inspectionRedDot.getVisibility() == VISIBLE) {
                VehicleRemindManager.getInstance().clearInspectionDot(car.getCarno());
            }
        }
    }

    private void openInsurance() {
        if (car != null) {
            CarInsuranceActivity.launch(getContext(), car.getCarno(), car.getCarType());
            Statistics.Assistant.onInsuranceClick();
            // Same as the inspection tile: the stored flag is cleared here, and the view updates
            // on the next refresh.
            if (insuranceRedDot.getVisibility() == VISIBLE) {
                VehicleRemindManager.getInstance().clearInsuranceDot(car.getCarno());
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Refreshes immediately; later refreshes from window visibility also use this vehicle.
     */
    public void setCar(VehicleEntity car) {
        this.car = car;
        initData();
    }
}
