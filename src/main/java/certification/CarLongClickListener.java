/*
 * Long-press counterpart of CarClickListener: it opens the certification edit screen for its
 * verify record, using the activity obtained from the adapter.
 */
package certification;

import android.view.View;

import cn.callalin.android.saturn.owners.certification.activity.CertificationEditActivity;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;

public class CarLongClickListener implements View.OnLongClickListener {

    public final CarVerifyListAdapter adapter;
    public final CarVerifyListJsonData verifyData;

    public CarLongClickListener(CarVerifyListAdapter adapter, CarVerifyListJsonData verifyData) {
        this.adapter = adapter;
        this.verifyData = verifyData;
    }

    @Override
    public boolean onLongClick(View v) {
        CertificationEditActivity.launchWithVerifyData(CarVerifyListAdapter.getActivity(adapter), verifyData);
        // Returning false reports the long press as not consumed by this listener.
        return false;
    }
}
