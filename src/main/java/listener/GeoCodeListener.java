/*
 * Forwards reverse-geocode results from the Baidu search to ChoiceLocationView, which does the
 * handling.
 */
package listener;

import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import cn.callalin.calmetec.views.ChoiceLocationView;

/**
 * The chosen point's address arrived.
 */
public final class GeoCodeListener implements OnGetGeoCoderResultListener {
    public final ChoiceLocationView view;

    public GeoCodeListener(ChoiceLocationView view) {
        this.view = view;
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // The result is passed on unchecked; any failure or empty result is left to
        // onReverseGeoCode.
        ChoiceLocationView.onReverseGeoCode(view, result);
    }
}
