/*
 * Opens SerialActivity the way the library does: SerialDetailActivity.launch is called on a bare
 * host with a library SerialEntity that carries only an id, and the intent it records is replayed
 * into SerialActivity. For a known serial the list shows a header, a year row, its cars and a
 * footer, and a car row starts ModelActivity. For an unknown id the SerialFragment's load view
 * reaches ERROR and the list never gets an adapter. This class runs under CallalinApplication,
 * unlike the inquiry page tests.
 */
package cn.callalin.bitauto.carserial;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.carserial.carmodel.ModelActivity;

import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadViewStatus;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import stubserver.StubServerRule;

/**
 * A serial's page as the car library opens it (its serial id, is_mc_id): the serial's name as the
 * title, its cars by model year from the API server stand-in, a tap on a car opening the model's
 * page; and a serial the server does not know, which shows the load error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SerialActivityTest {

    @Rule
    public StubServerRule server = new CarlibTestSupport.ServerRule();

    private static SerialActivity open(long serialId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SerialEntity serial = new SerialEntity();
        // Only the id is set; everything the page shows comes from the server for that id.
        serial.setId(serialId);
        // launch only records the start on host; the intent, with whatever extras launch put on
        // it, is taken from the host and passed to buildActivity.
        SerialDetailActivity.launch(host, serial, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SerialActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheSerialsCarsByYearAndOpensAModel() throws Exception {
        final SerialActivity activity = open(21);
        final ListView list = activity.findViewById(R.id.model_list_view);
        // The adapter is set only once the data has loaded, so its presence marks that the page is
        // filled.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("宝马3系", activity.getTitle().toString());
        // the header, the 2019 year row, its 2 cars, the footer
        assertEquals(5, list.getAdapter().getCount());
        // the serial's country and displacement, each car's gearbox
        assertEquals("国别：德国", ((TextView) activity.findViewById(R.id.country_text_view)).getText().toString());
        assertEquals("排量：2.0T", ((TextView) activity.findViewById(R.id.pl_text_view)).getText().toString());
        // Position 2 is the first car: 0 is the header and 1 is the year row, as counted above.
        assertEquals("8挡手自一体", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tvCarInfo)).getText().toString());

        // Clicking that car's position, with its own item id, must start the model page.
        list.performItemClick(null, 2, list.getAdapter().getItemId(2));
        Intent model = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModelActivity.class.getName(), model.getComponent().getClassName());
    }

    @Test
    public void aSerialTheServerDoesNotKnowShowsTheError() throws Exception {
        SerialActivity activity = open(9999);
        // The page's first fragment is its SerialFragment, which owns the load view checked below.
        final SerialFragment fragment = (SerialFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The server does not know serial 9999, so the load view is polled until it shows ERROR.
        waitUntil(() -> fragment.getLoadView().getLoadViewStatus() == LoadViewStatus.ERROR);
        ListView list = activity.findViewById(R.id.model_list_view);
        // With the load failed, the list is never given an adapter.
        assertNull(list.getAdapter());
    }
}
