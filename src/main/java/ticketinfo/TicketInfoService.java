/*
 * Contract for an order page that works with any kind of ticket: one implementation is loaded from
 * the Intent, then asked for display texts and totals, to bind optional rows, and to fill the
 * order form.
 */
package ticketinfo;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.calmetec.ticket.model.OrderForm;

public interface TicketInfoService {

    /**
     * 办理说明文本
     */
    String getTicketTip();

    /**
     * 快速处理费
     */
    String getFastFeeText(boolean fastFeeOrder);

    /**
     * 应付
     */
    String getTotalText(boolean checked, String ticketPrePayAmount, int couponAmount, boolean unionFastFee);

    void bindPlateName(View plateNameContainer, EditText plateNameEdit);

    void bindLateFee(View lateFeeContainer, TextView lateFeeTv);

    void bindFastFeeOption(CheckBox unionFastFeeCheck, View fastFeeContainer, View fastToolTip);

    void fillOrderForm(OrderForm orderForm);

    String getServiceFeeText();

    /**
     * Must return true before the other methods are used; both implementations here return false
     * when the Intent has no ticket data.
     */
    boolean loadFromIntent(Intent intent);

    String getCarNo();

    String getCarType();

    String getVendor();

    /**
     * 文书编号：xxxxx N条 扣N分
     */
    String getDocumentNoText();

    String getFineText();

    String getAgreementText();

    String getPhone();
}
