/*
 * Reads rank boards from the violation service through BaseApi on one shared instance, the same
 * way PlaceService does. The one-car lookups build their URL with carUrl and turn every failure
 * into an entity that carries only the plate. The three list methods pass their exceptions on to
 * the caller. All query values go through encode, so null values become empty parameters.
 */
package cn.callalin.android.weizhanglib.service;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.weizhanglib.entity.CityRankEntity;
import cn.callalin.android.weizhanglib.entity.MyHeroRankEntity;
import cn.callalin.android.weizhanglib.entity.MyKillerRankEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;

/**
 * A city's hero board (longest without violations) and killer board (most violations), from the
 * violation service: the top of each, and where one car stands (a car not on a board has rank 0);
 * and the city's board of violation spots.
 */
public class RankService extends BaseApi {

    private static final RankService API = new RankService();

    @Override
    protected String getApiHost() {
        return "http://weizhang.api.example";
    }

    @Override
    protected String getSignKey() {
        return "";
    }

    /** Where the car stands on the hero board; rank 0 when it is not on it or the service fails. */
    public static MyHeroRankEntity getHeroRank(String cityCode, VehicleEntity vehicle, boolean refresh) {
        // A failed call and a car that is not on the board both come back with rank 0, so callers
        // cannot tell them apart; vehicle must not be null, because a null one fails in carUrl and
        // then again in the catch, which throws.
        try {
            return API.httpGetData(carUrl("/api/open/rank/hero.htm", cityCode, vehicle, refresh), MyHeroRankEntity.class);
        } catch (Exception e) {
            MyHeroRankEntity none = new MyHeroRankEntity();
            none.setCarno(vehicle.getCarno());
            return none;
        }
    }

    /** Where the car stands on the killer board; rank 0 when it is not on it or the service fails. */
    public static MyKillerRankEntity getKillerRank(String cityCode, VehicleEntity vehicle, boolean refresh) {
        // Same fallback as getHeroRank: on any exception the result has only carno set, so its
        // counts, points and fines all read 0.
        try {
            return API.httpGetData(carUrl("/api/open/rank/killer.htm", cityCode, vehicle, refresh), MyKillerRankEntity.class);
        } catch (Exception e) {
            MyKillerRankEntity none = new MyKillerRankEntity();
            none.setCarno(vehicle.getCarno());
            return none;
        }
    }

    public static List<MyHeroRankEntity> getHeroRanks(String cityCode) throws ApiException, HttpException, InternalException {
        return API.httpGetDataList("/api/open/rank/hero-list.htm?cityCode=" + encode(cityCode), MyHeroRankEntity.class);
    }

    public static List<MyKillerRankEntity> getKillerRanks(String cityCode) throws ApiException, HttpException, InternalException {
        return API.httpGetDataList("/api/open/rank/killer-list.htm?cityCode=" + encode(cityCode), MyKillerRankEntity.class);
    }

    /** The city's violation spots, first place first. */
    public static List<CityRankEntity> getPlaceRanks(String cityCode) throws ApiException, HttpException, InternalException {
        return API.httpGetDataList("/api/open/rank/place-list.htm?cityCode=" + encode(cityCode), CityRankEntity.class);
    }

    /**
     * Appends the city, plate, car type and refresh flag as query parameters, with the flag as the
     * text true or false; for example, the hero path with city X, a null plate, type T and refresh
     * true gives /api/open/rank/hero.htm?cityCode=X&carno=&carType=T&refresh=true.
     */
    private static String carUrl(String path, String cityCode, VehicleEntity vehicle, boolean refresh) {
        return path + "?cityCode=" + encode(cityCode) + "&carno=" + encode(vehicle.getCarno())
                + "&carType=" + encode(vehicle.getCarType()) + "&refresh=" + refresh;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
