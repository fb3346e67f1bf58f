/*
 * Opens the certification edit screen for one verify record when its row is clicked. It gets the
 * activity from the adapter through CarVerifyListAdapter.getActivity and passes the record it was
 * built with.
 */
package certification;

import android.view.View;

import cn.callalin.android.saturn.owners.certification.activity.CertificationEditActivity;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;

public class CarClickListener implements View.OnClickListener {

    public final CarVerifyListAdapter adapter;
    public final CarVerifyListJsonData verifyData;

    public CarClickListener(CarVerifyListAdapter adapter, CarVerifyListJsonData verifyData) {
        this.adapter = adapter;
        this.verifyData = verifyData;
    }

    @Override
    public void onClick(View v) {
        CertificationEditActivity.launchWithVerifyData(CarVerifyListAdapter.getActivity(adapter), verifyData);
    }
}
