/*
 * Looks up the recommended dealers for one car in one city through the partner handler in
 * BitautoSourceBaseApi. The raw response body is parsed as a JSON array of DealerEntity.
 */
package cn.callalin.bitauto.api;

import cn.callalin.bitauto.api.base.BitautoSourceBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.DealerEntity;

import java.util.List;

/**
 * 易车合作接口
 * <p/>
 * 车型推荐经销商查询 - 获取某个车型某个城市下的推荐经销商列表
 */
public class BitautoSourceRecommendDealersCaridApi extends BitautoSourceBaseRequestApi<List<DealerEntity>> {

    /**
     * 城市ID
     */
    private String cityId;
    /**
     * 车ID
     */
    private int carId;

    public BitautoSourceRecommendDealersCaridApi(String cityId, int carId) {
        this.cityId = cityId;
        this.carId = carId;
    }

    @Override
    public List<DealerEntity> request() throws Exception {
        UrlParamMap paramMap = new UrlParamMap();
        paramMap.put("cityId", cityId);
        paramMap.put("carid", String.valueOf(carId));
        // The end record is always sent as 1000, and no start or paging parameter is set here, so
        // one call covers the whole list this request asks for.
        paramMap.put("endRecord", "1000");
        return getDataArray("recommend_dealers_carid", paramMap, DealerEntity.class);
    }
}
