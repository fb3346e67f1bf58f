/*
 * Screen that hosts InquirySingleDealerFragment for an inquiry aimed at one dealer. newIntent
 * writes the order type, serial and model ids, dealer, recommend flag and entrance under the
 * EXTRA_ keys, initExtras reads them back, and onCreated passes the same values unchanged to the
 * fragment.
 */
package cn.callalin.bitauto.clue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseActivity;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;

/**
 * 询价单车型对应经销商
 */
public class InquirySingleDealerActivity extends BitautoBaseActivity {

    public static final String EXTRA_ORDER_TYPE = "order_type";
    public static final String EXTRA_SERIAL_ID = "serial_id";
    public static final String EXTRA_MODEL_ID = "model_id";
    public static final String EXTRA_DEALER = "dealer";
    public static final String EXTRA_RECOMMEND = "recommend";
    public static final String EXTRA_ORDER_ENTRANCE = "order_entrance";

    private OrderType orderType;
    private int serialId;
    private int modelId;
    private Dealer dealer;
    private boolean recommend;
    private OrderEntrance orderEntrance;

    /**
     * Each value goes in under the EXTRA_ key that initExtras reads; the dealer must be
     * Serializable, since it is read back with getSerializable.
     */
    public static Intent newIntent(Context context,
                                   OrderType orderType,
                                   int serialID,
                                   int modelID,
                                   Dealer dealer,
                                   boolean recommend,
                                   OrderEntrance orderEntrance) {
        Intent intent = new Intent(context, InquirySingleDealerActivity.class);
        intent.putExtra(EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(EXTRA_SERIAL_ID, serialID);
        intent.putExtra(EXTRA_MODEL_ID, modelID);
        intent.putExtra(EXTRA_DEALER, dealer);
        intent.putExtra(EXTRA_RECOMMEND, recommend);
        intent.putExtra(EXTRA_ORDER_ENTRANCE, orderEntrance);
        return intent;
    }

    /**
     * Missing int or boolean extras read as 0 or false, and missing serializable extras as null.
     */
    @Override
    public void initExtras(Bundle extras) {
        orderType = (OrderType) extras.getSerializable(EXTRA_ORDER_TYPE);
        serialId = extras.getInt(EXTRA_SERIAL_ID);
        modelId = extras.getInt(EXTRA_MODEL_ID);
        dealer = (Dealer) extras.getSerializable(EXTRA_DEALER);
        recommend = extras.getBoolean(EXTRA_RECOMMEND);
        orderEntrance = (OrderEntrance) extras.getSerializable(EXTRA_ORDER_ENTRANCE);
    }

    @Override
    public void onCreated() {
        // Relies on initExtras having filled the fields before onCreated runs.
        replaceFragment(InquirySingleDealerFragment.newInstance(orderType, serialId, modelId, dealer, recommend, orderEntrance));
    }

    @Override
    public String getStatName() {
        // Name under which this screen is reported to statistics.
        return "线索";
    }
}
