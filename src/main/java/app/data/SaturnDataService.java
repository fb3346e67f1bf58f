/*
 * Fetches club and topic lists through ClubApi and TopicListApi, and keeps the last non-empty club
 * list as a JSON string in AppPrefs. fetchClubList writes through to that cache and
 * loadCachedClubList parses it back, so a caller can fall back to the stored copy when a fetch
 * returns null. Topic fetching is not cached. It is keyed by the serial ids of the vehicles that
 * ProvinceManager reports.
 */
package app.data;

import cn.callalin.android.core.utils.CollectionUtils;
import app.util.Logger2;
import cn.callalin.android.core.utils.StringUtils;

import app.calmetec.util.SerialIdUtils;

import cn.callalin.android.saturn.api.ClubApi;
import cn.callalin.android.saturn.api.TopicListApi;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.sdk.model.ClubListJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;

import com.alibaba.fastjson.JSON;

import app.util2.AppPrefs;

import java.util.ArrayList;
import java.util.List;

import app.calmetec.province.ProvinceManager;

public class SaturnDataService {
    public static final String TAG = "SaturnDataService";

    private static final class SaturnDataServiceHolder {
        public static final SaturnDataService INSTANCE = new SaturnDataService();
    }

    private SaturnDataService() {
        // 由单例类自己来管理自己实例创建
    }

    public static SaturnDataService getInstance() {
        return SaturnDataServiceHolder.INSTANCE;
    }

    private synchronized void saveClubListToCache(List<ClubListJsonData> clubList) {
        // A null or empty result leaves the previous cache in place instead of overwriting it with
        // nothing.
        if (CollectionUtils.isEmpty(clubList)) {
            return;
        }

        try {
            // Serialized with fastjson. Any failure is logged and swallowed, so fetchClubList
            // still returns the list it fetched.
            AppPrefs.saveEntryList(JSON.toJSON(clubList).toString());
        } catch (Exception e) {
            Logger2.e(TAG, "saveClubListToCache: Error");
        }
    }

    public List<ClubListJsonData> fetchClubList() throws Exception {
        try {
            List<ClubListJsonData> clubList = new ClubApi().getClubList();
            saveClubListToCache(clubList);
            return clubList;
        } catch (Exception e) {
            return null;
        }
    }

    public List<ClubListJsonData> loadCachedClubList() {
        try {
            // Returns null when parsing throws, for example on malformed stored text.
            return JSON.parseArray(AppPrefs.getEntryList(), ClubListJsonData.class);
        } catch (Exception e) {
            Logger2.e(TAG, "getCacheClubList: Error");
        }
        return null;
    }

    /**
     * Only vehicles with a non-empty serial id that SerialIdUtils accepts contribute ids. With no
     * such vehicles the API is still called, with an empty list.
     */
    public List<TopicListJsonData> fetchTopicsForVehicles() throws InternalException, ApiException, HttpException {
        TopicListApi topicExternalFetcher = new TopicListApi();

        List<VehicleEntity> usingVehicle = ProvinceManager.getInstance().getVehicleList();
        List<String> serialIds = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(usingVehicle)) {
            for (VehicleEntity vehicle : usingVehicle) {
                if (StringUtils.isNotEmpty(vehicle.getSerialId()) && SerialIdUtils.isValid(vehicle.getSerialId())) {
                    serialIds.add(vehicle.getSerialId());
                }
            }
        }
        // Unlike fetchClubList, exceptions from the topic API propagate to the caller.
        return topicExternalFetcher.getTopicList(serialIds);
    }

}
