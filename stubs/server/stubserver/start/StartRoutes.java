package stubserver.start;

import stubserver.StubServer;

/**
 * Endpoints of the start part (the violation query host app).
 */
public class StartRoutes implements StubServer.Routes {

    /** Name of the list of a car's violation records in a city, as the query reads them. */
    public static String records(String carno, String cityCode) {
        return "weizhang:" + carno + ":" + cityCode;
    }

    @Override
    public void register(final StubServer server) {
        // WeizhangApi.query: the records kept for the car in the city (none until a job puts some).
        server.get("/api/open/weizhang/query.htm", request ->
                server.list(records(request.param("carno"), request.param("cityCode"))));
    }
}
