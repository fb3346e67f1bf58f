/*
 * Handles a tap on a car's verify button. With no signed-in user it sends a local broadcast asking
 * for login. Otherwise it opens the edit screen for the car only while fewer than two cars are
 * verified. Each of the three outcomes logs its own statistics event.
 */
package certification;

import app.util.ThreadUtils;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.saturn.owners.certification.activity.CertificationEditActivity;
import cn.callalin.android.saturn.sdk.model.CarModel;
import cn.callalin.xiaomi.android.wz.carverify.manager.CarVerifyManager;
import statistics.CertificationStatistics;

public class CertifyClickListener implements View.OnClickListener {

    public final CarCertificationAdapter adapter;
    public final CarModel car;

    public CertifyClickListener(CarCertificationAdapter adapter, CarModel car) {
        this.adapter = adapter;
        this.car = car;
    }

    @Override
    public void onClick(View v) {
        // Returns right after the broadcast, so a user who is not signed in never reaches the
        // count check or the edit screen.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent();
            intent.setAction("cn.callalin.android.saturn.owners.certification.CAR_CERTIFICATION_LOGIN");
            LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(intent);
            CertificationStatistics.Events.logLoginRequired();
            return;
        }
        int carCount = CarVerifyManager.getInstance().getVerifiedCarCount();
        // Example: with 0 or 1 verified cars the edit screen opens for this car; at 2 or more, a
        // toast reports the limit and nothing opens.
        if (carCount < 2) {
            CertificationEditActivity.launch(
                    adapter.context,
                    car);
            CertificationStatistics.Events.logCertifyStart();
        } else {
            ThreadUtils.toast("亲,最多验证两辆车哦");
            CertificationStatistics.Events.logCertifyLimitReached();
        }
    }
}
