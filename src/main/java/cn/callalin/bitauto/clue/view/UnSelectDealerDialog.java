/*
 * Asks the user to confirm removing a dealer from the selection, shown as a full-width sheet
 * pinned to the bottom of the screen. The warning text depends on whether the order type is a test
 * drive. Either button closes the dialog; when a listener is set, the tap first logs a statistics
 * event and passes the dealer and adapter back through onCancelUnSelect or onSureUnSelect, so the
 * listener decides what happens to the selection.
 */
package cn.callalin.bitauto.clue.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.DealersAdapter;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.StatisticsUtil;

public class UnSelectDealerDialog extends Dialog {
    private Button btnOK;
    private Button btnCancel;
    private TextView tvNote;
    private DealerEntity dealerEntity;
    private DealersAdapter adapter;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    private int serialId;
    private String minPrice;

    /**
     * Package-private and read only when a button is tapped, so it can be set after construction
     * as long as that happens before the user taps.
     */
    UnSelectDealerListener unSelectDealerListener;

    public void setUnSelectDealerListener(UnSelectDealerListener unSelectDealerListener) {
        this.unSelectDealerListener = unSelectDealerListener;
    }

    public UnSelectDealerDialog(Context context, DealerEntity dealerEntity, DealersAdapter adapter, OrderType orderType) {
        super(context, R.style.bitauto__CustomDialog);
        this.dealerEntity = dealerEntity;
        this.adapter = adapter;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.bitauto__cancel_dealer_select_dialog);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pins the dialog to the bottom edge at full width, with its height fitting the content.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        setCanceledOnTouchOutside(true);

        tvNote = (TextView) this.findViewById(R.id.tvNote);
        // Test drives get the service-differences warning; every other order type, null included,
        // gets the price-gap warning.
        if (orderType == OrderType.TEST_DRIVE) {
            tvNote.setText("不同经销商的试驾服务项目可能不同哦！您确定要取消该经销商为您提供的服务吗？");
        } else {
            tvNote.setText("不同经销商的报价差距可能在万元以上哦！您确定要取消该经销商免费为您报价吗？");
        }

        btnOK = (Button) this.findViewById(R.id.btnOK);
        btnCancel = (Button) this.findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Without a listener the tap only dismisses; neither the event nor the callback
                // fires.
                if (unSelectDealerListener != null) {
                    StatisticsUtil.onEvent(getContext(), "取消经销商弹框-不取消了");
                    unSelectDealerListener.onCancelUnSelect(dealerEntity, adapter);
                }
                UnSelectDealerDialog.this.dismiss();
            }
        });

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (unSelectDealerListener != null) {
                    StatisticsUtil.onEvent(getContext(), "取消经销商弹框-确定取消");
                    unSelectDealerListener.onSureUnSelect(dealerEntity, adapter);
                }
                UnSelectDealerDialog.this.dismiss();
            }
        });
    }

    /**
     * Both callbacks receive the same dealer and adapter references the dialog was built with, so
     * the receiver knows which entry and which list the tap concerns.
     */
    public interface UnSelectDealerListener {
        void onCancelUnSelect(DealerEntity dealerEntity, DealersAdapter adapter);

        void onSureUnSelect(DealerEntity dealerEntity, DealersAdapter adapter);
    }

}
