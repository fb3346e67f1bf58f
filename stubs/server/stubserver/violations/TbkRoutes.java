package stubserver.violations;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

/**
 * The car-goods shop: flash sales, keyword search and category pages.
 * <p>
 * Store: "tbkGoods" (JSONObject per goods item: numIid, title, pictUrl, price, clickUrl,
 * favoritesId), "tbkFlashSales" (JSONObject: home, title, rightLink, goodsIds),
 * "tbkCategories" (JSONObject: favoritesId, favoritesTitle, parentId, logoUrl, hotWordTitle,
 * hotWords).
 */
public class TbkRoutes implements StubServer.Routes {

    private static JSONObject goods(StubServer server, long numIid) {
        for (Object o : server.list("tbkGoods")) {
            JSONObject item = (JSONObject) o;
            if (item.getLongValue("numIid") == numIid) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void register(final StubServer server) {
        server.get("/api/open/tbk/flash-sale.htm", request -> {
            boolean home = Boolean.parseBoolean(request.param("home"));
            for (Object o : server.list("tbkFlashSales")) {
                JSONObject sale = (JSONObject) o;
                if (sale.getBooleanValue("home") == home) {
                    JSONObject data = new JSONObject();
                    data.put("title", sale.getString("title"));
                    data.put("rightLink", sale.getString("rightLink"));
                    JSONArray items = new JSONArray();
                    for (Object id : sale.getJSONArray("goodsIds")) {
                        JSONObject item = goods(server, ((Number) id).longValue());
                        if (item != null) {
                            items.add(item);
                        }
                    }
                    data.put("goods", items);
                    return data;
                }
            }
            throw new StubServer.Failure(404, "暂无秒杀");
        });
        server.get("/api/open/tbk/search.htm", request -> {
            String keyword = request.param("keyword");
            JSONArray found = new JSONArray();
            for (Object o : server.list("tbkGoods")) {
                JSONObject item = (JSONObject) o;
                boolean matches = keyword != null && !keyword.trim().isEmpty();
                for (String word : keyword == null ? new String[0] : keyword.trim().split("\\s+")) {
                    matches &= item.getString("title").contains(word);
                }
                if (matches) {
                    found.add(item);
                }
            }
            return found;
        });
        server.get("/api/open/tbk/category.htm", request -> {
            long favoritesId = Long.parseLong(request.param("favoritesId"));
            JSONObject data = null;
            JSONArray categories = new JSONArray();
            for (Object o : server.list("tbkCategories")) {
                JSONObject category = (JSONObject) o;
                if (category.getLongValue("favoritesId") == favoritesId) {
                    data = new JSONObject();
                    data.put("logoUrl", category.getString("logoUrl"));
                    data.put("hotWordTitle", category.getString("hotWordTitle"));
                    data.put("hotWords", category.getJSONArray("hotWords"));
                } else if (category.getLongValue("parentId") == favoritesId) {
                    categories.add(category);
                }
            }
            if (data == null) {
                throw new StubServer.Failure(404, "分类不存在");
            }
            JSONArray items = new JSONArray();
            for (Object o : server.list("tbkGoods")) {
                JSONObject item = (JSONObject) o;
                if (item.getLongValue("favoritesId") == favoritesId) {
                    items.add(item);
                }
            }
            data.put("categories", categories);
            data.put("goods", items);
            return data;
        });
    }
}
