package stubserver.violations;

import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

/**
 * The driver licence score query.
 * <p>
 * Store: "drivingLicenses" (JSONObject per licence: licenseNumber, archiveNumber, score). A licence
 * number is answered only with its own archive number. Each query asked is kept in
 * "licenseScoreQueries" (its licence number).
 */
public class LicenseRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.post("/api/open/license/score.htm", request -> {
            String number = request.param("licenseNumber");
            String archive = request.param("archiveNumber");
            server.list("licenseScoreQueries").add(number);
            for (Object o : server.list("drivingLicenses")) {
                JSONObject license = (JSONObject) o;
                if (license.getString("licenseNumber").equals(number)) {
                    if (!license.getString("archiveNumber").equals(archive)) {
                        break;
                    }
                    JSONObject data = new JSONObject();
                    data.put("score", license.getIntValue("score"));
                    return data;
                }
            }
            throw new StubServer.Failure(400, "驾驶证号与档案编号不符");
        });
    }
}
