/*
 * Seeds VehicleStore and the stub server's named lists (violation records, 122 cities and
 * captchas, car circles, community topics), opens WeizhangFragment in a fresh activity, then polls
 * with waitUntil until the fragment's asynchronous work shows on screen. The end of a query is
 * seen two ways: the local broadcast on action_update_calmetec_info that carries query_uuid, and
 * the summary text. A 122 login is simulated by broadcasting the login action with a cookie, the
 * same action Login122Dialog sends. Clubs that VehicleDataManager keeps are cleared by reflection
 * after each test, and the SaturnSdk config is swapped and put back in a finally block.
 */
package app.insurance;

import static cn.callalin.calmetec.ticket.TicketTestSupport.lastToast;
import static cn.callalin.calmetec.ticket.TicketTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import app.login122.Login122Dialog;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.sdk.SaturnSdk;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicListCommonViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.weizhanglib.data.VehicleRecord;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.manager.VehicleDataManager;
import cn.callalin.calmetec.weizhang.data.WeizhangDataManager;
import stubserver.StubServerRule;

/**
 * A car's violation page: the query runs city by city and keeps what it found; a city that asks
 * for a 122 login opens the login dialog, and the login's cookie queries the 122 site. The asks
 * about the car are the topics of its serial, else those of the ask channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class WeizhangFragmentTest {

    /**
     * Every seeded record and the saved car carry this plate, so the records match the car the
     * fragment queries.
     */
    private static final String CAR_NO = "京A10001";

    @Rule
    public StubServerRule server = new StubServerRule();

    /** The car page keeps the car's club in the manager (a process-wide singleton): dropped again. */
    @After
    public void forgetClubs() throws Exception {
        // Reads the declared field by its name, so renaming it in VehicleDataManager makes
        // getDeclaredField throw and fails every test at teardown.
        java.lang.reflect.Field clubs = VehicleDataManager.class.getDeclaredField("carCircles");
        clubs.setAccessible(true);
        ((java.util.Map<?, ?>) clubs.get(VehicleDataManager.getInstance())).clear();
    }

    private static void saveCar(String... cityCodes) {
        saveSerialCar(null, cityCodes);
    }

    /**
     * Saving again under CAR_NO is how a later step changes the car, such as dropping its cities
     * or its serial.
     */
    private static void saveSerialCar(String serialId, String... cityCodes) {
        VehicleEntity vehicle = new VehicleEntity();
        vehicle.setSerialId(serialId);
        vehicle.setCarno(CAR_NO);
        vehicle.setCarType("02");
        vehicle.setCarName("大众朗逸");
        VehicleRecord record = new VehicleRecord();
        record.setVehicleEntity(vehicle);
        // The city list is a mutable copy, not the fixed-size list that Arrays.asList returns.
        record.setCityCodes(new ArrayList<>(Arrays.asList(cityCodes)));
        record.setInputs(new LinkedHashMap<String, String>());
        VehicleStore.saveVehicle(record);
    }

    /**
     * Status 0 marks a violation still open; the summary sums the fine and points of those only,
     * while the list shows every record of the car's cities.
     */
    private void addRecord(String cityCode, String reason, int fine, int score, int status) {
        JSONObject record = new JSONObject();
        record.put("carno", CAR_NO);
        record.put("cityCode", cityCode);
        record.put("time", "2026-11-02 08:30:00");
        record.put("address", "长安街");
        record.put("reason", reason);
        record.put("fine", fine);
        record.put("score", score);
        record.put("status", status);
        server.server().list("weizhang_records").add(record);
    }

    private static WeizhangFragment open() {
        // setup() takes the activity through create, start and resume before the fragment is
        // added.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WeizhangFragment fragment = WeizhangFragment.newInstance(CAR_NO, "02");
        // The fragment is attached here, but its query runs in the background, so callers wait on
        // the screen rather than assert at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String text(WeizhangFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void queriesTheCarCityByCityAndKeepsWhatItFound() throws Exception {
        saveCar("110100", "120100");
        addRecord("110100", "闯红灯", 200, 6, 0);
        addRecord("110100", "超速", 100, 3, 1);
        addRecord("120100", "违停", 150, 0, 0);
        addRecord("310100", "压线", 100, 1, 0);
        final List<String> uuids = new ArrayList<>();
        // The receiver is registered on the application's broadcast manager and stays registered,
        // so broadcasts of other tests' queries can reach it too.
        LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                uuids.add(intent.getStringExtra("query_uuid"));
            }
        }, new IntentFilter("action_update_calmetec_info"));

        final WeizhangFragment fragment = open();

        // (a query of an earlier test may broadcast late too: the summary tells this one's end)
        waitUntil(() -> !uuids.isEmpty() && "未处理违章2条，扣6分，罚款350元".equals(text(fragment, R.id.weizhang_summary)));
        // Three rows: both 110100 records, whatever their status, and the 120100 one; the 310100
        // record is not in one of the car's cities.
        assertEquals(3, ((ListView) fragment.getView().findViewById(R.id.weizhang_records)).getAdapter().getCount());
        assertTrue(uuids.get(0) != null);
        // The broadcast count is kept so the failing query below can be shown to send none.
        int broadcasts = uuids.size();
        waitUntil(() -> "大众朗逸".equals(text(fragment, R.id.weizhang_car_name)));
        // The two open violations are kept in WeizhangDataManager, which is what the page shows
        // when the next query fails.
        assertEquals(2, WeizhangDataManager.getInstance().loadStats(CAR_NO, "02").getCount());

        // Opened again for a car left without cities: the query fails, the kept violations show.
        saveCar();
        final WeizhangFragment again = open();
        waitUntil(() -> "没有找到这辆车的查询城市".equals(lastToast()));
        waitUntil(() -> "未处理违章2条，扣6分，罚款350元".equals(text(again, R.id.weizhang_summary)));
        // A query that fails before running broadcasts no update.
        assertEquals(broadcasts, uuids.size());
    }

    @Test
    public void aCityOfThe122SiteAsksForTheLoginWhoseCookieQueriesIt() throws Exception {
        saveCar("110100");
        // Marks 110100 as a city of the 122 site, so the page asks for the login instead of
        // querying it directly.
        server.server().list("cities122").add("110100");
        addRecord("110100", "闯红灯", 200, 6, 0);
        addRecord("110200", "超速", 100, 3, 0);
        JSONObject captcha = new JSONObject();
        captcha.put("cookie", "session-9");
        captcha.put("code", "1234");
        // The captcha's cookie is the session that a login cookie must match.
        server.server().list("captchas122").add(captcha);

        final WeizhangFragment fragment = open();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof Login122Dialog);
        // The dialog is dismissed unused; the login broadcasts below take its place.
        ShadowDialog.getLatestDialog().dismiss();

        // An expired login: the page says so and keeps what it showed.
        sendLogin("session-7-login");
        waitUntil(() -> "122登录已失效，请重新登录".equals(lastToast()));
        // Until a valid login arrives, the 122 city shows no summary at all.
        assertEquals("", text(fragment, R.id.weizhang_summary));

        sendLogin("session-9-login");
        waitUntil(() -> text(fragment, R.id.weizhang_summary).startsWith("未处理违章2条"));
        // With the login the 110200 record counts too, though 110200 is not one of the car's
        // cities: 6 + 3 points and 200 + 100 yuan.
        assertEquals("未处理违章2条，扣9分，罚款300元", text(fragment, R.id.weizhang_summary));
    }

    @Test
    public void theAsksAboutTheCarAreTheTopicsOfItsSerialOrTheAskChannel() throws Exception {
        // Serial 2371 maps to club 88 through the seeded car circle, so the car's asks come from
        // club 88.
        saveSerialCar("2371", "110100");
        JSONObject circle = new JSONObject();
        circle.put("serialId", "2371");
        circle.put("clubId", 88L);
        server.server().list("carCircles").add(circle);
        addTopic(1, 88, "朗逸油耗多少");
        addTopic(2, 9, "卡罗拉异响");
        addTopic(3, 88, "朗逸保养周期");

        final WeizhangFragment fragment = open();
        waitUntil(() -> "大众朗逸".equals(text(fragment, R.id.weizhang_car_name)));

        // loadCloseAskTopics is called straight on the presenter with a cursor page of 20; topic 2
        // of club 9 is left out.
        List<TopicItemViewModel> topics = fragment.getPresenter().loadCloseAskTopics(new PageModel(PageModel.PageMode.CURSOR, 20));
        assertEquals(2, topics.size());
        assertEquals("朗逸油耗多少", ((TopicListCommonViewModel) topics.get(0)).title.toString());
        assertEquals("朗逸保养周期", ((TopicListCommonViewModel) topics.get(1)).title.toString());
        // The topic's channelId carries the club id it came from.
        assertEquals(88L, ((TopicListCommonViewModel) topics.get(1)).channelId);

        // A car without a serial: the asks of the ask channel, a page at a time.
        SaturnSdk.Config config = SaturnSdk.getInstance().getConfig();
        // A fresh Config lets askClubId be set without changing the shared one, which the finally
        // block puts back.
        SaturnSdk.getInstance().setConfig(new SaturnSdk.Config());
        try {
            SaturnSdk.getInstance().getConfig().askClubId = 5;
            addTopic(4, 5, "违章怎么处理");
            addTopic(5, 5, "扣分能代办吗");
            // Saving without a serial replaces the car, so the page falls back to the ask channel,
            // club 5.
            saveCar("110100");
            final WeizhangFragment other = open();
            waitUntil(() -> "大众朗逸".equals(text(other, R.id.weizhang_car_name)));
            // A page size of 1 splits the two asks over two calls.
            PageModel page = new PageModel(PageModel.PageMode.CURSOR, 1);
            List<TopicItemViewModel> asks = other.getPresenter().loadCloseAskTopics(page);
            assertEquals(1, asks.size());
            assertEquals("扣分能代办吗", ((TopicListCommonViewModel) asks.get(0)).title.toString());
            assertTrue(page.hasMore());
            // The next call starts from the cursor the previous page returned.
            page.setCursor(page.getNextPageCursor());
            asks = other.getPresenter().loadCloseAskTopics(page);
            assertEquals("违章怎么处理", ((TopicListCommonViewModel) asks.get(0)).title.toString());
            // Compared with Boolean.FALSE, so a null hasMore fails as well.
            assertEquals(Boolean.FALSE, page.hasMore());
        } finally {
            SaturnSdk.getInstance().setConfig(config);
        }
    }

    private void addTopic(int topicId, long clubId, String title) {
        JSONObject topic = new JSONObject();
        topic.put("topicId", topicId);
        topic.put("clubId", clubId);
        topic.put("topicType", 100);
        topic.put("title", title);
        topic.put("content", title + "？");
        topic.put("summary", title + "？");
        JSONObject author = new JSONObject();
        // Each topic gets its own author derived from its id.
        author.put("userId", "u" + topicId);
        author.put("name", "车主" + topicId);
        topic.put("author", author);
        server.server().list("community.topics").add(topic);
    }

    /**
     * Sends the same action and "cookie" extra that the login dialog broadcasts on a passed login.
     */
    private static void sendLogin(String cookie) {
        Intent intent = new Intent("cn.callalin.calmetec.ACTION_LOGIN_122");
        intent.putExtra("cookie", cookie);
        LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).sendBroadcast(intent);
    }
}
