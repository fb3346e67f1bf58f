/*
 * Click handler that opens the used-car list for the current city. It passes the area id as
 * cityCode and resolves that id to a name for cityName.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.view.View;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.data.CityData;
import cn.callalin.bitauto.area.BitAutoAreaManager;

class DnaErshoucheResultLastItemClickListener implements View.OnClickListener {

    final DnaErshoucheResultLastItemFragment fragment;

    DnaErshoucheResultLastItemClickListener(DnaErshoucheResultLastItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Built at click time, so it reflects whichever city is current when the view is tapped.
        String url = "http://esc.nav.callalin.cn/car/list?cityCode=" + BitAutoAreaManager.getInstance().getCurrentCityCallalinId() + "&cityName=" + CityData.getCityName(BitAutoAreaManager.getInstance().getCurrentCityCallalinId());
        RedirectUtils.navigate(url);
    }
}
