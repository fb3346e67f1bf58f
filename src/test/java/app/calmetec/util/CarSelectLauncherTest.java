/*
 * Checks that CarSelectLauncher.launchSelectCar starts the SelectCar activity for a result from
 * the host activity.
 */
package app.calmetec.util;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.select.car.activity.SelectCar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class CarSelectLauncherTest {

    @Test
    public void opensTheCarPickerForAResult() {
        // A set-up activity acts as the host, so its shadow can record what it starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CarSelectLauncher.launchSelectCar(host, 42);
        // Robolectric records the started intent instead of opening it, so its component and
        // request code can be read back.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SelectCar.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(CarSelectLauncher.selectCarRequestCode, started.requestCode);
    }
}
