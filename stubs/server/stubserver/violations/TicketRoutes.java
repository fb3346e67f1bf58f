package stubserver.violations;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The ticket-payment server: tickets by decision number, the photo upload, coupons, orders and
 * their pay state.
 * <p>
 * Store: "tickets" (JSONObject per ticket, as TicketInfo: id, no, carNo, fine, serviceFee, fastFee,
 * lateFee, punishDate, needInput, needName, canOrder, needLogin ...; a road-camera order names its
 * tickets by id), "coupons" (JSONObject with
 * id, title, amount, type; "couponCutOff" one JSONObject with maxCutOff, vipCutOff, canVipFast),
 * "ticketImages" (uploaded photos, Base64), "ticketOrders" (JSONObject per order, paid and refunded
 * flags), "orderListNote" (one String). A new order is unpaid; only whoever holds the store (a
 * test) marks it paid: the server takes no payment.
 */
public class TicketRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.post("/api/open/ticket/query.htm", request -> {
            String no = request.param("no");
            JSONObject ticket = findTicket(server, no);
            if (ticket == null) {
                throw new StubServer.Failure(404, "未查询到该罚单，请核对处罚决定书编号");
            }
            return withTotal(ticket);
        });
        server.post("/api/open/ticket/query-info.htm", request -> {
            String no = request.param("no");
            JSONObject ticket = findTicket(server, no);
            if (ticket == null) {
                throw new StubServer.Failure(404, "未查询到该罚单，请核对处罚决定书编号");
            }
            if (isEmpty(request.param("carNo")) || isEmpty(request.param("fine")) || isEmpty(request.param("img"))) {
                throw new StubServer.Failure(400, "罚单信息不完整");
            }
            JSONObject typed = new JSONObject(ticket);
            typed.put("carNo", request.param("carNo"));
            typed.put("fine", request.param("fine"));
            typed.put("punishDate", parseLong(request.param("punishDate")));
            typed.put("needInput", false);
            typed.put("canOrder", true);
            return withTotal(typed);
        });
        server.post("/api/open/ticket/upload-image.htm", request -> {
            String image = request.param("image");
            if (isEmpty(image)) {
                throw new StubServer.Failure(400, "图片为空");
            }
            List<Object> images = server.list("ticketImages");
            synchronized (images) {
                images.add(image);
                JSONObject data = new JSONObject();
                data.put("url", server.url() + "/ticket/image/" + images.size() + ".jpg");
                return data;
            }
        });
        server.get("/api/open/coupon/paying-list.htm", request -> {
            String type = request.param("type");
            List<JSONObject> items = new ArrayList<>();
            String authToken = request.param("authToken");
            // Coupons belong to an account: a request without one gets none.
            for (Object o : authToken == null || authToken.isEmpty() ? new ArrayList<>() : server.list("coupons")) {
                JSONObject coupon = (JSONObject) o;
                if (type == null || type.equals(coupon.getString("type"))) {
                    items.add(coupon);
                }
            }
            JSONObject data = new JSONObject();
            data.put("itemList", items);
            List<Object> cutOff = server.list("couponCutOff");
            if (!cutOff.isEmpty()) {
                data.putAll((Map<String, Object>) cutOff.get(0));
            }
            return data;
        });
        server.post("/api/open/ticket/order/create.htm", request -> createOrder(server, request, "ticket"));
        server.post("/api/open/road-camera/order/create.htm", request -> createOrder(server, request, "wz"));
        server.get("/api/open/ticket/order/status.htm", request -> {
            JSONObject order = findOrder(server, request.param("orderId"));
            if (order == null) {
                throw new StubServer.Failure(404, "订单不存在");
            }
            JSONObject data = new JSONObject();
            data.put("paid", order.getBooleanValue("paid"));
            return data;
        });
        server.get("/api/open/ticket/order/list.htm", request -> {
            int index = (int) parseLong(request.param("index"));
            List<JSONObject> items = new ArrayList<>();
            for (Object o : server.list("ticketOrders")) {
                JSONObject order = (JSONObject) o;
                boolean paid = order.getBooleanValue("paid");
                boolean refunded = order.getBooleanValue("refunded");
                if (index == 0 || (index == 1 && paid && !refunded) || (index == 2 && refunded)) {
                    JSONObject item = new JSONObject();
                    item.put("orderId", order.getString("orderId"));
                    item.put("title", order.getString("title"));
                    item.put("carNo", order.getString("carNo"));
                    item.put("amount", order.getString("amount"));
                    item.put("statusText", refunded ? "已退款" : paid ? "已支付" : "待支付");
                    item.put("createTime", order.getString("createTime"));
                    items.add(item);
                }
            }
            JSONObject data = new JSONObject();
            data.put("itemList", items);
            List<Object> note = server.list("orderListNote");
            data.put("note", note.isEmpty() ? null : note.get(0));
            return data;
        });
    }

    private static Object createOrder(StubServer server, StubServer.Request request, String kind) throws StubServer.Failure {
        String payType = request.param("payType");
        if (!"wx".equals(payType) && !"alipay".equals(payType)) {
            throw new StubServer.Failure(400, "支付方式错误");
        }
        String phone = request.param("phone");
        if (phone == null || phone.length() != 11) {
            throw new StubServer.Failure(400, "手机号错误");
        }
        JSONObject order = new JSONObject();
        String title;
        String carNo;
        BigDecimal total;
        if ("ticket".equals(kind)) {
            JSONObject ticket = findTicketById(server, request.param("id"));
            if (ticket == null) {
                throw new StubServer.Failure(404, "罚单不存在");
            }
            title = "罚单代缴 " + ticket.getString("no");
            carNo = ticket.getString("carNo");
            total = withTotal(ticket).getBigDecimal("totalFee");
            if (Boolean.parseBoolean(request.param("fast")) && ticket.getString("fastFee") != null) {
                total = total.add(new BigDecimal(ticket.getString("fastFee")));
            }
        } else {
            title = "违章代办 " + request.param("ids");
            carNo = null;
            total = BigDecimal.ZERO;
            for (String id : request.param("ids").split(",")) {
                JSONObject ticket = findTicketById(server, id);
                if (ticket == null) {
                    throw new StubServer.Failure(404, "罚单不存在");
                }
                carNo = ticket.getString("carNo");
                total = total.add(withTotal(ticket).getBigDecimal("totalFee"));
            }
        }
        String amount = total.subtract(couponAmount(server, request.param("couponId"))).max(BigDecimal.ZERO).toPlainString();
        List<Object> orders = server.list("ticketOrders");
        synchronized (orders) {
            String orderId = kind + "-" + (orders.size() + 1);
            order.put("orderId", orderId);
            order.put("kind", kind);
            order.put("title", title);
            order.put("carNo", carNo);
            order.put("amount", amount);
            order.put("phone", phone);
            order.put("name", request.param("name"));
            order.put("payType", payType);
            order.put("couponId", request.param("couponId"));
            order.put("paid", false);
            order.put("refunded", false);
            order.put("createTime", String.valueOf(System.currentTimeMillis()));
            orders.add(order);
            JSONObject data = new JSONObject();
            data.put("orderId", orderId);
            data.put("payType", payType);
            data.put("payUrl", server.url() + "/ticket/pay/" + orderId);
            return data;
        }
    }

    private static BigDecimal couponAmount(StubServer server, String couponId) {
        if (couponId == null) {
            return BigDecimal.ZERO;
        }
        for (Object o : server.list("coupons")) {
            JSONObject coupon = (JSONObject) o;
            if (couponId.equals(coupon.getString("id"))) {
                return new BigDecimal(coupon.getString("amount"));
            }
        }
        return BigDecimal.ZERO;
    }

    /** The ticket with its total (fine + service fee + late fee) worked out. */
    private static JSONObject withTotal(JSONObject ticket) {
        JSONObject copy = new JSONObject(ticket);
        BigDecimal total = amount(ticket, "fine").add(amount(ticket, "serviceFee")).add(amount(ticket, "lateFee"));
        copy.put("totalFee", total.toPlainString());
        if (copy.getString("fastFee") == null) {
            copy.put("fastFee", "0");
        }
        return copy;
    }

    private static BigDecimal amount(JSONObject ticket, String key) {
        String value = ticket.getString(key);
        return isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static JSONObject findTicket(StubServer server, String no) {
        for (Object o : server.list("tickets")) {
            JSONObject ticket = (JSONObject) o;
            if (no != null && no.equals(ticket.getString("no"))) {
                return ticket;
            }
        }
        return null;
    }

    private static JSONObject findTicketById(StubServer server, String id) {
        for (Object o : server.list("tickets")) {
            JSONObject ticket = (JSONObject) o;
            if (id != null && id.equals(ticket.getString("id"))) {
                return ticket;
            }
        }
        return null;
    }

    private static JSONObject findOrder(StubServer server, String orderId) {
        for (Object o : server.list("ticketOrders")) {
            JSONObject order = (JSONObject) o;
            if (orderId != null && orderId.equals(order.getString("orderId"))) {
                return order;
            }
        }
        return null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
