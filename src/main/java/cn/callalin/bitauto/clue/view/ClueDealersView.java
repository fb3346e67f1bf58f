/*
 * Inflates the dealer-section layout into itself once at construction, caches a load view plus a
 * local-dealer group and a nearby-dealer group, and hands them out through getters so outside code
 * can fill the lists and toggle their visibility. As a LoadViewSource it supplies its LoadView to
 * the data-service callback that works with that interface.
 */
package cn.callalin.bitauto.clue.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.LoadViewDataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;

public class ClueDealersView extends LinearLayout implements LoadViewDataServiceContextCallback.LoadViewSource {
    private LoadView loadView;
    private LinearLayout localDealersView;
    private LinearLayoutListView localDealerListView;
    private TextView localNoDealersMessageView;
    private LinearLayout nearDealersView;
    private LinearLayoutListView nearDealerListView;

    /**
     * Every constructor chains to the three-argument one, so init runs exactly once whichever
     * constructor the inflater or code calls.
     */
    public ClueDealersView(Context context) {
        this(context, null);
    }

    public ClueDealersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClueDealersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Silences lint's cast check for the findViewById casts below; a cast that does not match the
     * inflated layout would throw ClassCastException here, at construction.
     */
    @SuppressLint("WrongViewCast")
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attaches the layout's children to this view; the lookups below depend on it running
        // first, or they would all return null.
        inflate(context, R.layout.bitauto__clue_dealers_view, this);

        loadView = (LoadView) findViewById(R.id.dealer_load_view);

        localDealersView = (LinearLayout) findViewById(R.id.local_dealers_view);
        localDealerListView = (LinearLayoutListView) findViewById(R.id.local_dealer_list_view);
        localNoDealersMessageView = (TextView) findViewById(R.id.local_no_dealers_message_view);

        nearDealersView = (LinearLayout) findViewById(R.id.near_dealers_view);
        nearDealerListView = (LinearLayoutListView) findViewById(R.id.near_dealer_list_view);
    }

    public LinearLayout getLocalDealersView() {
        return localDealersView;
    }

    public LinearLayoutListView getLocalDealerListView() {
        return localDealerListView;
    }

    public TextView getLocalNoDealersMessageView() {
        return localNoDealersMessageView;
    }

    public LinearLayout getNearDealersView() {
        return nearDealersView;
    }

    public LinearLayoutListView getNearDealerListView() {
        return nearDealerListView;
    }

    /**
     * Returns the LoadView cached in init.
     */
    @Override
    public LoadView getLoadView() {
        return loadView;
    }
}
