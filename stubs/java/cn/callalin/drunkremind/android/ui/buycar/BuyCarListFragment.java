// Stand-in for the used-car SDK's used-car list (outside code no registry serves): it shows the
// price range of the filter it was given, so a host's filter can be seen; the SDK's list itself is
// not rebuilt.
package cn.callalin.drunkremind.android.ui.buycar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.drunkremind.android.model.CarFilter;

public class BuyCarListFragment extends Fragment {
    private CarFilter carFilter;
    private TextView filterView;

    public void setCarFilter(CarFilter carFilter) {
        this.carFilter = carFilter;
        showFilter();
    }

    public CarFilter getCarFilter() {
        return carFilter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        filterView = new TextView(inflater.getContext());
        filterView.setGravity(Gravity.CENTER);
        showFilter();
        return filterView;
    }

    private void showFilter() {
        if (filterView == null) {
            return;
        }
        if (carFilter == null || (carFilter.getMinPrice() == 0 && carFilter.getMaxPrice() == 0)) {
            filterView.setText("二手车 不限价格");
        } else if (carFilter.getMaxPrice() == 0) {
            filterView.setText("二手车 " + carFilter.getMinPrice() + "万以上");
        } else {
            filterView.setText("二手车 " + carFilter.getMinPrice() + "-" + carFilter.getMaxPrice() + "万");
        }
    }
}
