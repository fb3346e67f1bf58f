package stubserver.start;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The violation service's endpoints (part start). A car's violations are the records kept under
 * "weizhang_records" (JSON objects with the fields of WeizhangRecordEntity, carno and cityCode
 * among them); a test puts them there as the traffic office would.
 */
public class StartRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.get("/api/open/weizhang/query.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                String carno = request.param("carno");
                String cityCode = request.param("cityCode");
                if (carno == null || carno.isEmpty()) {
                    throw new StubServer.Failure(400, "车牌号不能为空");
                }
                List<Object> records = new ArrayList<>();
                for (Object o : server.list("weizhang_records")) {
                    JSONObject record = o instanceof JSONObject ? (JSONObject) o : (JSONObject) JSON.toJSON(o);
                    if (carno.equals(record.getString("carno")) && (cityCode == null || cityCode.isEmpty()
                            || cityCode.equals(record.getString("cityCode")))) {
                        records.add(record);
                    }
                }
                return records;
            }
        });
    }
}
