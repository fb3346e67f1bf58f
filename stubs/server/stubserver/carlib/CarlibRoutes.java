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

    private final CarCatalogue catalogue = new CarCatalogue();

    @Override
    public void register(StubServer server) {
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

        server.get("/api/open/v3/car-basic/get-grouped-car-list.htm", request -> {
            CarCatalogue.Serial serial = catalogue.findSerial(longParam(request, "serialId"));
            if (serial == null) {
                throw new StubServer.Failure(ERROR_NOT_FOUND, "车系不存在");
            }
            return CarCatalogue.groupedCars(serial);
        });
    }

    static long longParam(StubServer.Request request, String name) {
        try {
            return Long.parseLong(request.param(name));
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
