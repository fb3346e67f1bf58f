/*
 * Hosts InquiryNotNeedDealerFragment, forwarding the order type, serial id, model id, recommend
 * flag and order entrance. newIntent writes these five values as intent extras, initExtras reads
 * them back into fields, and onCreated passes the fields to the fragment's factory. onCreated
 * therefore depends on initExtras having been called first.
 */
package cn.callalin.bitauto.clue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseActivity;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;

public class InquiryNotNeedDealerActivity extends BitautoBaseActivity {

    /**
     * Keys shared by newIntent and initExtras; changing one side alone makes the value read back
     * as null, 0 or false.
     */
    public static final String EXTRA_ORDER_TYPE = "order_type";
    public static final String EXTRA_SERIAL_ID = "serial_id";
    public static final String EXTRA_MODEL_ID = "model_id";
    public static final String EXTRA_RECOMMEND = "recommend";
    public static final String EXTRA_ORDER_ENTRANCE = "order_entrance";

    private OrderType orderType;
    private int serialId;
    private int modelId;
    private boolean recommend;
    private OrderEntrance orderEntrance;

    public static Intent newIntent(Context context,
                                   OrderType orderType,
                                   int serialId,
                                   int modelId,
                                   boolean recommend,
                                   OrderEntrance orderEntrance) {
        Intent intent = new Intent(context, InquiryNotNeedDealerActivity.class);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        intent.putExtra(EXTRA_MODEL_ID, modelId);
        intent.putExtra(EXTRA_RECOMMEND, recommend);
        intent.putExtra(EXTRA_ORDER_ENTRANCE, orderEntrance);
        return intent;
    }

    @Override
    public void initExtras(Bundle extras) {
        orderType = (OrderType) extras.getSerializable(EXTRA_ORDER_TYPE);
        serialId = extras.getInt(EXTRA_SERIAL_ID);
        modelId = extras.getInt(EXTRA_MODEL_ID);
        recommend = extras.getBoolean(EXTRA_RECOMMEND);
        orderEntrance = (OrderEntrance) extras.getSerializable(EXTRA_ORDER_ENTRANCE);
    }

    @Override
    public void onCreated() {
        // Creates the fragment from the fields filled in initExtras and lets the base activity
        // place it.
        replaceFragment(InquiryNotNeedDealerFragment.newInstance(
                orderType,
                serialId,
                modelId,
                recommend,
                orderEntrance));
    }

    @Override
    public String getStatName() {
        return "线索";
    }
}
