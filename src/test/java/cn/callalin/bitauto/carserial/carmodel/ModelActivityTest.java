package cn.callalin.bitauto.carserial.carmodel;

import static com.solvino.qichebaojia.lib.CarlibTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.DealerEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServerRule;

/**
 * A model's page as the serial page opens it: the model as the title and the dealers of the
 * current city (Beijing), 4S shops first, then those of the nearby city, from the API server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ModelActivityTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void showsTheModelWithTheDealersHereAndNearby() throws Exception {
        // 宝马3系's first car, as the serial page's list gives it
        ModelActivity activity = Robolectric.buildActivity(ModelActivity.class,
                ModelActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), carIdOf21(), false)).setup().get();
        final ListView dealers = activity.findViewById(R.id.local_dealer_list_view);
        waitUntil(() -> dealers.getAdapter() != null);
        assertTrue(activity.getTitle().toString().startsWith("2019款 "));

        List<String> names = new ArrayList<>();
        ListAdapter adapter = dealers.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof DealerEntity) {
                names.add(((DealerEntity) adapter.getItem(i)).getDealerShortName());
            }
        }
        // the Beijing dealers first, the 4S shop before the other, then the nearby city's
        assertEquals("北京东方汽车", names.get(0));
        assertEquals("北京华港汽车", names.get(1));
        assertTrue(names.contains("天津滨海汽车"));
    }

    private static int carIdOf21() throws Exception {
        return new cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetGroupedCartypeListApi(21).request()
                .getList().get(0).getList().get(0).getCarID();
    }
}
