/*
 * Saves four cars through ProvinceManager and runs SerialSyncRunnable, which writes the saved
 * cars' serial ids into UserDnaInfoPrefs. A car whose serial is "0" or blank counts as having no
 * serial picked and is left out; the rest are joined with commas in save order.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import app.calmetec.province.ProvinceManager;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The saved cars' serials go to the car library (its DNA recommendations), those without a picked
 * serial left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class CarSerialHelperTest {

    private static void save(String carno, String serialId) {
        VehicleEntity car = new VehicleEntity();
        car.setCarno(carno);
        // Every car gets the same car type, so only the serial differs between them.
        car.setCarType("02");
        car.setSerialId(serialId);
        ProvinceManager.getInstance().saveCar(car);
    }

    @Test
    public void theSavedCarsPickedSerialsReachTheCarLibrary() {
        save("京A12345", "2370");
        save("京B12345", "0");
        save("京C12345", "");
        save("京D12345", "1765");

        new SerialSyncRunnable().run();

        // Serials 2370, 0, blank and 1765 become "2370,1765": the second and third are skipped,
        // and order is kept.
        assertEquals("2370,1765", UserDnaInfoPrefs.from().getCallalinSerials());
    }
}
