/*
 * Binds the oil picker panel to the page. The constructor registers the instance with the picker
 * layout, and the static helpers are called from outside with the instance to act on. The loaded
 * oil data stays on that instance until the panel is shown. The chosen oil is kept in a private
 * preferences file, so OilPriceController reads it through getSelectedOilNo without any reference
 * to this object.
 */
package callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.calmetec.util.EventTracker;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.calmetec.chezhubang.model.OilTypeData;
import cn.callalin.calmetec.chezhubang.view.SelectOilTypeLayout;

/**
 * The oil picker of the refuelling page: a panel with the oils by kind (loaded once) and two quick
 * picks. The chosen oil number is kept in preferences and handed to the page.
 */
public class OilTypeCallback {

    public interface OnOilSelectedListener {
        void onOilSelected(String oilNo);
    }

    private static final String PREF_NAME = "calmetec_oil";
    private static final String KEY_OIL_NO = "selected_oil_no";
    /** The oil chosen until the user picks one. */
    public static final String DEFAULT_OIL_NO = "92";

    private final View oilTypePanel;
    private final SelectOilTypeLayout selectOilTypeLayout;
    private final OnOilSelectedListener listener;
    /**
     * Null until setOilTypeData is called with the server's answer; it is shown as it is when the
     * panel opens.
     */
    private OilTypeData oilTypeData;

    public OilTypeCallback(View oilTypePanel, SelectOilTypeLayout selectOilTypeLayout, OnOilSelectedListener listener) {
        this.oilTypePanel = oilTypePanel;
        this.selectOilTypeLayout = selectOilTypeLayout;
        this.listener = listener;
        // A null layout is allowed; the panel then gets no callbacks from it.
        if (selectOilTypeLayout != null) {
            selectOilTypeLayout.setCallback(this);
        }
    }

    /**
     * Uses the context from CallalinConfig, so it needs no activity and serves every static call.
     */
    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getSelectedOilNo() {
        return prefs().getString(KEY_OIL_NO, DEFAULT_OIL_NO);
    }

    /**
     * Keeps the oil number and tells the page; an empty one is ignored.
     */
    public static void selectOilType(OilTypeCallback callback, String oilNo) {
        // The empty check comes first, so an empty pick records no tracking event and keeps the
        // stored oil.
        if (oilNo == null || oilNo.length() == 0) {
            return;
        }
        EventTracker.OilSelectPageEvents.clickSwitchOil();
        // apply updates the in-memory preferences at once and writes to disk later, so
        // getSelectedOilNo sees the new oil straight away, for example from the listener's
        // refresh.
        prefs().edit().putString(KEY_OIL_NO, oilNo).apply();
        if (callback.listener != null) {
            callback.listener.onOilSelected(oilNo);
        }
    }

    public static void showOilTypeLayout(OilTypeCallback callback, SelectOilTypeLayout layout) {
        // If the oils have not arrived yet, the layout is handed null.
        layout.setData2View(callback.oilTypeData);
        callback.oilTypePanel.setVisibility(View.VISIBLE);
    }

    public static void hideOilTypeLayout(OilTypeCallback callback, SelectOilTypeLayout layout) {
        callback.oilTypePanel.setVisibility(View.GONE);
    }

    /**
     * Asks the server for the oils; the panel is filled when they arrive.
     */
    public static void loadOilTypes(OilTypeCallback callback) {
        ApiExecutor.execute(new OilTypeRequestCallback(callback));
    }

    public View getOilTypePanel() {
        return oilTypePanel;
    }

    public SelectOilTypeLayout getSelectOilTypeLayout() {
        return selectOilTypeLayout;
    }

    public OilTypeData getOilTypeData() {
        return oilTypeData;
    }

    public void setOilTypeData(OilTypeData oilTypeData) {
        this.oilTypeData = oilTypeData;
    }
}
