/*
 * Forwards Baidu place-search results to ChoiceLocationView.
 */
package listener;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiResult;

import cn.callalin.calmetec.views.ChoiceLocationView;

/**
 * A keyword search answered: the map moves to the first place found.
 */
public final class PoiSearchListener implements OnGetPoiSearchResultListener {
    public final ChoiceLocationView view;

    public PoiSearchListener(ChoiceLocationView view) {
        this.view = view;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // The result is passed on unchecked; cases with no result or an error are left to
        // onPoiResult.
        ChoiceLocationView.onPoiResult(view, result);
    }
}
