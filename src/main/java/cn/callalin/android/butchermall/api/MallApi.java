/*
 * Wraps the mall's HTTP endpoints on top of BaseApi. Reads go through httpGetData or
 * httpGetDataList, with their parameters in the query. Writes go through httpPost with
 * NameValuePair form fields and read an OrderInfo from the reply's data. The host and sign key
 * reach BaseApi through the getApiHost and getSignKey overrides. String query values pass through
 * enc, while numeric ones are appended as their decimal text.
 */
package cn.callalin.android.butchermall.api;

import cn.callalin.android.butchermall.api.bean.City;
import cn.callalin.android.butchermall.api.bean.OrderInfo;
import cn.callalin.android.butchermall.api.bean.Product;
import cn.callalin.android.butchermall.api.bean.ServiceNetwork;
import cn.callalin.android.butchermall.product.model.Fee;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.http.NameValuePair;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The mall's server: products, the cost of a purchase, orders and their payment and refund,
 * pick-up places and the cities sold in.
 */
public class MallApi extends BaseApi {
    public static final String HOST = "http://tufu.sample.example";
    private static final String SIGN_KEY = "*#06#tufu";

    @Override
    protected String getApiHost() {
        return HOST;
    }

    @Override
    protected String getSignKey() {
        return SIGN_KEY;
    }

    /**
     * Percent-encodes a query value as UTF-8 and sends null as an empty value; for example, null
     * gives location= and a space becomes +.
     */
    private static String enc(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not reached; it is
            // rethrown unchecked so callers need not catch it.
            throw new IllegalStateException(e);
        }
    }

    public Product getProduct(long id) throws Exception {
        return httpGetData("/api/open/product/detail.htm?id=" + id, Product.class);
    }

    /**
     * Asks the server for the fee list of a model under a price at the given licenseLocation,
     * without creating an order.
     */
    public List<Fee> tryCalculate(long priceId, long modelId, String licenseLocation) throws Exception {
        return httpGetDataList("/api/open/product/try-calculate.htm?priceId=" + priceId + "&modelId=" + modelId
                + "&location=" + enc(licenseLocation), Fee.class);
    }

    /**
     * Every field goes out as text; cash uses String.valueOf, so 1000 is sent as 1000.0.
     */
    public OrderInfo createOrder(int carId, String buyerName, String buyerPhone, long promotionId, float cash,
                                 String payType) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("carId", String.valueOf(carId)));
        params.add(new NameValuePair("buyerName", buyerName));
        params.add(new NameValuePair("buyerPhone", buyerPhone));
        params.add(new NameValuePair("promotionId", String.valueOf(promotionId)));
        params.add(new NameValuePair("cash", String.valueOf(cash)));
        params.add(new NameValuePair("payType", payType));
        return httpPost("/api/open/order/create.htm", params).getData(OrderInfo.class);
    }

    /**
     * Reports a payment by the order number and tradeNo, and returns the OrderInfo the server
     * replies with.
     */
    public OrderInfo orderPaid(String orderNumber, String tradeNo) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("orderNumber", orderNumber));
        params.add(new NameValuePair("tradeNo", tradeNo));
        return httpPost("/api/open/order/paid.htm", params).getData(OrderInfo.class);
    }

    public OrderInfo getOrder(String orderNumber) throws Exception {
        return httpGetData("/api/open/order/detail.htm?orderNumber=" + enc(orderNumber), OrderInfo.class);
    }

    /**
     * Sends the reason as a form field and returns the OrderInfo from the server's reply.
     */
    public OrderInfo refund(String orderNumber, String reason) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("orderNumber", orderNumber));
        params.add(new NameValuePair("reason", reason));
        return httpPost("/api/open/order/refund.htm", params).getData(OrderInfo.class);
    }

    public List<ServiceNetwork> getServiceNetworks(String cityCode) throws Exception {
        return httpGetDataList("/api/open/service-network/list.htm?cityCode=" + enc(cityCode), ServiceNetwork.class);
    }

    /**
     * Province names come back as plain strings, the same type getCities takes.
     */
    public List<String> getProvinces() throws Exception {
        return httpGetDataList("/api/open/city/provinces.htm", String.class);
    }

    public List<City> getCities(String province) throws Exception {
        return httpGetDataList("/api/open/city/list.htm?province=" + enc(province), City.class);
    }
}
