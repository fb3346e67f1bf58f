/*
 * Fetches three base data sets in one batch on a background thread: hot brands, letter-grouped
 * brands and cities. Each request gets a URL, a parser and a cache config whose key is the same
 * string CacheSeedTask seeds from assets. All three use the largest int lifetime, with check
 * intervals of 1 for hot brands and 86400 for the other two. BitautoInitializer.loadMainBaseData
 * submits this task to AppConfig's executor.
 */
package cn.callalin.bitauto;

import android.util.Log;

import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.base.BitautoApiRequest;
import cn.callalin.bitauto.data.BrandLetterGroupResultParser;
import cn.callalin.bitauto.data.BrandResultParser;

import java.util.ArrayList;
import java.util.List;

final class BrandDataLoader implements Runnable {

    @Override
    public void run() {
        try {
            // Requests are added in the order hot brand, grouped brand, city and are sent together
            // by one getApiResponseDataList call.
            List<BitautoApiRequest> bitautoApiRequestList = new ArrayList<BitautoApiRequest>();

            // hot brand
            BitautoApiRequest allHotBrandBitautoApiRequest = new BitautoApiRequest();
            allHotBrandBitautoApiRequest.setUrl("/api/open/bitauto/safe-car-type-basic/get-all-hot-brand.htm");
            allHotBrandBitautoApiRequest.setParser(new BrandResultParser());
            // 缓存名为 "bitauto-get-all-hot-brand"
            allHotBrandBitautoApiRequest.setCacheConfig(new CacheConfig.Builder().cacheTimeProvider(new HotBrandCacheTime(this))
                    .checkTimeProvider(new HotBrandCheckTime(this))
                    .cacheKeyProvider(new HotBrandCacheKey(this))
                    .forceSave(true).build());
            bitautoApiRequestList.add(allHotBrandBitautoApiRequest);

            // brand
            BitautoApiRequest allBrandBitautoApiRequest = new BitautoApiRequest();
            allBrandBitautoApiRequest
                    .setUrl("/api/open/bitauto/safe-car-type-basic/get-grouped-brand.htm");
            allBrandBitautoApiRequest.setParser(new BrandLetterGroupResultParser());
            // 缓存名为 "bitauto-get-grouped-brand"
            allBrandBitautoApiRequest.setCacheConfig(new CacheConfig.Builder().cacheTimeProvider(new GroupedBrandCacheTime(this))
                    .checkTimeProvider(new GroupedBrandCheckTime(this))
                    .cacheKeyProvider(new GroupedBrandCacheKey(this))
                    .forceSave(true).build());
            bitautoApiRequestList.add(allBrandBitautoApiRequest);

            //city
            BitautoApiRequest allCityBitautoApiRequest = new BitautoApiRequest();
            allCityBitautoApiRequest
                    .setUrl("/api/open/bitauto/safe-car-type-basic/get-all-city.htm");
            // The city request is parsed with BrandLetterGroupResultParser, the same parser the
            // grouped brand request uses.
            allCityBitautoApiRequest.setParser(new BrandLetterGroupResultParser());
            // 缓存名为 "bitauto-get-all-city"
            allCityBitautoApiRequest
                    .setCacheConfig(new CacheConfig.Builder().cacheTimeProvider(new AllCityCacheTime(this))
                            .checkTimeProvider(new AllCityCheckTime(this))
                            .cacheKeyProvider(new AllCityCacheKey(this))
                            .forceSave(true)
                            .build());
            bitautoApiRequestList.add(allCityBitautoApiRequest);
            new BitautoHttpGetApi().getApiResponseDataList(bitautoApiRequestList);
        } catch (Exception e) {
            Constant.instance();
            Log.w("bitauto", "loadMainBaseData exception : " + e.getMessage());
        }
    }
}
