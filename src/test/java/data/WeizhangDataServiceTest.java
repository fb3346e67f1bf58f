/*
 * Exercises the violation query service against a stub server that holds violation records,
 * 122-city codes and captchas. Each query test saves a car and its city codes in VehicleStore and
 * seeds records. It then runs query(), which starts a step query and collects one result per step
 * until a final step arrives. After a full query the test reads the stats from WeizhangDataManager
 * and the kept copy from getCachedQuery. The last test calls Query122Api directly and feeds its
 * answer through WZResultValue.initFromJSON and WeizhangQueryParser.
 */
package data;

import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import api.Query122Api;
import callback.ViewCallback;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.calmetec.weizhang.data.WeizhangDataManager;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import cn.callalin.calmetec.weizhang.model.WeizhangStats;
import cn.callalin.sdk.weizhang.data.WZResultValue;
import parser.WeizhangQueryParser;
import stubserver.StubServerRule;

/**
 * The violation page's queries: city by city, kept once over (the home card's stats count those
 * not dealt with); a 122 city ends the query with the login; the 122 site with a login's cookie.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class WeizhangDataServiceTest {

    private static final String CAR_NO = "京A10001";

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The city codes go in the order given, and the query's steps follow that order, as the first
     * test's first result holding only the first city's records shows; inputs is left as an empty
     * map.
     */
    private static void saveCar(String... cityCodes) {
        VehicleEntity vehicle = new VehicleEntity();
        vehicle.setCarno(CAR_NO);
        vehicle.setCarType("02");
        VehicleRecord record = new VehicleRecord();
        record.setVehicleEntity(vehicle);
        record.setCityCodes(new ArrayList<>(Arrays.asList(cityCodes)));
        record.setInputs(new LinkedHashMap<String, String>());
        VehicleStore.saveVehicle(record);
    }

    /**
     * All records belong to CAR_NO and differ only in city, fine, score and status; the stats in
     * the first test count status-0 records only.
     */
    private void addRecord(String cityCode, int fine, int score, int status) {
        JSONObject record = new JSONObject();
        record.put("carno", CAR_NO);
        record.put("cityCode", cityCode);
        record.put("reason", "闯红灯");
        record.put("fine", fine);
        record.put("score", score);
        record.put("status", status);
        server.server().list("weizhang_records").add(record);
    }

    /**
     * The callback fills the list, so the wait polls it until the newest entry is the final step,
     * and the list is returned with every step in arrival order.
     */
    private static List<WeiZhangQueryModel> query() throws Exception {
        final List<WeiZhangQueryModel> results = new ArrayList<>();
        WeizhangDataService service = WeizhangDataService.getDataService();
        service.stepQuery(service.createStepQuery(CAR_NO, "02"), new ViewCallback<Object, WeiZhangQueryModel>(new Object()) {
            @Override
            public void onResult(WeiZhangQueryModel result) {
                results.add(result);
            }
        });
        waitUntil(() -> !results.isEmpty() && results.get(results.size() - 1).isFinalStep());
        return results;
    }

    @Test
    public void aQueryOfAllCitiesIsKeptAndCountsWhatIsNotDealtWith() throws Exception {
        saveCar("110100", "120100");
        addRecord("110100", 200, 6, 0);
        addRecord("110100", 100, 3, 1);
        addRecord("120100", 150, 0, 0);

        List<WeiZhangQueryModel> results = query();

        // Two cities give two steps: the first holds 110100's two records and is not final, and
        // the last holds all three and succeeds.
        assertEquals(2, results.size());
        assertFalse(results.get(0).isFinalStep());
        assertEquals(2, results.get(0).getRecords().size());
        assertTrue(results.get(1).isSuccess());
        assertEquals(3, results.get(1).getRecords().size());
        // The stats count only the status-0 records: 2 of them, fines 200 + 150 = 350 and scores 6
        // + 0 = 6; the status-1 record with 100 and 3 is left out.
        WeizhangStats stats = WeizhangDataManager.getInstance().loadStats(CAR_NO, "02");
        assertEquals(2, stats.getCount());
        assertEquals(6, stats.getScore());
        assertEquals(350, stats.getFine());
        assertNotNull(stats.getUpdateTime());

        // The kept query, unless older than asked for.
        WeizhangDataService service = WeizhangDataService.getDataService();
        assertEquals(3, service.getCachedQuery(CAR_NO, "02", 0).getRecords().size());
        assertNotNull(service.getCachedQuery(CAR_NO, "02", 30));
        // Backdating the kept time by 31 minutes puts it past a limit of 30, so that call gets
        // null, while a limit of 0 still returns the query; the key must be written the same way
        // the service stores it for this to take effect.
        RuntimeEnvironment.getApplication().getSharedPreferences("weizhang_records", Context.MODE_PRIVATE).edit()
                .putLong("time:" + CAR_NO + "|02", System.currentTimeMillis() - 31 * 60000L).commit();
        assertNull(service.getCachedQuery(CAR_NO, "02", 30));
        assertNotNull(service.getCachedQuery(CAR_NO, "02", 0));
    }

    @Test
    public void aCityOfThe122SiteEndsTheQueryWithTheLoginAndKeepsNothing() throws Exception {
        saveCar("110100", "120100");
        // Marking 120100 as a 122 city makes its step end the query with the login dialog instead
        // of records.
        server.server().list("cities122").add("120100");
        addRecord("110100", 200, 6, 0);

        List<WeiZhangQueryModel> results = query();

        WeiZhangQueryModel last = results.get(results.size() - 1);
        assertFalse(last.isSuccess());
        assertEquals(WeiZhangQueryModel.DIALOG_LOGIN_122, last.getDialogType());
        WeizhangStats stats = WeizhangDataManager.getInstance().loadStats(CAR_NO, "02");
        // A query cut short this way writes no stats and keeps no query, even though the first
        // city found a record.
        assertEquals(0, stats.getCount());
        assertNull(stats.getUpdateTime());
        assertNull(WeizhangDataService.getDataService().getCachedQuery(CAR_NO, "02", 0));
    }

    @Test
    public void the122SiteAnswersALoginsCookieWithTheProvincesViolations() throws Exception {
        addRecord("110100", 200, 6, 0);
        addRecord("110200", 100, 3, 0);
        addRecord("120100", 150, 1, 0);
        // The stub's captcha entry ties the cookie "session-9" to a code; the login value naming
        // session 7 is refused with the message checked below, and the one naming session 9 is
        // accepted.
        JSONObject captcha = new JSONObject();
        captcha.put("cookie", "session-9");
        captcha.put("code", "1234");
        server.server().list("captchas122").add(captcha);

        WZResultValue refused = value();
        try {
            WZResultValue.initFromJSON(refused, new Query122Api().query(CAR_NO, "02", "110100", "session-7-login"));
            fail("an expired login is refused");
        } catch (Exception e) {
            assertEquals("122登录已失效，请重新登录", e.getMessage());
        }

        WZResultValue value = value();
        WZResultValue.initFromJSON(value, new Query122Api().query(CAR_NO, "02", "110100", "session-9-login"));
        WeiZhangQueryModel model = WeizhangQueryParser.parse(value, CAR_NO, "02", "110100");
        assertTrue(model.isSuccess() && model.isFinalStep());
        // Records for 110100 and 110200 come back and the one for 120100 does not, which gives the
        // two records and the count in the toast.
        assertEquals(2, model.getRecords().size());
        assertEquals("查到2条未处理违章", model.getToastText());
    }

    /**
     * Each call builds a fresh value with car number, type and current time set, so the refused
     * attempt leaves nothing in the value the successful one fills.
     */
    private static WZResultValue value() {
        WZResultValue value = new WZResultValue();
        value.setCarNumber(CAR_NO);
        value.setCarType("02");
        value.setLastUpdateTime(new Date());
        return value;
    }
}
