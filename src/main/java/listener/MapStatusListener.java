/*
 * Forwards Baidu map status changes to ChoiceLocationView.
 */
package listener;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

import cn.callalin.calmetec.views.ChoiceLocationView;

/**
 * The map moved: its new center becomes the chosen point and is looked up as an address.
 */
public final class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    public final ChoiceLocationView view;

    public MapStatusListener(ChoiceLocationView view) {
        this.view = view;
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
        // Each status change is handed straight to onMapStatusChanged with the new status.
        ChoiceLocationView.onMapStatusChanged(view, status);
    }
}
