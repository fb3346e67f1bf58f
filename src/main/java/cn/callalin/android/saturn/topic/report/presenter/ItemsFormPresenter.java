/*
 * Moves the report's items between the form fields and the items model: bind fills the fields,
 * updateModel reads them back, and validate checks the result. The pickup date is not kept in a
 * field but in buyCarTime. It is set from the model on bind and from the date dialog, and shown as
 * text in the buy time view.
 */
package cn.callalin.android.saturn.topic.report.presenter;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.topic.report.model.ReportItemsFormModel;
import cn.callalin.android.saturn.topic.report.view.ReportItemsFormView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shows the report's items; the pickup date is asked in a date dialog. The typed items go into
 * the model when {@link #updateModel} is called.
 */
public class ItemsFormPresenter extends BasePresenter<ReportItemsFormView, ReportItemsFormModel> {

    /**
     * Milliseconds since the epoch for the chosen day, or zero or less for none. updateModel
     * copies this value, not the shown text.
     */
    private long buyCarTime;
    private DatePickerDialog dateDialog;

    public ItemsFormPresenter(ReportItemsFormView view) {
        super(view);
        view.getBuyTimeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
    }

    @Override
    public void bind(ReportItemsFormModel model) {
        view.getCarNameView().setText(model.getCarName());
        // A price of zero or less leaves the field empty instead of showing 0.
        view.getPriceView().setText(model.getBuyCarPrice() > 0 ? String.valueOf(model.getBuyCarPrice()) : null);
        view.getCityView().setText(model.getCityName());
        view.getDealerView().setText(model.getBuyCarDealerName());
        // Reasons are joined with a full-width comma, one of the separators updateModel splits on,
        // so they read back unchanged.
        view.getReasonView().setText(TextUtils.join("，", model.getBuyCarReason()));
        setBuyCarTime(model.getBuyCarTime());
    }

    /** Copies the typed items and the chosen date into the model. */
    public void updateModel(ReportItemsFormModel model) {
        model.setCarName(view.getCarNameView().getText().toString().trim());
        float price = 0;
        try {
            // Example: "12.5" gives 12.5. An empty or non-numeric field throws here and leaves 0,
            // which validate then reports as a missing price.
            price = Float.parseFloat(view.getPriceView().getText().toString().trim());
        } catch (NumberFormatException e) {
            // no price typed
        }
        model.setBuyCarPrice(price);
        model.setBuyCarTime(buyCarTime);
        model.setCityName(view.getCityView().getText().toString().trim());
        model.setBuyCarDealerName(view.getDealerView().getText().toString().trim());
        ArrayList<String> reasons = new ArrayList<>();
        // Splits on runs of ASCII commas, full-width commas and whitespace. A leading separator
        // yields an empty first piece, which is dropped below. Example: " a，b  c" gives a, b and
        // c.
        for (String reason : view.getReasonView().getText().toString().split("[,，\\s]+")) {
            if (!reason.isEmpty()) {
                reasons.add(reason);
            }
        }
        model.setBuyCarReason(reasons);
    }

    /** The car, its price, the pickup date and the city are needed; the first one missing is told. */
    public static boolean validate(ReportItemsFormModel model) {
        String missing = null;
        // Checked in the order car, price, date, city; the dealer and the reasons are optional.
        if (StringUtils.isEmpty(model.getCarName())) {
            missing = "请填写车型";
        } else if (model.getBuyCarPrice() <= 0) {
            missing = "请填写裸车价";
        } else if (model.getBuyCarTime() <= 0) {
            missing = "请选择提车时间";
        } else if (StringUtils.isEmpty(model.getCityName())) {
            missing = "请填写购车城市";
        }
        if (missing != null) {
            ToastUtils.showToast(missing);
        }
        return missing == null;
    }

    /** Closes the date dialog if it is still open. */
    public void release() {
        if (dateDialog != null && dateDialog.isShowing()) {
            dateDialog.dismiss();
        }
    }

    private void showDateDialog() {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on the saved date, or on today when none is set.
        if (buyCarTime > 0) {
            calendar.setTimeInMillis(buyCarTime);
        }
        dateDialog = new DatePickerDialog(view.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                Calendar date = Calendar.getInstance();
                // Clearing first zeroes the time of day, so the stored time is local midnight of
                // the chosen day. The month is zero-based in both the picker and Calendar, so it
                // passes through unchanged.
                date.clear();
                date.set(year, month, dayOfMonth);
                setBuyCarTime(date.getTimeInMillis());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    private void setBuyCarTime(long time) {
        buyCarTime = time;
        view.getBuyTimeView().setText(time > 0 ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time) : null);
    }
}
