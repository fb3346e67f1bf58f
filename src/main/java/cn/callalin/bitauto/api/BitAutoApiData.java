/*
 * Fetches recommended dealers for a car serial and turns dealers into orders. loadDefaultDealers
 * looks up the serial's car ids, builds a recommend_dealers_carid URL for the first car with
 * BitAutoApiUrl, and passes the string to getRecommendDealers. getRecommendDealers reads the cache
 * for partner-host URLs and fetches over HTTP otherwise. buildOrderList then makes one Order per
 * dealer.
 */
package cn.callalin.bitauto.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.cache.CacheManager;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.data.RecommendDealerResultParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BitAutoApiData {

    private static final int CACHE_TIME = 5;

    public static List<DealerEntity> getRecommendDealers(String url) throws IOException {
        List<DealerEntity> dealerEntity = new ArrayList<DealerEntity>();

        if (TextUtils.isEmpty(url)) {
            return dealerEntity;
        }

        //有缓存使用缓存
        if (url.contains(BitAutoApiUrl.bitAutoApiServer) || url.contains(BitAutoApiUrl.bitAutoApiServer35)) {
            // URLs on either partner host are served from the cache alone: a miss, or an entry the
            // parser rejects, returns the empty list, and no HTTP request is made.
            String originResult = CacheManager.getInstance().getCacheData(url);
            if (!TextUtils.isEmpty(originResult)) {
                try {
                    return new RecommendDealerResultParser().parseData(originResult);
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                }
            }

            return dealerEntity;
        }

        // Other URLs, such as the relative price path, are fetched with BitautoHttpGetApi; each
        // caught API exception is logged and ends in the empty list.
        try {
            RecommendDealerResultParser parser = new RecommendDealerResultParser();
            return new BitautoHttpGetApi().getRecommendDealers(url, parser);
        } catch (InternalException e) {
            LogUtils.d("Exception", e);
        } catch (ApiException e) {
            LogUtils.d("Exception", e);
        } catch (HttpException e) {
            LogUtils.d("Exception", e);
        }

        return dealerEntity;
    }

    /**
     * True when more than five minutes have passed since the millisecond timestamp; integer
     * division floors to whole seconds, so 300,999 ms gives 300 and false, while 301,000 ms gives
     * true.
     */
    private static boolean checkCache(long time) {
        return (new Date().getTime() - time) / 1000 > CACHE_TIME * 60;
    }

    /** The serial's summary (name, picture, brand) by its id. */
    public static SerialEntity getBriefSerialByIdEntity(int serialId, String provinceId) throws Exception {
        return new BitautoSafeCarTypeBasicGetSerialByIdApi(serialId).request();
    }

    /** The dealers of the serial's first car in the city; empty when the serial has no car. */
    public static List<DealerEntity> loadDefaultDealers(int serialId, int brandId, String cityId) throws Exception {
        List<Integer> carIds = new BitautoSafeCarTypeBasicGetAllCarApi(serialId).request();
        if (carIds == null || carIds.isEmpty()) {
            return new ArrayList<DealerEntity>();
        }
        // Which host and parameters the URL gets is decided in BitAutoApiUrl.toString from remote
        // config, so the same call can end up at the cache or the network.
        BitAutoApiUrl urlBuilder = new BitAutoApiUrl("recommend_dealers_carid");
        urlBuilder.addParam("cityId", cityId);
        urlBuilder.addParam("carid", carIds.get(0) + "");
        urlBuilder.addParam("endRecord", "1000");
        return getRecommendDealers(urlBuilder.toString());
    }

    /** The first count cars of the serial. */
    public static ArrayList<Integer> getTopCarsBySerialId(int serialId, int count) throws Exception {
        List<Integer> carIds = new BitautoSafeCarTypeBasicGetAllCarApi(serialId).request();
        ArrayList<Integer> top = new ArrayList<Integer>();
        // Copies min(size, count) ids: five cars and count 3 give the first three; a null list, or
        // a count of 0 or less, gives an empty list.
        for (int i = 0; carIds != null && i < carIds.size() && i < count; i++) {
            top.add(carIds.get(i));
        }
        return top;
    }

    public static List<Order> buildOrderList(int carId, CityEntity cityEntity, List<DealerEntity> dealers) {
        // A non-numeric city id throws NumberFormatException before any order is built.
        return buildOrderList(carId, Integer.parseInt(cityEntity.getId()), dealers);
    }

    /** One order of the car per dealer in the city. */
    public static List<Order> buildOrderList(int carId, int cityId, List<DealerEntity> dealers) {
        List<Order> orders = new ArrayList<Order>();
        if (dealers == null) {
            return orders;
        }
        for (DealerEntity dealer : dealers) {
            Order order = new Order();
            order.setCarId(carId);
            // A dealer id that is not a decimal integer throws NumberFormatException, so one bad
            // dealer loses the whole list.
            order.setDealerId(Integer.parseInt(dealer.getDealerId()));
            order.setLocationId(cityId);
            orders.add(order);
        }
        return orders;
    }
}
