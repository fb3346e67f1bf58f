/*
 * Runs SaturnDataService against a stub server. It covers the club list fetch and its local cache,
 * and the topic fetch that maps each saved car's serial to a club and gathers that club's topics.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.calmetec.province.ProvinceManager;

import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;
import stubserver.StubServerRule;

/** The community data of the violation app: the club list and its cache, the topics of the saved cars' serials. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class SaturnDataServiceTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * Reads the arguments as key, value pairs; keys must be strings, and an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static JSONObject row(Object... pairs) {
        JSONObject row = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    @Test
    public void theClubListIsCachedAndAFailedFetchKeepsTheCache() throws Exception {
        // One club row in the stub list makes the first fetch succeed and fill the cache.
        server.server().list("community.clubs").add(row("clubId", 7L, "name", "大众车友会"));
        assertEquals(1, SaturnDataService.getInstance().fetchClubList().size());

        // The list endpoint is replaced by one answering 500 with an empty body, so the next fetch
        // returns null while the cache from the first fetch still gives the club.
        server.server().get("/api/open/club/list.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                return new StubServer.Raw(500, "");
            }
        });
        assertNull(SaturnDataService.getInstance().fetchClubList());
        assertEquals("大众车友会", SaturnDataService.getInstance().loadCachedClubList().get(0).getName());
    }

    @Test
    public void topicsComeForTheSerialsOfTheSavedCars() throws Exception {
        // Two cars are saved, one with serial "2370" and one with "0", and the stub maps each
        // serial to a club that has one topic.
        for (String[] car : new String[][]{{"京A10001", "2370"}, {"京A10002", "0"}}) {
            VehicleEntity vehicle = new VehicleEntity();
            vehicle.setCarno(car[0]);
            vehicle.setCarType("02");
            vehicle.setSerialId(car[1]);
            ProvinceManager.getInstance().saveCar(vehicle);
        }
        server.server().list("carCircles").add(row("serialId", "2370", "clubId", 88L));
        server.server().list("carCircles").add(row("serialId", "0", "clubId", 99L));
        server.server().list("community.topics").add(row("topicId", 1L, "clubId", 88L, "title", "保养多少钱"));
        server.server().list("community.topics").add(row("topicId", 2L, "clubId", 99L, "title", "不该出现"));

        List<TopicListJsonData> topics = SaturnDataService.getInstance().fetchTopicsForVehicles();
        // Only the topic of club 88 comes back, so the car with serial "0" adds no topics.
        assertEquals(1, topics.size());
        assertEquals("保养多少钱", topics.get(0).getTitle());
    }
}
