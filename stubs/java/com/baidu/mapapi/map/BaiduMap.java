/* Stand-in for the Baidu map SDK (a renderer that cannot be had here): keeps what the app sets so its code runs; draws no map tiles. */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** The map of a MapView: its centre and zoom, the markers on it and the one info window. */
public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng position);

        /**
         * Never called here, since this stub has no base-map places to tap; the Baidu SDK calls it
         * when one is tapped.
         */
        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Has only the change callback; the Baidu SDK's listener also has callbacks for the start and
     * the finish of a change.
     */
    public interface OnMapStatusChangeListener {
        void onMapStatusChange(MapStatus status);
    }

    final MapView view;
    LatLng center = new LatLng(39.915, 116.404);
    float zoom = 12;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final UiSettings uiSettings = new UiSettings();
    private InfoWindow infoWindow;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(center, zoom);
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        if (infoWindow != null) {
            placeInfoWindow();
        }
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(getMapStatus());
        }
    }

    public Overlay addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options.position, options.icon, options.zIndex);
        overlays.add(marker);
        return marker;
    }

    public void clear() {
        overlays.clear();
        hideInfoWindow();
    }

    public void showInfoWindow(final InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window.listener != null) {
            window.view.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    window.listener.onInfoWindowClick();
                }
            });
        }
        view.addView(window.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    private void placeInfoWindow() {
        Point point = getProjection().toScreenLocation(infoWindow.position);
        infoWindow.view.setTranslationX(point.x);
        infoWindow.view.setTranslationY(point.y);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    /** A tap at that point of the view: on a marker's spot the marker gets it, else the map. */
    boolean onTap(Point point) {
        Projection projection = getProjection();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof Marker && markerClickListener != null) {
                Marker marker = (Marker) overlay;
                Point at = projection.toScreenLocation(marker.getPosition());
                int half = (int) (12 * view.getResources().getDisplayMetrics().density);
                if (Math.abs(at.x - point.x) <= half && point.y <= at.y && at.y - point.y <= half * 2) {
                    return markerClickListener.onMarkerClick(marker);
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(point));
            return true;
        }
        return false;
    }
}
