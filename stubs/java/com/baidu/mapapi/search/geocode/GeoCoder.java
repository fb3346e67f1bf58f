/* Stand-in for the Baidu map search SDK (a place service that cannot be had here): has no place data, so every search answers that nothing was found. */
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (listener != null) {
            // Calls back within this call; the Baidu SDK calls back asynchronously.
            listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(option.location));
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
