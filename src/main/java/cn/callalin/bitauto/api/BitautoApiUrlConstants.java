/*
 * Holds relative endpoint paths for the server APIs, each a public static final string that
 * callers pass to fetch methods or parse as a base URI. Most sit under /api/open/bitauto/, grouped
 * by a service segment such as safe-car-type-basic or recommend, while the used-car lists sit
 * under /api/ycjc/. Names mostly mirror the path, with double underscores between segments and
 * single underscores for hyphens.
 */
package cn.callalin.bitauto.api;

public class BitautoApiUrlConstants {
    // 所有路径以 / 为开头

    public static final String BITAUTO__CHEYOUQUAN__CAR_TYPE_BASIC__GET_SERIAL_BY_ID = "/api/open/bitauto/cheyouquan/car-type-basic/get-serial-by-id.htm";

    /**
     * The cheyouquan/car-type-basic family has the same get-serial-by-id and get-serial-image
     * endpoints as safe-car-type-basic further down; the names differ only in that segment, so
     * pick the family by path.
     */
    public static final String BITAUTO__CHEYOUQUAN__CAR_TYPE_BASIC__GET_SERIAL_IMAGE = "/api/open/bitauto/cheyouquan/car-type-basic/get-serial-image.htm";

    public static final String BITAUTO__COLLECT__LOG2 = "/api/open/bitauto/collect/log2.htm";

    public static final String BITAUTO__DEALER__GET_DEALER_BY_SERIAL = "/api/open/bitauto/dealer/get-dealer-by-serial.htm";

    public static final String BITAUTO__LOG__CAR = "/api/open/bitauto/log/car.htm";

    public static final String BITAUTO__LOG__MASTER = "/api/open/bitauto/log/master.htm";

    public static final String BITAUTO__LOG__SERIAL = "/api/open/bitauto/log/serial.htm";

    public static final String BITAUTO__ORDER_CUT_PRICE__GET_CARTYPE_BY_ID = "/api/open/bitauto/order-cut-price/get-cartype-by-id.htm";

    public static final String BITAUTO__ORDER_CUT_PRICE__SAVE = "/api/open/bitauto/order-cut-price/save.htm";

    public static final String BITAUTO__ORDER_LOG__LOG = "/api/open/bitauto/order-log/log.htm";

    public static final String BITAUTO__ORDER__CHECK_SERIAL_PRICE = "/api/open/bitauto/order/check-serial-price.htm";

    public static final String BITAUTO__ORDER__ORDERS = "/api/open/bitauto/order/orders.htm";

    @Deprecated
    public static final String BITAUTO__ORDER__ORDER_RECOMMEND = "/api/open/bitauto/order/order-recommend.htm";

    /**
     * BitAutoApiUrl.toString parses this as the base of the dealer URL; being relative, the result
     * has no scheme or host of its own, which is why BitAutoApiData fetches it over HTTP instead
     * of taking the cache-only branch.
     */
    public static final String BITAUTO__PRICE_GET_BY_CAR = "/api/open/bitauto/price/get-by-car.htm";

    public static final String BITAUTO__RECOMMEND__GET_ADVERT_COMPETE_SERIAL = "/api/open/bitauto/recommend/get-advert-compete-serial.htm";

    /**
     * Unlike its neighbours, this path's last segment is camelCase, so here the name's underscores
     * do not stand for hyphens.
     */
    public static final String BITAUTO__RECOMMEND__GET_ADVERT_RECOMMEND_SERIAL = "/api/open/bitauto/recommend/getAdvertRecommendSerial.htm";

    public static final String BITAUTO__RECOMMEND__GET_ALL_COMPETE_SERIAL = "/api/open/bitauto/recommend/get-all-compete-serial.htm";

    public static final String BITAUTO__RECOMMEND__GET_COMPETE_SERIAL = "/api/open/bitauto/recommend/get-compete-serial.htm";

    public static final String BITAUTO__RECOMMEND__GET_GUESS_RECOMMEND_SERIAL = "/api/open/bitauto/recommend/get-guess-recommend-serial.htm";

    public static final String BITAUTO__RECOMMEND__GET_GUESS_RECOMMEND_SERIAL2 = "/api/open/bitauto/recommend/get-guess-recommend-serial2.htm";

    public static final String BITAUTO__RECOMMEND__GET_PAGE_LABEL_RECOMMEND_SERIAL = "/api/open/bitauto/recommend/get-page-label-recommend-serial.htm";

