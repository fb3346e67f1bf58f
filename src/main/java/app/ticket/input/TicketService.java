/*
 * Singleton client over BaseApi for the ticket-payment server. Each method builds form or query
 * parameters, calls httpPost, httpGet or httpGetData, and reads a model class or a single field
 * from the response data. The calls return only when the response is in and pass BaseApi's API,
 * HTTP and internal exceptions straight to the caller. Both order kinds start from the shared
 * fields of orderParams and add their own.
 */
package app.ticket.input;

import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.calmetec.coupon.data.CouponDataInPaying;
import cn.callalin.calmetec.ticket.model.OrderForm;
import cn.callalin.calmetec.ticket.model.RoadCameraTicketPayInfo;
import cn.callalin.calmetec.ticket.model.TicketInfo;
import cn.callalin.calmetec.ticket.model.TicketOrderList;
import cn.callalin.calmetec.ticket.model.TicketPayInfo;

/**
 * The ticket-payment server: ticket lookup, photo upload, coupons, orders and their pay state.
 */
public class TicketService extends BaseApi {

    /**
     * Created when the class loads, and getInstance always returns this one.
     */
    private static final TicketService INSTANCE = new TicketService();

    public static TicketService getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getApiHost() {
        return "https://ticket-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * The ticket with this decision number, as far as the server knows it; needInput says the
     * user must type its details.
     */
    public TicketInfo queryTicket(String ticketNo) throws ApiException, HttpException, InternalException {
        // Only the number is sent, and the response data is parsed as TicketInfo.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("no", ticketNo));
        return httpPost("/api/open/ticket/query.htm", params).getData(TicketInfo.class);
    }

    /**
     * The ticket checked against the details the user typed and the photo's URL.
     */
    public TicketInfo queryTicketInfo(String ticketNo, String carNo, String fine, String punishDate,
                                      String userName, String imageUrl)
            throws ApiException, HttpException, InternalException {
        // The parameter names are the server's: the user name travels as "name" and the photo URL
        // from updateTicketImage travels as "img".
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("no", ticketNo));
        params.add(new NameValuePair("carNo", carNo));
        params.add(new NameValuePair("fine", fine));
        params.add(new NameValuePair("punishDate", punishDate));
        params.add(new NameValuePair("name", userName));
        params.add(new NameValuePair("img", imageUrl));
        return httpPost("/api/open/ticket/query-info.htm", params).getData(TicketInfo.class);
    }

    /**
     * Uploads the ticket photo; returns its URL.
     */
    public String updateTicketImage(File file) throws IOException, ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        // The whole file is read into memory and Base64-encoded without line breaks, then sent as
        // one form field; for example, a 3000-byte photo becomes a 4000-character string.
        params.add(new NameValuePair("image", Base64.encodeToString(readBytes(file), Base64.NO_WRAP)));
        // The URL is taken from the "url" field of the response data.
        return httpPost("/api/open/ticket/upload-image.htm", params).getData().getString("url");
    }

    /**
     * The logged-in user's coupons for this kind of order ("ticket" or "wz").
     */
    public CouponDataInPaying getCoupons(String type) throws ApiException, HttpException, InternalException {
        // With no logged-in user, or a user without a token, an empty authToken is sent rather
        // than failing here.
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        String token = user != null && user.getAuthToken() != null ? user.getAuthToken() : "";
        // The token is URL-encoded before it goes into the query string.
        return httpGetData("/api/open/coupon/paying-list.htm?type=" + type + "&authToken=" + Uri.encode(token),
                CouponDataInPaying.class);
    }

    /**
     * A ticket order is the shared fields plus the ticket id, the photo URL and the fast-handling
     * flag, and the flag is sent as "true" or "false".
     */
    public TicketPayInfo submitTicketOrder(OrderForm orderForm) throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = orderParams(orderForm);
        params.add(new NameValuePair("id", orderForm.getId()));
        params.add(new NameValuePair("img", orderForm.getImg()));
        params.add(new NameValuePair("fast", String.valueOf(orderForm.isFast())));
        return httpPost("/api/open/ticket/order/create.htm", params).getData(TicketPayInfo.class);
    }

    /**
     * A road-camera order is the shared fields plus ids, infos and files as the form holds them,
     * and the answer is parsed as RoadCameraTicketPayInfo.
     */
    public RoadCameraTicketPayInfo submitRoadCameraOrder(OrderForm orderForm)
            throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = orderParams(orderForm);
        params.add(new NameValuePair("ids", orderForm.getIds()));
        params.add(new NameValuePair("infos", orderForm.getInfos()));
        params.add(new NameValuePair("files", orderForm.getFiles()));
        return httpPost("/api/open/road-camera/order/create.htm", params).getData(RoadCameraTicketPayInfo.class);
    }

    /**
     * Builds the fields common to both order kinds in a new mutable list, so callers can append
     * their own; couponId is turned into text with String.valueOf.
     */
    private static List<NameValuePair> orderParams(OrderForm orderForm) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("couponId", String.valueOf(orderForm.getCouponId())));
        params.add(new NameValuePair("phone", orderForm.getPhone()));
        params.add(new NameValuePair("name", orderForm.getName()));
        params.add(new NameValuePair("payType", orderForm.getPayType()));
        params.add(new NameValuePair("callalinId", orderForm.getCallalinId()));
        return params;
    }

    /**
     * Whether the order has been paid.
     */
    public boolean isOrderPaid(String orderId) throws ApiException, HttpException, InternalException {
        // The "paid" field of the response data is read as a primitive boolean.
        return httpGet("/api/open/ticket/order/status.htm?orderId=" + orderId).getData().getBooleanValue("paid");
    }

    /**
     * One tab of the order list: 0 all, 1 done, 2 refunded.
     */
    public TicketOrderList getOrders(int index) throws ApiException, HttpException, InternalException {
        // The index goes into the query as its decimal text; for example, index 2 asks for the
        // refunded tab.
        return httpGetData("/api/open/ticket/order/list.htm?index=" + index, TicketOrderList.class);
    }

    /**
     * Reads the file in 8 KB chunks into memory, and the stream is closed in finally even when a
     * read throws.
     */
    private static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
