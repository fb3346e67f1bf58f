/*
 * Presents several road camera tickets as one order. loadFromIntent reads the ticket set and the
 * user's extra file and info lists, rejects an empty set, then has init sum scores and fees and
 * pick a plate and car type. The display methods format these sums. fillOrderForm joins the ticket
 * ids and serialises the extra lists through AddInfoHelper. No fast fee applies, so its text is
 * empty and its views are hidden.
 */
package ticketinfo;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import app.util.Logger2;

import app.calmetec.util.CalmetecUtils;
import app.calmetec.util.ToastUtils;
import app.util.ResourceUtils;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.calmetec.AppResources;
import cn.callalin.calmetec.entity.OrderFastFeeConfig;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.calmetec.ticket.model.AddCarFile;
import cn.callalin.calmetec.ticket.model.AddCarInfo;
import cn.callalin.calmetec.ticket.model.OrderForm;
import cn.callalin.calmetec.ticket.model.RoadCameraTicket;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;

import cn.callalin.android.weizhanglib.data.VehicleStore;

import app.calmetec.config.LoginConfigManager;

import app.constant.SmallCarConstants;

public class RoadCameraTicketInfoService implements TicketInfoService {
    public static final String TAG = "RoadCameraTicketInfoService";
    public static final String DIVIDER = ",";
    public String carNo;
    /**
     * Filled by init from the loaded tickets; the fields start at zero and are only added to.
     */
    public int totalScore;
    public float fine;
    public float serviceFee;
    public float lateFee;
    public String carType = SmallCarConstants.SMALL_CAR_TYPE;
    /**
     * Non-empty after a successful loadFromIntent; its iteration order decides the id order and
     * which vendor is returned.
     */
    public HashSet<RoadCameraTicket> ticketSet;

    /**
     * A null or non-numeric fee is logged and counts as 0, so one bad ticket does not stop the
     * others from being summed.
     */
    private float parseFee(String text) {
        try {
            return Float.parseFloat(text);
        } catch (Exception e) {
            Logger2.w(TAG, "getFee exception=" + e);
        }
        return 0.0f;
    }

    /**
     * Requires a non-empty ticketSet, which loadFromIntent guarantees; with ids 7 and 9 the
     * builder holds "7,9," and the last divider is cut to give "7,9".
     */
    private String joinTicketIds() {
        StringBuilder builder = new StringBuilder();
        for (RoadCameraTicket license : ticketSet) {
            builder.append(license.getId()).append(DIVIDER);
        }
        String ids = builder.toString();
        return ids.substring(0, ids.length() - DIVIDER.length());
    }

    /**
     * Extra files and inputs the user supplied for the tickets, taken from the Intent and
     * serialised in fillOrderForm.
     */
    public ArrayList<AddCarFile> carFiles;
    public ArrayList<AddCarInfo> carInfos;

    /**
     * Null tickets are skipped; scores and the three fees are summed across all tickets, e.g.
     * fines "100" and "50" give fine 150.0.
     */
    private void init() {
        for (RoadCameraTicket license : ticketSet) {
            if (license == null) {
                continue;
            }
            // The first non-empty plate is kept, while carType is overwritten by each ticket that
            // has one, so the last one seen wins.
            if (TextUtils.isEmpty(carNo) && !TextUtils.isEmpty(license.getCarNo())) {
                carNo = license.getCarNo();
            }
            if (!TextUtils.isEmpty(license.getCarType())) {
                carType = license.getCarType();
            }
            totalScore += license.getScore();
            fine += parseFee(license.getFine());
            serviceFee += parseFee(license.getServiceFee());
            lateFee += parseFee(license.getLateFee());
        }
    }

    @Override
    public String getTicketTip() {
        OrderFastFeeConfig orderFastFeeConfig = LoginConfigManager.getInstance().getOrderFastFeeConfig();
        if (orderFastFeeConfig != null && orderFastFeeConfig.wz != null) {
            return orderFastFeeConfig.wz;
        }
        return "1天办好，办理失败会立即退款";
    }

    /**
     * Always empty, whatever is passed in.
     */
    @Override
    public String getFastFeeText(boolean checked) {
        // 路测单不显示快速处理费用
        return "";
    }

    /**
     * Each call writes the joined ids and the two JSON strings, which are "" when the lists are
     * empty.
     */
    @Override
    public void fillOrderForm(OrderForm orderForm) {
        orderForm.setIds(joinTicketIds());
        orderForm.setInfos(AddInfoHelper.toCarInfoJson(carInfos));
        orderForm.setFiles(AddInfoHelper.toCarFileJson(carFiles));
    }

    @Override
    public String getServiceFeeText() {
        return "¥ " + formatAmount(serviceFee);
    }

