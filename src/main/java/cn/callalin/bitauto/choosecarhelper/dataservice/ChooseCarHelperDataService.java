/*
 * Builds a recommendation request from the user's stored buying profile and loads the resulting
 * list of serials through the inherited load mechanism, handing the outcome to the given callback.
 * The three constructors only forward a cache flag or two executors to the base service.
 */
package cn.callalin.bitauto.choosecarhelper.dataservice;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.api.BitautoRecommendGetRecommendSerialByUserProfile3Api;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataService;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataLoader;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.DataServiceContextCallback;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import java.util.List;
import java.util.concurrent.Executor;

public class ChooseCarHelperDataService extends BitautoDataService {

    public ChooseCarHelperDataService() {
        super();
    }

    public ChooseCarHelperDataService(boolean useCache) {
        super(useCache);
    }

    public ChooseCarHelperDataService(Executor networkExecutor, Executor ioExecutor) {
        super(networkExecutor, ioExecutor);
    }

    /**
     * Preferences are read inside loadData, so the request reflects their values when the loader
     * runs, not when this method is called.
     */
    public void loadRecommendSerialsByUserProfile(DataServiceContextCallback callback) {
        load(new BitautoDataLoader<List<SerialEntity>>() {
            @Override
            public List<SerialEntity> loadData() throws Exception {
                BitautoRecommendGetRecommendSerialByUserProfile3Api api = new BitautoRecommendGetRecommendSerialByUserProfile3Api();
                api.setBuyPlanMonth(UserDnaInfoPrefs.from().getPlanMonth());
                api.setProfession(UserDnaInfoPrefs.from().getJob());
                api.setEra(UserDnaInfoPrefs.from().getEra());
                api.setGender(UserDnaInfoPrefs.from().getGender());
                // The price range is stored as one string such as "5-10", which is split into "5"
                // as min and "10" as max; without a hyphen, min and max stay unset.
                String priceRange  = UserDnaInfoPrefs.from().getPriceRange();
                if(StringUtils.isNotEmpty(priceRange) && priceRange.contains("-")){
                    String [] split = priceRange.split("-");
                    api.setMin(split[0]);
                    api.setMax(split[1]);
                }
                api.setUserCount(UserDnaInfoPrefs.from().getPlanUse());
                api.setCallalinSerials(UserDnaInfoPrefs.from().getCallalinSerials());
                // The API's response list is returned as the loader's result.
                return api.request();
            }
        }, callback);
    }
}
