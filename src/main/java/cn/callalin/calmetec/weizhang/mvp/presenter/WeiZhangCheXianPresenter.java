/*
 * Drives the vehicle insurance card: given a vehicle record, it picks one of two modes, fills the
 * view, loads an ad into the card and wires the card's buttons. In input mode the user picks a
 * registration date and an insurance expiry month through date dialogs and types a purchase price.
 * The complete button then validates these and saves them into the record through
 * VehicleDataManager. In remaining-time mode the card shows the months left until the saved
 * expiry, and the same button opens the insurance edit screen instead. The status field is shared
 * state read by both the display code and the button handler.
 */
package cn.callalin.calmetec.weizhang.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.common.chexianjisuan.CheXianJiSuanStep1;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.calmetec.manager.VehicleDataManager;
import cn.callalin.xiaomi.android.wz.activity.AddCarInsuranceActivity;
import cn.callalin.calmetec.dialog.DatePickerDialog;
import cn.callalin.calmetec.dialog.date.Type;
import cn.callalin.calmetec.utils.DateUtils;
import cn.callalin.calmetec.weizhang.mvp.view.WeiZhangCheXianView;

import java.util.List;

public class WeiZhangCheXianPresenter extends BasePresenter {

    /**
     * Record currently bound; saveInput writes the user's entries into it, and the launch methods
     * read its plate number and car type from it.
     */
    private VehicleEntity vehicleEntity;
    private Status status; // 当前状态

    protected WeiZhangCheXianPresenter() {
        super(null);
    }

    public WeiZhangCheXianPresenter(WeiZhangCheXianView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        // The model is cast without a type check, so bind expects a VehicleEntity; a null model is
        // ignored by setVehicleEntity.
        setVehicleEntity((VehicleEntity ) model);
    }

