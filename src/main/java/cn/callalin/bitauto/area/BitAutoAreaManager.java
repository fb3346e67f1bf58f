/*
 * Keeps the province and city list, the chosen city and an id translation table behind one lazily
 * created shared instance. Construction reads the list from a bundled asset at once, then starts a
 * background fetch from the server that replaces it, and a background load of a CSV mapping.
 * Lookups walk a two-level list: provinces, each holding a list of cities. getCurrentCity resolves
 * the city through a fallback chain: memory, the saved preference, the device location name, a
 * fixed name, and last a built object. The id methods translate the current city's id through the
 * CSV mapping and give "" when any step finds nothing.
 */
package cn.callalin.bitauto.area;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.data.CityData;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.data.GetAllCityResultEntity;
import cn.callalin.bitauto.utils.AssetsUtil;
import cn.callalin.bitauto.utils.CSVReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 城市管理器
 *
 */
public class BitAutoAreaManager {
    /**
     * Created on the first getInstance call; getCityEntities sets it back to null when no data is
     * loaded, so the next getInstance builds a new manager.
     */
    private static BitAutoAreaManager instance;
    /**
     * Replaced from a worker thread by loadData, so readers see either the asset copy or the
     * server copy, depending on timing.
     */
    GetAllCityResultEntity data;
    private CityEntity currentCity;//当前选择的城市
    /**
     * Filled on a worker thread; until the CSV has been read, the lookups below return null or "".
     */
    final Map<String, String> cityMapping = new ConcurrentHashMap<String, String>();// 城市id映射表

    public static BitAutoAreaManager getInstance() {
        if (instance == null)
            instance = new BitAutoAreaManager();
        return instance;
    }

    private SharedPreferences sharedPreferences;

