/*
 * Supplies the order-page texts and bindings for a single fine ticket read from an Intent.
 * loadFromIntent must succeed before anything else, because every other method reads the
 * ticketInfo it stores. It also folds the fast fee into the ticket's total fee once. getTotalText
 * relies on that and subtracts the fast fee back out when it does not apply. Money amounts are
 * kept as strings and parsed with BigDecimal for totals, then passed to trimZeroSuffix for
 * display.
 */
package ticketinfo;

import cn.callalin.android.core.utils.StringUtils;
import app.util.Logger2;

import app.calmetec.util.CalmetecUtils;
import app.calmetec.util.ToastUtils;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.calmetec.entity.OrderFastFeeConfig;
import cn.callalin.calmetec.ticket.model.OrderForm;
import cn.callalin.calmetec.ticket.model.TicketInfo;

import app.constant.SmallCarConstants;

import java.math.BigDecimal;

import app.calmetec.config.LoginConfigManager;

public class FineTicketInfoService implements TicketInfoService {
    public static final String TAG = "CommonTicketInfoService";
    /**
     * Set only by loadFromIntent; after a successful load its total fee already includes the fast
     * fee.
     */
    public TicketInfo ticketInfo;
    public String imageUrl;
    public String name;

    /**
     * A ticket tip from the login config's fast-fee settings overrides the built-in default.
     */
    @Override
    public String getTicketTip() {
        OrderFastFeeConfig orderFastFeeConfig = LoginConfigManager.getInstance().getOrderFastFeeConfig();
        if (orderFastFeeConfig != null && orderFastFeeConfig.ticket != null) {
            return orderFastFeeConfig.ticket;
        }
        return "1天办好，办理失败会立即退款";
    }

    /**
     * Shows zero when the order is a fast-fee order; otherwise shows the ticket's fast fee.
     */
    @Override
    public String getFastFeeText(boolean fastFeeOrder) {
        if (fastFeeOrder) {
            return "¥ 0";
        }
        return "¥ " + CalmetecUtils.trimZeroSuffix(ticketInfo.getFastFee());
    }

    @Override
    public String getTotalText(boolean checked, String ticketPrePayAmount, int couponAmount, boolean unionFastFee) {
        try {
            // Total after loading is fine plus fast fee. Example: total "110.00" with fast fee
            // "10", checked, not union, prepay "20", coupon 5 gives 110-20-5 = 85.00. Unchecked
            // gives 100-20-5 = 75.00. Any null or non-numeric amount is caught and shown as
            // "价格错误".
            BigDecimal totalFee = new BigDecimal(ticketInfo.getTotalFee());
            // The fast fee is charged only when the option is checked and not already covered by a
            // union fast fee.
            if (!checked || unionFastFee) {
                totalFee = totalFee.subtract(new BigDecimal(ticketInfo.getFastFee()));
            }
            totalFee = totalFee.subtract(new BigDecimal(ticketPrePayAmount));
            totalFee = totalFee.subtract(new BigDecimal(couponAmount));
            // ROUND_UP moves any third decimal away from zero, so 85.001 becomes 85.01.
            totalFee = totalFee.setScale(2, BigDecimal.ROUND_UP);
            return "共计 ¥ " + CalmetecUtils.trimZeroSuffix(totalFee.toPlainString());
        } catch (Exception e) {
            Logger2.w(TAG, "exception = " + e);
            return "价格错误";
        }
    }

    @Override
    public String getServiceFeeText() {
        return "¥ " + CalmetecUtils.trimZeroSuffix(ticketInfo.getServiceFee());
    }

    @Override
    public boolean loadFromIntent(Intent intent) {
        ticketInfo = (TicketInfo) intent.getSerializableExtra("key_extra_ticket_info");
        imageUrl = intent.getStringExtra("key_extra_ticket_image_url");
        name = intent.getStringExtra("key_extra_ticket_name");
        if (ticketInfo == null) {
            ToastUtils.showToast("罚单信息不存在，请重试");
            return false;
        }
        // Nothing catches parse errors here, so a null or non-numeric fee in the ticket throws out
        // of loadFromIntent. The sum is stored back so later total calculations start from fine
        // plus fast fee.
        BigDecimal fine = new BigDecimal(ticketInfo.getTotalFee());
        BigDecimal fastFee = new BigDecimal(ticketInfo.getFastFee());
        fine = fine.add(fastFee);
        ticketInfo.setTotalFee(fine.setScale(2, BigDecimal.ROUND_UP).toPlainString());
        return true;
    }

    @Override
    public String getCarNo() {
        return ticketInfo.getCarNo();
    }

    @Override
    public String getCarType() {
        return SmallCarConstants.SMALL_CAR_TYPE;
    }

    @Override
    public String getVendor() {
        return ticketInfo.getVendor();
    }

    /**
     * 文书编号： ******
     */
    @Override
    public String getDocumentNoText() {
        return "文书编号：" + ticketInfo.getNo();
    }

    @Override
    public String getFineText() {
        return "¥ " + CalmetecUtils.trimZeroSuffix(ticketInfo.getFine());
    }

    @Override
    public String getPhone() {
        return ticketInfo.getPhone();
    }

    @Override
    public void bindPlateName(View plateNameContainer, EditText plateNameEdit) {
        if (StringUtils.isNotEmpty(name)) {
            plateNameContainer.setVisibility(View.VISIBLE);
            plateNameEdit.setText(name);
            return;
        }
        plateNameContainer.setVisibility(View.GONE);
    }

    @Override
    public void bindLateFee(View lateFeeContainer, TextView lateFeeTv) {
        // An unparseable late fee is logged and treated as 0, which hides the row.
        float lateFee = 0F;
        try {
            lateFee = Float.parseFloat(ticketInfo.getLateFee());
        } catch (Exception e) {
            Logger2.w(TAG, "parseFloat getLateFee=" + ticketInfo.getLateFee() + " exception=" + e);
        }
        if (lateFee > 0) {
            lateFeeContainer.setVisibility(View.VISIBLE);
            lateFeeTv.setText(String.format("¥ %s", CalmetecUtils.trimZeroSuffix(ticketInfo.getLateFee())));
            return;
        }
        lateFeeContainer.setVisibility(View.GONE);
    }

    @Override
    public void bindFastFeeOption(CheckBox unionFastFeeCheck, View fastFeeContainer, View fastFeeTip) {
        float fastFee = 0F;
        try {
            fastFee = new BigDecimal(ticketInfo.getFastFee()).floatValue();
        } catch (Exception e) {
            Logger2.e(TAG, "fastFee error:" + ticketInfo.getFastFee());
        }
        // A fast fee of at most 0.001, or one that failed to parse, counts as none; the union
        // checkbox is then cleared and the fast-fee views are hidden.
        if (fastFee > 0.001F) {
            fastFeeContainer.setVisibility(View.VISIBLE);
            fastFeeTip.setVisibility(View.VISIBLE);
        } else {
            unionFastFeeCheck.setChecked(false);
            fastFeeContainer.setVisibility(View.GONE);
            fastFeeTip.setVisibility(View.GONE);
        }
    }

    /**
     * Only the ticket id and image URL go into the order form.
     */
    @Override
    public void fillOrderForm(OrderForm orderForm) {
        orderForm.setId(ticketInfo.getId());
        orderForm.setImg(imageUrl);
    }


    @Override
    public String getAgreementText() {
        return "同意《罚款代缴服务须知》";
    }
}
