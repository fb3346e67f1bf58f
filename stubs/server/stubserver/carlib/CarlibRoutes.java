package stubserver.carlib;

import stubserver.StubServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The car prices library's endpoints: brands, serials and cars of the catalogue.
 */
public class CarlibRoutes implements StubServer.Routes {

    /** The server answers an id it does not know with this error. */
    public static final int ERROR_NOT_FOUND = 404;

    /** How many serials each group of the ranking tabs shows. */
    static final int RANKING_TOP = 3;

    private CarCatalogue catalogue;

    @Override
    public void register(StubServer server) {
        catalogue = new CarCatalogue(server);
        server.get("/api/open/v3/car-basic/get-grouped-brand-list.htm", request -> catalogue.groupedBrands());

        server.get("/api/open/v3/car-basic/get-grouped-serial-list.htm", request -> {
            CarCatalogue.Brand brand = catalogue.findBrand(longParam(request, "brandId"));
            if (brand == null) {
                throw new StubServer.Failure(ERROR_NOT_FOUND, "品牌不存在");
            }
            JSONObject data = new JSONObject();
            data.put("brand", CarCatalogue.brandJson(brand));
            data.put("serialGroupList", CarCatalogue.groupedSerials(brand));
            return data;
        });

        server.get("/api/open/v3/car-basic/get-compete-brand-list.htm", request -> {
            CarCatalogue.Brand brand = catalogue.findBrand(longParam(request, "brandId"));
            if (brand == null) {
                throw new StubServer.Failure(ERROR_NOT_FOUND, "品牌不存在");
            }
            JSONArray list = new JSONArray();
            for (CarCatalogue.Brand other : catalogue.brands) {
                if (other != brand) {
                    list.add(CarCatalogue.brandJson(other));
                }
            }
            return list;
        });

        // The competitors of a serial: the other serials of its level, best selling first.
        server.get("/api/open/v3/car-basic/get-compete-serial-list.htm", request -> {
            CarCatalogue.Serial serial = catalogue.findSerial(longParam(request, "serialId"));
            if (serial == null) {
                throw new StubServer.Failure(ERROR_NOT_FOUND, "车系不存在");
            }
            JSONArray list = new JSONArray();
            for (CarCatalogue.Serial other : catalogue.rankingOfLevel(serial.level)) {
                if (other != serial) {
                    list.add(CarCatalogue.serialJson(other));
                }
            }
            return list;
        });

        server.get("/api/open/v3/car-basic/get-grouped-car-list.htm", request -> {
            CarCatalogue.Serial serial = catalogue.findSerial(longParam(request, "serialId"));
            if (serial == null) {
                throw new StubServer.Failure(ERROR_NOT_FOUND, "车系不存在");
            }
            return CarCatalogue.groupedCars(serial);
        });

        server.get("/api/open/v3/car-ranking/get-serial-sales-ranking-by-group.htm", request -> {
            String groupId = request.param("groupId");
            if (groupId == null || !catalogue.levels().contains(groupId)) {
                throw new StubServer.Failure(ERROR_NOT_FOUND, "排行不存在");
            }
            return ranking(groupId, Integer.MAX_VALUE);
        });

        // The ranking tabs: "级别" holds the top serials of each level.
        server.get("/api/open/v3/car-ranking/get-serial-sales-ranking-group-list.htm", request -> {
            JSONArray groups = new JSONArray();
            for (String level : catalogue.levels()) {
                JSONObject group = new JSONObject();
                group.put("groupId", level);
                group.put("groupName", level);
                group.put("serialList", ranking(level, RANKING_TOP));
                groups.add(group);
            }
            JSONObject tab = new JSONObject();
            tab.put("typeName", "级别");
            tab.put("typeSerialGroupList", groups);
            JSONArray tabs = new JSONArray();
            tabs.add(tab);
            return tabs;
        });
    }

    /**
     * The sales ranking of one level: the group id is the level's name.
     */
    private JSONArray ranking(String level, int limit) {
        JSONArray list = new JSONArray();
        for (CarCatalogue.Serial serial : catalogue.rankingOfLevel(level)) {
            if (list.size() == limit) {
                break;
            }
            list.add(CarCatalogue.serialJson(serial));
        }
        return list;
    }

    static long longParam(StubServer.Request request, String name) {
        try {
            return Long.parseLong(request.param(name));
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
