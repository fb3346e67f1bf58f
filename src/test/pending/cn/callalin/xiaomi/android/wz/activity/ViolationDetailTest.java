package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import cn.callalin.android.weizhanglib.data.RestrictionInfo;
import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.config.WzConfig;
import cn.callalin.xiaomi.android.wz.util.RestrictionUtils;
import stubserver.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The violation detail, the boards, the spot board, the restriction screen and the insurance form. */
/**
 * The violation detail. Waits here: under Robolectric's paused looper the comment view on the page
 * (community's MCCommentView) keeps an endless animation going, so the screen never goes idle.
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationDetailTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private static void saveCar(String carno, String city) {
        VehicleEntity vehicle = new VehicleEntity();
        vehicle.setCarno(carno);
        vehicle.setCarType("02");
        VehicleRecord record = new VehicleRecord();
        record.setVehicleEntity(vehicle);
        record.setCityCodes(new ArrayList<String>(Arrays.asList(city)));
        record.setInputs(new LinkedHashMap<String, String>());
        VehicleStore.saveVehicle(record);
    }

    private static JSONObject json(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    /** As the violation list opens it: fine and points in their fields, and the place's figures. */
    @Test
    public void violationDetailShowsTheViolationAndItsPlace() throws Exception {
        saveCar("京A12345", "110000");
        server.server().list("weizhang_records").add(json("carno", "京A12345", "cityCode", "110000", "token", "t1",
                "address", "长安街", "reason", "闯红灯", "fine", 200, "score", 6, "status", 0));
        server.server().list("weizhang_records").add(json("carno", "京B00000", "cityCode", "110000", "token", "t2",
                "address", "长安街", "reason", "违停", "fine", 100, "score", 0, "status", 0));
        WeizhangRecordEntity record = new WeizhangRecordEntity();
        record.setToken("t1");
        record.setAddress("长安街");
        record.setReason("闯红灯");
        record.setFine(200);
        record.setScore(6);
        VehicleCityEntity city = new VehicleCityEntity();
        city.setCarno("京A12345");
        city.setCarType("02");
        city.setCityCode("110000");
        city.setCityName("北京");
        Bundle bundle = new Bundle();
        bundle.putInt("weizhang_type", 0);
        bundle.putSerializable("weizhang_record", record);
        bundle.putSerializable("vehicle_city", city);

        final ViolationInfoActivity activity = Robolectric.buildActivity(ViolationInfoActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();

        assertEquals("罚款200元", ((TextView) activity.findViewById(R.id.violation_info_tv_forfeit)).getText().toString());
        assertEquals("扣分6分", ((TextView) activity.findViewById(R.id.violation_info_tv_score_cut)).getText().toString());
        Wait.until(() -> activity.violationTypes != null);
        assertEquals("1", activity.myCountText.getText().toString());
        assertEquals("1", activity.cheyouCountText.getText().toString());
        assertEquals(2, activity.violationTypes.size());
    }

}
