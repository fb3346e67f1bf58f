package stubserver.mall;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/**
 * The mall server's endpoints (part mall). Products are the JSON objects a test puts in list
 * "products" (with "id", "priceId", "models" [{id, name, price, guidePrice}], "serviceFee");
 * cities are list "cities" ({code, name, province}); pick-up places list "serviceNetworks"
 * ({name, address, cityCode}). Orders made are kept in list "orders", with the names of their
 * product and model; an order is made unpaid
 * (status 0), becomes paid (1) when the payment is reported, and refunding (2) when a refund is
 * asked for, which only a paid order may be. Group-buy offers recommended are list "groupPromotions"
 * ({productId, name, price, guidePrice, groupCount, cityCode}; no cityCode: every city).
 */
public class MallRoutes implements StubServer.Routes {

    private static JSONObject find(List<Object> all, String field, String value) {
        for (Object o : all) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject order(StubServer server, String orderNumber) throws StubServer.Failure {
        JSONObject order = find(server.list("orders"), "orderNumber", orderNumber);
        if (order == null) {
            throw new StubServer.Failure(404, "订单不存在");
        }
        return order;
    }

    @Override
    public void register(final StubServer server) {
        server.get("/api/open/product/detail.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                JSONObject product = find(server.list("products"), "id", request.param("id"));
                if (product == null) {
                    throw new StubServer.Failure(404, "商品不存在");
                }
                return product;
            }
        });
        server.get("/api/open/product/try-calculate.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                JSONObject product = find(server.list("products"), "priceId", request.param("priceId"));
                if (product == null) {
                    throw new StubServer.Failure(404, "报价不存在");
                }
                JSONObject model = model(product, request.param("modelId"));
                if (model == null) {
                    throw new StubServer.Failure(404, "车型不存在");
                }
                float price = model.getFloatValue("price");
                List<Object> fees = new ArrayList<>();
                fees.add(fee("车价", price));
                // Purchase tax: a tenth of the price without VAT (13%), to the yuan.
                fees.add(fee("购置税", Math.round(price / 1.13f * 0.1f)));
                fees.add(fee("服务费", product.getFloatValue("serviceFee")));
                return fees;
            }
        });
        server.post("/api/open/order/create.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                List<Object> orders = server.list("orders");
                JSONObject order = new JSONObject();
                order.put("orderNumber", "TF" + (10001 + orders.size()));
                JSONObject product = find(server.list("products"), "id", request.param("promotionId"));
                JSONObject known = model(product, request.param("carId"));
                JSONObject model = new JSONObject();
                model.put("id", Long.parseLong(request.param("carId")));
                model.put("name", known == null ? null : known.getString("name"));
                order.put("model", model);
                order.put("productId", Long.parseLong(request.param("promotionId")));
                order.put("productName", product == null ? null : product.getString("name"));
                order.put("buyerName", request.param("buyerName"));
                order.put("buyerPhone", request.param("buyerPhone"));
                order.put("cash", Float.parseFloat(request.param("cash")));
                order.put("payType", request.param("payType"));
                order.put("status", 0);
                orders.add(order);
                return order;
            }
        });
        server.post("/api/open/order/paid.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                JSONObject order = order(server, request.param("orderNumber"));
                order.put("status", 1);
                order.put("tradeNo", request.param("tradeNo"));
                return order;
            }
        });
        server.get("/api/open/order/detail.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                return order(server, request.param("orderNumber"));
            }
        });
        server.post("/api/open/order/refund.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) throws Exception {
                JSONObject order = order(server, request.param("orderNumber"));
                if (order.getIntValue("status") != 1) {
                    throw new StubServer.Failure(400, "只有已支付的订单可以退款");
                }
                order.put("status", 2);
                order.put("refundReason", request.param("reason"));
                return order;
            }
        });
        server.get("/api/open/service-network/list.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                String cityCode = request.param("cityCode");
                List<Object> result = new ArrayList<>();
                for (Object o : server.list("serviceNetworks")) {
                    if (cityCode == null || cityCode.isEmpty() || cityCode.equals(((JSONObject) o).getString("cityCode"))) {
                        result.add(o);
                    }
                }
                return result;
            }
        });
        server.get("/api/open/home/recommend.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                String cityCode = request.param("cityCode");
                List<Object> items = new ArrayList<>();
                for (Object o : server.list("groupPromotions")) {
                    String itemCity = ((JSONObject) o).getString("cityCode");
                    if (itemCity == null || itemCity.equals(cityCode)) {
                        items.add(o);
                    }
                }
                JSONObject result = new JSONObject();
                result.put("title", "汽车团购");
                result.put("itemList", items);
                return result;
            }
        });
        server.get("/api/open/city/provinces.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                Set<String> provinces = new LinkedHashSet<>();
                for (Object o : server.list("cities")) {
                    provinces.add(((JSONObject) o).getString("province"));
                }
                return new ArrayList<>(provinces);
            }
        });
        server.get("/api/open/city/list.htm", new StubServer.Handler() {
            @Override
            public Object handle(StubServer.Request request) {
                List<Object> result = new ArrayList<>();
                for (Object o : server.list("cities")) {
                    if (request.param("province") != null
                            && request.param("province").equals(((JSONObject) o).getString("province"))) {
                        result.add(o);
                    }
                }
                return result;
            }
        });
    }

    /** The product's model of this id, null when it has none. */
    private static JSONObject model(JSONObject product, String id) {
        JSONArray models = product == null ? null : product.getJSONArray("models");
        for (int i = 0; models != null && i < models.size(); i++) {
            if (models.getJSONObject(i).getString("id").equals(id)) {
                return models.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject fee(String name, float amount) {
        JSONObject fee = new JSONObject();
        fee.put("name", name);
        fee.put("amount", amount);
        return fee;
    }
}
