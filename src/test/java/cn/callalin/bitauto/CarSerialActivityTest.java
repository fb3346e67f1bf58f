/*
 * Launches CarSerialActivity with the CsID and CsName extras, lets the stub server answer, and
 * polls with waitUntil until the list adapter or the error view appears. open keeps the
 * ActivityController in a field so the @After hook can take the page through pause, stop and
 * destroy after every test. The first test checks the year-grouped car list, the serial's specs
 * and its used-car sections, and that tapping a car opens ModelActivity; the second uses an id the
 * server does not know.
 */
package cn.callalin.bitauto;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.bitauto.carserial.carmodel.ModelActivity;
import cn.callalin.xiaomi.android.XiaomiApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The old serial page, opened by a serial's id and name as its callers open it: its cars by year
 * with the serial's used cars, a car opening the model page; a serial the server does not know
 * shows the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XiaomiApplication.class)
public class CarSerialActivityTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    /**
     * open sets this in each test and close reads it, so close depends on open having run first.
     */
    private ActivityController<CarSerialActivity> controller;

    private CarSerialActivity open(int serialId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarSerialActivity.class);
        // These keys are the extras the callers pass; the name is fixed at 宝马3系 even for the
        // unknown id.
        intent.putExtra("CsID", serialId);
        intent.putExtra("CsName", "宝马3系");
        // setup() runs the lifecycle through resume, so loading has already started when the
        // controller is returned.
        controller = Robolectric.buildActivity(CarSerialActivity.class, intent).setup();
        return controller.get();
    }

    /** Its price button's shaking timer stops with the page. */
    @After
    public void close() {
        // The calls go in lifecycle order, pause, stop and then destroy, just as when the page is
        // left.
        controller.pause().stop().destroy();
    }

    @Test
    public void showsTheCarsByYearAndOpensAModel() throws Exception {
        CarSerialActivity activity = open(21);
        ListView list = activity.findViewById(R.id.lvCars);
        waitUntil(() -> list.getAdapter() != null);
        // The bottom bar is visible once the serial has loaded.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBottom).getVisibility());
        // the header, the 2019 year row, its 2 cars, the footer
        assertEquals(5, list.getAdapter().getCount());
        // the serial's country and displacement, each car's gearbox
        assertEquals("国别：德国", ((TextView) activity.findViewById(R.id.tvCountry)).getText().toString());
        assertEquals("排量：2.0T", ((TextView) activity.findViewById(R.id.tvPl)).getText().toString());
        // Row 2 is the first car under the 2019 year row, following the row count checked above.
        assertEquals("8挡手自一体", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tvCarInfo)).getText().toString());

        // the serial's used cars below its cars; none of the others costs as much used
        waitUntil(() -> activity.findViewById(R.id.llErshouche_same_serial).getVisibility() == View.VISIBLE);
        // The same-price used-car section stays hidden while the same-serial section is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.llErshouche_same_price).getVisibility());
        assertEquals("北京", ((TextView) activity.findViewById(R.id.ershouche_same_serial).findViewById(R.id.tvCity)).getText().toString());

        // Tapping that car's row starts ModelActivity.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        Intent model = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModelActivity.class.getName(), model.getComponent().getClassName());
    }

    @Test
    public void aSerialTheServerDoesNotKnowShowsTheError() throws Exception {
        CarSerialActivity activity = open(9999);
        waitUntil(() -> activity.findViewById(R.id.llMsgNetError).getVisibility() == View.VISIBLE);
        // On failure the error view is shown and the list never receives an adapter.
        assertNull(((ListView) activity.findViewById(R.id.lvCars)).getAdapter());
    }
}
