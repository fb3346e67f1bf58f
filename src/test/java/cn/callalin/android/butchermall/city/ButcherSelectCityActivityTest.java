package cn.callalin.android.butchermall.city;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.butchermall.api.bean.City;
import cn.callalin.android.butchermall.base.view.loadview.LoadViewStatus;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.tufumall.lib.R;
import stubserver.StubServerRule;

import static cn.callalin.android.butchermall.MallTestSupport.fragmentOf;
import static cn.callalin.android.butchermall.MallTestSupport.settledStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ButcherSelectCityActivityTest {
    @Rule
    public StubServerRule serverRule = new StubServerRule();

    @Before
    public void cities() {
        serverRule.server().list("cities").add(JSON.parseObject("{\"code\":\"320100\",\"name\":\"南京\",\"province\":\"江苏\"}"));
        serverRule.server().list("cities").add(JSON.parseObject("{\"code\":\"320500\",\"name\":\"苏州\",\"province\":\"江苏\"}"));
        serverRule.server().list("cities").add(JSON.parseObject("{\"code\":\"330100\",\"name\":\"杭州\",\"province\":\"浙江\"}"));
    }

    @Test
    public void aProvinceOpensItsCitiesAndTheCityChosenThereIsTheResult() throws Exception {
        ButcherSelectCityActivity activity = Robolectric.buildActivity(ButcherSelectCityActivity.class,
                ButcherSelectCityActivity.createIntent()).setup().get();
        SelectCityFragment fragment = fragmentOf(activity);
        assertEquals(LoadViewStatus.HAS_DATA, settledStatus(fragment));
        ListView list = (ListView) fragment.getView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());

        shadowOf(list).performItemClick(1);
        Intent byProvince = shadowOf(activity).getNextStartedActivity();
        assertEquals(ButcherSelectCityByProvinceActivity.class.getName(), byProvince.getComponent().getClassName());
        assertEquals("浙江", byProvince.getStringExtra("EXTRA_PROVINCE"));
        assertEquals(3, byProvince.getIntExtra("EXTRA_TYPE", 0));

        City hangzhou = new City();
        hangzhou.setName("杭州");
        Intent result = new Intent().putExtra(SelectProvinceCityFragment.RESULT_CITY, hangzhou);
        shadowOf(activity).receiveResult(byProvince, Activity.RESULT_OK, result);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("杭州", ((City) shadowOf(activity).getResultIntent()
                .getSerializableExtra(SelectProvinceCityFragment.RESULT_CITY)).getName());
    }

    @Test
    public void theCitiesOfAProvince() throws Exception {
        ButcherSelectCityByProvinceActivity activity = Robolectric.buildActivity(ButcherSelectCityByProvinceActivity.class,
                ButcherSelectCityByProvinceActivity.createIntent(3, "江苏")).setup().get();
        SelectProvinceCityFragment fragment = fragmentOf(activity);
        assertEquals(LoadViewStatus.HAS_DATA, settledStatus(fragment));
        ListView list = (ListView) fragment.getView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());

        shadowOf(list).performItemClick(1);
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("320500", ((City) result.getSerializableExtra(SelectProvinceCityFragment.RESULT_CITY)).getCode());
        assertEquals(3, result.getIntExtra(SelectProvinceCityFragment.RESULT_TYPE, 0));
    }

    @Test
    public void withoutExtrasTheScreenCloses() {
        Intent intent = new Intent(CallalinConfig.getContext(), ButcherSelectCityActivity.class);
        ButcherSelectCityActivity activity = Robolectric.buildActivity(ButcherSelectCityActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
