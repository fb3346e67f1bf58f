/*
 * A screen that hosts an InquiryFragment for one lead. newIntent packs the order type, serial id,
 * model id, recommend flag, entrance and mcId flag into Intent extras under the EXTRA_ keys.
 * initExtras reads them back into fields. onCreated then passes those fields to
 * InquiryFragment.newInstance, so it depends on initExtras having run first.
 */
package cn.callalin.bitauto.clue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseActivity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;

public class InquiryActivity extends BitautoBaseActivity {
    public static final String EXTRA_ORDER_TYPE = "order_type";
    public static final String EXTRA_RECOMMEND = "recommend";
    public static final String EXTRA_ORDER_ENTRANCE = "order_entrance";
    public static final String EXTRA_SERIAL_ID = "serial_id";
    public static final String EXTRA_MODEL_ID = "model_id";
    public static final String EXTRA_IS_MC_ID = "is_mc_id";//modelId传入的是否为mcId


    private OrderType orderType;
    private int serialId;
    private int modelId;
    private boolean isMcId;
    private boolean recommend;
    private OrderEntrance orderEntrance;

    /**
     * This overload passes isMcId as false, so modelId is sent as a plain model id rather than an
     * mcId.
     */
    public static Intent newIntent(Context context, OrderType orderType, int serialId, int modelId, boolean recommend, OrderEntrance orderEntrance) {
        return newIntent(context, orderType, serialId, modelId, recommend, orderEntrance, false);
    }

    public static Intent newIntent(Context context, OrderType orderType, int serialId, int modelId, boolean recommend, OrderEntrance orderEntrance, boolean isMcId) {
        Intent intent = new Intent(context, InquiryActivity.class);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        intent.putExtra(EXTRA_MODEL_ID, modelId);
        intent.putExtra(EXTRA_RECOMMEND, recommend);
        intent.putExtra(EXTRA_ORDER_ENTRANCE, orderEntrance);
        intent.putExtra(EXTRA_IS_MC_ID, isMcId);
        return intent;
    }

    @Override
    public void initExtras(Bundle intentArguments) {
        // Bundle returns null for a missing Serializable and 0 for a missing int, so a bare Intent
        // yields a null type and entrance and ids of 0.
        orderType = (OrderType) intentArguments.getSerializable(EXTRA_ORDER_TYPE);
        serialId = (int) intentArguments.getInt(EXTRA_SERIAL_ID);
        modelId = (int) intentArguments.getInt(EXTRA_MODEL_ID);
        recommend = intentArguments.getBoolean(EXTRA_RECOMMEND);
        orderEntrance = (OrderEntrance) intentArguments.getSerializable(EXTRA_ORDER_ENTRANCE);
        // The explicit default matches getBoolean's own default of false, so intents built without
        // this extra read as a plain model id.
        isMcId = intentArguments.getBoolean(EXTRA_IS_MC_ID,false);
    }

    @Override
    public void onCreated() {
        replaceFragment(InquiryFragment.newInstance(orderType, serialId, modelId, recommend, orderEntrance,isMcId));
    }

    @Override
    public String getStatName() {
        // The name under which this screen is reported to statistics.
        return "线索";
    }
}