    /**
     * The asset is read first so lookups have data right away; loadData and mappingCity return at
     * once and finish later.
     */
    public BitAutoAreaManager() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppConfig.getContext());

        data = AssetsUtil.readEntityFromAssets(AppConfig.getContext(), "bitauto-get-all-city", GetAllCityResultEntity.class);
        loadData();

        mappingCity();
    }

    private void loadData() {
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If getAllCity throws, this assignment never happens and the asset copy
                    // stays; only a null return leads to the asset re-read below.
                    data = new BitautoHttpGetApi().getAllCity(GetAllCityResultEntity.class);
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                }
                
                // 获取服务器数据失败
                if (null==data){
                	data = AssetsUtil.readEntityFromAssets(AppConfig.getContext(), "bitauto-get-all-city", GetAllCityResultEntity.class);
                }
            }
        });
    }

    /**
     * When data is null, clears the shared instance and calls BitautoInitializer.loadMainBaseData;
     * this call still returns an empty list.
     */
    public List<CityEntity> getCityEntities() {
        List<CityEntity> result;
        if (data != null) {
        	result = data.getProvinces();
        } else {
            instance = null;
            BitautoInitializer.loadMainBaseData();
            result = new ArrayList<CityEntity>();
        }
        
        return result;
    }

    /**
     * Compares only top-level entries by id, ignoring case, and returns the matching one's child
     * list; an unknown id or missing data gives an empty list.
     */
    public List<CityEntity> getCityEntities(String cityId) {
        if (data != null) {
            List<CityEntity> provinces = data.getProvinces();
            for (CityEntity e : provinces) {
                if (e.getId().equalsIgnoreCase(cityId)) {
                    return e.getList();
                }
            }
        }
        
        return new ArrayList<CityEntity>();
    }

    /**
     * Walks provinces in order, checking each province's own id before its children, so the first
     * match in that order wins; gives null when nothing matches or data is missing.
     */
    public CityEntity getCityEntity(String cityId) {
        if (data != null) {
            List<CityEntity> provinces = data.getProvinces();

            for (CityEntity province : provinces) {
                if (province.getId().equalsIgnoreCase(cityId)) {
                    return province;
                }

                List<CityEntity> citys = province.getList();
                for (CityEntity city : citys) {
                    if (city.getId().equalsIgnoreCase(cityId)) {
                        return city;
                    }
                }
            }
        }

        return null;
    }

    /**
     * A null argument clears only the in-memory city and leaves the saved id and name as they
     * were, so getCurrentCity will restore the saved city later.
     */
    public void setCurrentCity(CityEntity currentCity) {
        this.currentCity = currentCity;

        if (currentCity != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("bitauto_areaId", currentCity.getId());
            editor.putString("bitauto_areaName", currentCity.getName());
            editor.commit();
        }
    }

    /**
     * Each step runs only if the steps before it left the city null. Example: with no saved id and
     * a location name of "上海市", matchCityByName looks for a city starting with "上海"; if none
     * exists, the name 北京 is tried, and last a new entity with id "201" and an empty child list is
     * built. The result is never null.
     */
    public CityEntity getCurrentCity() {
        if (currentCity == null) {
            currentCity = getCity();
        }

        if (currentCity == null) {

            if (null != LocationManager.getCurrentLocation() && !TextUtils.isEmpty(LocationManager.getCurrentLocation().getCityName())) {
                currentCity = matchCityByName(LocationManager.getCurrentLocation().getCityName());
            }
        }
        if (currentCity == null) { // 出现此情况，用北京为默认城市。
            currentCity = matchCityByName("北京");
        }

        if (currentCity == null) {// 出现此情况，用北京为默认城市，如果上面方案还是没有获取城市，直接创建北京城市对象。
            currentCity = new CityEntity();
            currentCity.setId("201");
            currentCity.setName("北京");
            currentCity.setList(new ArrayList<CityEntity>());
        }

        return currentCity;
    }

    /**
     * Same search order as getCityEntity, but the id comes from the preference written by
     * setCurrentCity; an empty or missing saved id returns null without searching.
     */
    private CityEntity getCity() {
        if (data == null) {
            return null;
        }
        String areaId = sharedPreferences.getString("bitauto_areaId", "");
        if (!TextUtils.isEmpty(areaId)) {
            List<CityEntity> provinces = data.getProvinces();
            for (CityEntity province : provinces) {
                if (province.getId().equalsIgnoreCase(areaId)) {
                    return province;
                }

                List<CityEntity> cities = province.getList();
                for (CityEntity city : cities) {
                    if (city.getId().equalsIgnoreCase(areaId)) {
                        return city;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 根据城市名称匹配上级城市区域 【北京市(朝阳区)】包括区域
     */
    public CityEntity matchCityByName(String cityName) {
        if (data == null || TextUtils.isEmpty(cityName)) {
            return null;
        }

        // Only the first two characters are compared, so "上海市浦东新区" becomes "上海"; names of one or
        // two characters are used whole.
        if (cityName.length() > 2) {
            cityName = cityName.substring(0, 2);
        }

        // Only second-level entries are compared, never province names, and the first city in list
        // order whose name starts with the prefix wins.
        List<CityEntity> provinces = data.getProvinces();
        for (CityEntity province : provinces) {
            List<CityEntity> citys = province.getList();
            for (CityEntity city : citys) {
                if (city.getName().startsWith(cityName)) {
                    return city;
                }
            }
        }

        return null;
    }

    /**
     * 读取城市转换表
     */
    public synchronized void mappingCity() {
        // synchronized covers only the scheduling; the clear and putAll run later on the worker
        // thread.
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If readCSV throws, putAll never runs, so the map stays empty after this
                    // clear and the error is only logged.
                    cityMapping.clear();
                    cityMapping.putAll(CSVReader.readCSV(
                            AppConfig.getContext(), "city_exchange.csv"));
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                }

                LogUtils.d("test", "cityMappint size : " + cityMapping.size());
            }
        });
    }

    /**
     * 根据城市id返回映射后的城市id
     */
    public synchronized String getCallalinCityId(String cityId) {
        // Gives null for an empty id and for an id with no entry in the table.
        return (cityMapping == null || TextUtils.isEmpty(cityId)) ? null : cityMapping.get(cityId);
    }

    public synchronized String getCurrentCityCallalinId() {
        // getCurrentCity always returns an entity, so an id is always there to look up.
        String bitautoCityId = getCurrentCity().getId();
        if (cityMapping == null || TextUtils.isEmpty(bitautoCityId)) {
            return "";
        }
        String callalinId = cityMapping.get(bitautoCityId);
        return callalinId != null ? callalinId : "";
    }

    /**
     * Maps the current city's id, then turns the mapped id into a name through CityData; a missing
     * mapping or an empty name gives "".
     */
    public synchronized String getCurrentCityNameCallalinId() {
        String bitautoCityId = getCurrentCity().getId();
        if (cityMapping == null || TextUtils.isEmpty(bitautoCityId)) {
            return "";
        }
        String callalinId = cityMapping.get(bitautoCityId);
        if (callalinId == null) {
            return "";
        }
        String cityName = CityData.getCityName(callalinId);
        return TextUtils.isEmpty(cityName) ? "" : cityName;
    }
}