    public void setVehicleEntity(VehicleEntity vehicleEntity) {
        // A null record leaves the previous status, text and listeners untouched.
        if (vehicleEntity == null) {
            return;
        }
        status = Status.CALCULATE_TIME;
        this.vehicleEntity = vehicleEntity;
        // decideStatus overwrites the default set above and must run before showVehicleInfo, which
        // reads status to choose which layout to show.
        decideStatus(vehicleEntity);
        showVehicleInfo(vehicleEntity);
        // 加载广告
        loadAd();

        ((WeiZhangCheXianView) view).getDateHint().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(Type.YEAR_MONTH_DAY, ((WeiZhangCheXianView) view).getDateHint());
            }
        });
        ((WeiZhangCheXianView) view).getMonthHint().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(Type.YEAR_MONTH, ((WeiZhangCheXianView) view).getMonthHint());
            }
        });
        ((WeiZhangCheXianView) view).getCalculation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalculation();
            }
        });
        ((WeiZhangCheXianView) view).getComplete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status is read at click time and saveInput does not change it, so after a save
                // the button stays in input mode until a record is bound again.
                if (status == Status.CALCULATE_TIME) {
                    if (validateInput()) {
                        saveInput();
                    }
                } else {
                    openInsuranceEdit();
                }
            }
        });
    }

    private void decideStatus(VehicleEntity vehicleEntity) {
        // 如果没有保存购车年份或车险日期
        if (StringUtils.isEmpty(vehicleEntity.getBuyYear()) || StringUtils.isEmpty(vehicleEntity.getChexianDate())) {
            status = Status.CALCULATE_TIME;
        } else {
            status = Status.SHOW_REMAIN_TIME;
        }
    }

    private void showVehicleInfo(VehicleEntity vehicleEntity) {
        // The saved expiry month is put into the month field even in input mode, so re-entering
        // starts from the previous value.
        if (StringUtils.isNotEmpty(vehicleEntity.getChexianDate())) {
            ((WeiZhangCheXianView) view).getMonthHint().setText(vehicleEntity.getChexianDate());
        }
        if (status == Status.CALCULATE_TIME) {
            ((WeiZhangCheXianView) view).getRemainMonthLayout().setVisibility(View.GONE);
            ((WeiZhangCheXianView) view).getEditCheXianLayout().setVisibility(View.VISIBLE);
            ((WeiZhangCheXianView) view).getComplete().setText("完成");
        } else {
            ((WeiZhangCheXianView) view).getMonthSuffix().setText(DateUtils.formatRemainMonth(vehicleEntity.getChexianDate()));
            ((WeiZhangCheXianView) view).getRemainMonthLayout().setVisibility(View.VISIBLE);
            ((WeiZhangCheXianView) view).getEditCheXianLayout().setVisibility(View.GONE);
            ((WeiZhangCheXianView) view).getComplete().setText("重新输入");
        }
    }

    private void loadAd() {
        // The ad view is built up front but placed into the ad layout only once loading succeeds,
        // so a failed load leaves the layout as it was.
        final AdView adView = new AdView(((WeiZhangCheXianView) view).getContext());
        // Each ad image goes into an ImageView that scales it down to fit inside its bounds, with
        // no cropping and no enlargement.
        adView.addCustomView(new AdView.ViewProvider() {
            @Override
            public View createNewView() {
                ImageView imageView = new ImageView(((WeiZhangCheXianView) view).getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                return imageView;
            }
        }, -3, true);
        AdOptions.Builder builder = new AdOptions.Builder(84);
        builder.setEnableCacheViewCount(false);

        AdManager.getInstance().loadAd(adView, builder.build(), new AdListener() {

            // Clearing the layout first keeps a single ad view in it when ads load more than once.
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                ((WeiZhangCheXianView) view).getAdLayout().removeAllViews();
                ((WeiZhangCheXianView) view).getAdLayout().addView(adView);
            }

            @Override
            public void onReceiveError(Throwable throwable) {
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {
            }
        });
    }

    /**
     * Checks the three fields in order and toasts only the first problem found; for example, an
     * empty date and an empty price show only the date message.
     */
    private boolean validateInput() {
        boolean isPass;
        String dateStr = ((WeiZhangCheXianView) view).getDateHint().getText().toString();
        String monthStr = ((WeiZhangCheXianView) view).getMonthHint().getText().toString();
        String moneyStr = ((WeiZhangCheXianView) view).getMoneyHint().getText().toString();

        if (StringUtils.isEmpty(dateStr)) {
            isPass = false;
            HandlerUtils.toast("请选择爱车注册日期");
        } else if (StringUtils.isEmpty(monthStr)) {
            isPass = false;
            HandlerUtils.toast("请输入车险到期月");
        } else if (StringUtils.isEmpty(moneyStr)) {
            isPass = false;
            HandlerUtils.toast("请输入购车价格");
        } else {
            isPass = true;
            try {
                // The price must lie strictly between 0 and 100, the upper bound of 100万 named in
                // the toast: 15.5 passes, 0 and 100 fail, and non-numeric text such as 12a is
                // caught below.
                float price = Float.parseFloat(moneyStr);
                if (price <= 0 || price >= 100) {
                    isPass = false;
                    HandlerUtils.toast("购车价格应小于100万");
                }
            } catch (Exception e) {
                isPass = false;
                HandlerUtils.toast("请输入正确的购车价格");
            }
        }
        return isPass;
    }

    /**
     * Meant to follow a passing validateInput, since it parses the price and month again without
     * its own checks.
     */
    private void saveInput() {
        String dateStr = ((WeiZhangCheXianView) view).getDateHint().getText().toString();
        String monthStr = ((WeiZhangCheXianView) view).getMonthHint().getText().toString();
        String moneyStr = ((WeiZhangCheXianView) view).getMoneyHint().getText().toString();
        float price = Float.parseFloat(moneyStr);
        vehicleEntity.setBuyYear(dateStr);
        // The month text is expected in year-month form such as YYYY-MM; the second dash-separated
        // part becomes the expiry month number, so 07 is stored as 7.
        vehicleEntity.setExpiredMonth(Integer.parseInt(monthStr.split("-")[1]));
        vehicleEntity.setChexianDate(monthStr);
        vehicleEntity.setBuyPrice(price);

        VehicleDataManager.getInstance().saveVehicle(vehicleEntity);

        // After saving, the soft keyboard is dismissed through this view's window token if the
        // input method is active.
        InputMethodManager imm = (InputMethodManager) ActivityUtils.getActivityFromView((View) view).getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(((WeiZhangCheXianView) view).getApplicationWindowToken(), 0);
        }
    }

    private void openInsuranceEdit() {
        // Nothing launches if the view is not attached to an Activity.
        Activity activity = ActivityUtils.getActivityFromView((View) view);
        if (activity != null) {
            Intent intent = new Intent(activity, AddCarInsuranceActivity.class);
            // The edit screen receives the edit type, this card's class name as its source, and
            // the plate number and car type that identify the vehicle.
            intent.putExtra("type", "edit");
            intent.putExtra("form_view", WeiZhangCheXianView.class.getName());
            intent.putExtra("carno", vehicleEntity.getCarno());
            intent.putExtra("carType", vehicleEntity.getCarType());
            activity.startActivity(intent);
        }
    }

    private void openCalculation() {
        Activity activity = ActivityUtils.getActivityFromView((View) view);
        if (activity != null) {
            Intent intent = new Intent(activity, CheXianJiSuanStep1.class);
            // The calculation screen takes the plate number and car type under its own extra keys,
            // which differ from those used for the edit screen.
            intent.putExtra("intent_real_carno", vehicleEntity.getCarno());
            intent.putExtra("car_type", vehicleEntity.getCarType());
            activity.startActivity(intent);
        }
    }

    private void showDatePicker(Type type, TextView tv) {
        // The dialog is given the field itself; validateInput and saveInput later read their
        // values from these same TextViews.
        Activity activity = ActivityUtils.getActivityFromView(tv);
        if (activity != null) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(activity, type, tv);
            datePickerDialog.show();
        }
    }

    /**
     * The two modes of the card: collecting input, or showing the months left until the insurance
     * expires.
     */
    private enum Status {
        CALCULATE_TIME, // 计算时间
        SHOW_REMAIN_TIME, // 显示剩余时间
    }
}