    /**
     * Returns false with a toast when the set is missing or empty; init runs only after that
     * check, so the sums are computed only for a non-empty set.
     */
    @Override
    public boolean loadFromIntent(Intent intent) {
        ticketSet = (HashSet<RoadCameraTicket>) intent.getSerializableExtra("key_extra_road_camera_ticket_set");
        carFiles = (ArrayList<AddCarFile>) intent.getSerializableExtra("key_extra_add_car_file_list");
        carInfos = (ArrayList<AddCarInfo>) intent.getSerializableExtra("key_extra_add_car_info_list");
        if (CollectionUtils.isEmpty(ticketSet)) {
            ToastUtils.showToast("罚单信息不存在，请重试");
            return false;
        }
        init();
        return true;
    }

    @Override
    public String getCarNo() {
        return carNo;
    }

    @Override
    public String getCarType() {
        return carType;
    }

    /**
     * Looks up the owner by plate and car type in VehicleStore; a missing vehicle, a blank name or
     * any exception gives null.
     */
    @Nullable
    public String getOwnerName() {
        try {
            VehicleEntity vehicleEntity = VehicleStore.findVehicle(carNo, carType);
            if (vehicleEntity != null && StringUtils.isNotEmpty(vehicleEntity.getCarUserName())) {
                return vehicleEntity.getCarUserName();
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Returns the vendor of whichever ticket the set yields first, or "" for an empty set.
     */
    @Override
    public String getVendor() {
        if (CollectionUtils.isNotEmpty(ticketSet)) {
            for (RoadCameraTicket point : ticketSet) {
                return point.getVendor();
            }
        }
        return "";
    }

    /**
     * Formats the float's decimal string, e.g. "150.0" for 150f, through trimZeroSuffix.
     */
    public String formatAmount(float amount) {
        return CalmetecUtils.trimZeroSuffix(String.valueOf(amount));
    }

    /**
     * 罚单条数及扣分文本
     */
    @Override
    public String getDocumentNoText() {
        // Formats the string resource with the ticket count and the summed score.
        return ResourceUtils.getString(AppResources.string.calmetec__road_camera_ticket_count_score, ticketSet.size(), totalScore);
    }

    /**
     * 罚款金额文本
     */
    @Override
    public String getFineText() {
        return "¥ " + formatAmount(fine);
    }

    /**
     * 应付总额文本
     */
    @Override
    public String getTotalText(boolean checked, String ticketPrePayAmount, int couponAmount, boolean unionFastFee) {
        // checked and unionFastFee are ignored, since no fast fee applies. Example: fine 200,
        // service fee 30, late fee 10, prepay "0", coupon 5 gives 235.00. A bad prepay string is
        // caught and shown as "价格错误".
        try {
            // Each fee is passed to BigDecimal through its decimal string, so float binary error
            // does not reach the ROUND_UP at scale 2.
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(this.fine))
                    .add(new BigDecimal(String.valueOf(this.serviceFee)))
                    .add(new BigDecimal(String.valueOf(this.lateFee)))
                    .subtract(new BigDecimal(ticketPrePayAmount))
                    .subtract(new BigDecimal(couponAmount))
                    .setScale(2, BigDecimal.ROUND_UP);

            return "共计 ¥ " + CalmetecUtils.trimZeroSuffix(bigDecimal.toPlainString());
        } catch (Exception e) {
            return "价格错误";
        }
    }

    /**
     * The name row is always shown; it is prefilled only when getOwnerName finds a stored owner.
     */
    @Override
    public void bindPlateName(View plateNameContainer, EditText plateNameEdit) {
        plateNameContainer.setVisibility(View.VISIBLE);
        String ownerName = getOwnerName();
        if (StringUtils.isNotEmpty(ownerName)) {
            plateNameEdit.setText(ownerName);
        }
    }

    /**
     * The summed late fee decides visibility; it is already 0 when no ticket's late fee parsed.
     */
    @Override
    public void bindLateFee(View lateFeeContainer, TextView lateFeeTv) {
        if (lateFee > 0) {
            lateFeeContainer.setVisibility(View.VISIBLE);
            lateFeeTv.setText(String.format("¥ %s", formatAmount(lateFee)));
            return;
        }
        lateFeeContainer.setVisibility(View.GONE);
    }

    /**
     * The checkbox is left unchanged and only the fast-fee views are hidden.
     */
    @Override
    public void bindFastFeeOption(CheckBox unionFastFeeCheck, View fastFeeContainer, View fastFeeTip) {
        fastFeeContainer.setVisibility(View.GONE);
        fastFeeTip.setVisibility(View.GONE);
    }

    @Override
    public String getAgreementText() {
        return "同意《违章代办服务须知》";
    }

    /**
     * No phone is available for road camera tickets, so an empty string is returned.
     */
    @Override
    public String getPhone() {
        return "";
    }
}