    public static final String BITAUTO__RECOMMEND__GET_PAGE_SALE_AND_LEVEL_RECOMMEND_SERIAL = "/api/open/bitauto/recommend/get-page-sale-and-level-recommend-serial.htm";

    public static final String BITAUTO__RECOMMEND__GET_RECOMMEND_CITY_LIST = "/api/open/bitauto/recommend/get-recommend-city-list.htm";

    public static final String BITAUTO__RECOMMEND__GET_RECOMMEND_SERIAL_BY_USER_PROFILE = "/api/open/bitauto/recommend/get-recommend-serial-by-user-profile.htm";

    public static final String BITAUTO__RELATION__GET_CALLALIN_RELATION = "/api/open/bitauto/relation/get-callalin-relation.htm";

    public static final String BITAUTO__SAFE_CAR_TYPE_BASIC__GET_ALL_CAR = "/api/open/bitauto/safe-car-type-basic/get-all-car.htm";

    public static final String BITAUTO__SAFE_CAR_TYPE_BASIC__GET_ALL_CITY = "/api/open/bitauto/safe-car-type-basic/get-all-city.htm";

    public static final String BITAUTO__SAFE_CAR_TYPE_BASIC__GET_ALL_HOT_BRAND = "/api/open/bitauto/safe-car-type-basic/get-all-hot-brand.htm";

    public static final String BITAUTO__SAFE_CAR_TYPE_BASIC__GET_ALL_RECOMMEND = "/api/open/bitauto/safe-car-type-basic/get-all-recommend.htm";

    public static final String BITAUTO__SAFE_CAR_TYPE_BASIC__GET_CARTYPE_BY_ID = "/api/open/bitauto/safe-car-type-basic/get-cartype-by-id.htm";

    public static final String BITAUTO__SAFE_CAR_TYPE_BASIC__GET_GROUPED_BRAND = "/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm";

    public static final String BITAUTO__SAFE_CAR_TYPE_BASIC__GET_GROUPED_CARTYPE_LIST = "/api/open/bitauto/safe-car-type-basic/get-grouped-cartype-list.htm";

    public static final String BITAUTO__SAFE_CAR_TYPE_BASIC__GET_GROUPED_SERIAL_LIST = "/api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm";

    /**
     * The path ends in get-hot-serials, plural; search by the string when tracing this request.
     */
    public static final String BITAUTO__SAFE_CAR_TYPE_BASIC__GET_HOT_SERIAL = "/api/open/bitauto/safe-car-type-basic/get-hot-serials.htm";

    public static final String BITAUTO__SAFE_CAR_TYPE_BASIC__GET_RECENT_INQUIRY = "/api/open/bitauto/safe-car-type-basic/get-recent-inquiry.htm";

    public static final String BITAUTO__SAFE_CAR_TYPE_BASIC__GET_SERIAL_BY_ID = "/api/open/bitauto/safe-car-type-basic/get-serial-by-id.htm";

    public static final String BITAUTO__SAFE_CAR_TYPE_BASIC__GET_SERIAL_IMAGE = "/api/open/bitauto/safe-car-type-basic/get-serial-image.htm";

    public static final String BITAUTO__SAFE_CAR_TYPE_BASIC__REDUCE_PRICE_DEALERS = "/api/open/bitauto/safe-car-type-basic/reduce-price-dealers.htm";

    public static final String BITAUTO__SAFE_CAR_TYPE_BASIC__SEARCH = "/api/open/bitauto/safe-car-type-basic/search.htm";

    public static final String BITAUTO__USER_PROFILE__CREATE_USER = "/api/open/bitauto/user-profile/create-user.htm";

    /**
     * One of two paths under /api/open/ outside the bitauto/ segment, along with the zengxian one
     * at the end.
     */
    public static final String COUNT_UV__ADD = "/api/open/count-uv/add.htm";

    /**
     * The three ycjc paths are used by BitautoErshoucheHttpGetApi, which swaps in the used-car
     * host and sign key.
     */
    public static final String YCJC__BRAND__PRICE_RANGE_BY_CODE = "/api/ycjc/brand/price-range-by-code.htm";

    /**
     * Shared by the same-price list and the DNA query; only the parameters sent and the parsing
     * differ.
     */
    public static final String YCJC__SAME_PRICE_CAR__LIST = "/api/ycjc/same-price-car/list.htm";

    public static final String YCJC__SAME_SERIES_CAR__LIST = "/api/ycjc/same-series-car/list.htm";

    public static final String ZENGXIAN__CRATE = "/api/open/zengxian/create.htm";

}
