/*
 * Runs the DNA and related requests in background loaders that fill each request from the profile
 * stored in UserDnaInfoPrefs, then passes the loader to the inherited load method. Four flows post
 * data (profile save, loan detail with an order id, insurance creation) or fetch data (recommended
 * series), and a fifth rebuilds the detail-info form by marking saved answers on the static item
 * list. Preferences are read inside loadData, so the values used are those stored when the loader
 * runs, not when the method is called. Two flows pass a null callback, so their Boolean result
 * reaches no caller.
 */
package com.solvino.qichebaojia.lib.app.dna.dataservice;

import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataLoader;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataService;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.DataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.model.SelectItem;
import com.solvino.qichebaojia.lib.app.dna.DnaStaticData;
import com.solvino.qichebaojia.lib.app.dna.api.DnaRecommendSerialListApi;
import com.solvino.qichebaojia.lib.app.dna.api.DnaSaveDnaApi;
import com.solvino.qichebaojia.lib.app.dna.api.UserLoanApi;
import com.solvino.qichebaojia.lib.app.dna.api.ZengxianCreateApi;
import com.solvino.qichebaojia.lib.app.dna.model.DnaResultItem;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.app.dna.userdetailinfo.bean.UserDetailInfoItem;

import java.util.List;
import java.util.concurrent.Executor;

public class DnaDataService extends BitautoDataService {
    public DnaDataService() {
    }

    public DnaDataService(boolean enableCache) {
        super(enableCache);
    }

    public DnaDataService(Executor primaryExecutor, Executor secExecutors) {
        super(primaryExecutor, secExecutors);
    }

    /**
     * The profile is sent with a null callback, so the caller gets no result.
     */
    public void postUserProfile() {
        BitautoDataLoader<Boolean> loader = new BitautoDataLoader<Boolean>() {
            @Override
            public Boolean loadData() throws Exception {
                DnaSaveDnaApi api = new DnaSaveDnaApi();
                api.setUserName(UserDnaInfoPrefs.from().getUserName());
                api.setPhone(UserDnaInfoPrefs.from().getMobile());
                api.setBuyPlanMonth(UserDnaInfoPrefs.from().getPlanMonth());
                api.setEra(UserDnaInfoPrefs.from().getEra());
                api.setGender(UserDnaInfoPrefs.from().getGender());

                // The range is stored as "min-max" and each bound is multiplied by 10000; for
                // example, "10-15" gives minPrice 100000 and maxPrice 150000. Without a dash, both
                // prices stay 0 and the request leaves them out.
                String priceRange = UserDnaInfoPrefs.from().getPriceRange();
                if (StringUtils.isNotEmpty(priceRange) && priceRange.contains("-")) {
                    String[] parts = priceRange.split("-");
                    api.setMinPrice(Long.parseLong(parts[0]) * 10000);
                    api.setMaxPrice(Long.parseLong(parts[1]) * 10000);
                }

                api.setOwnSerialIds(UserDnaInfoPrefs.from().getCallalinSerials());

                return api.request();
            }
        };
        load(loader, null);
    }

    /**
     * Delivers the static detail-info items to the callback, with saved answers marked or filled
     * in.
     */
    public void loadUserDetailInfoData(final DataServiceCallback callback) {
        BitautoDataLoader<List<UserDetailInfoItem>> loader = new BitautoDataLoader<List<UserDetailInfoItem>>() {
            @Override
            public List<UserDetailInfoItem> loadData() throws Exception {
                // detailInfo stays null when nothing is saved, and then the loop below changes no
                // item.
                JSONObject detailInfo = null;
                if (StringUtils.isNotEmpty(UserDnaInfoPrefs.from().getDetailInfo())) {
                    detailInfo = JSON.parseObject(UserDnaInfoPrefs.from().getDetailInfo());
                }

                // This is the shared static list, changed in place, so selections and values set
                // here stay on it after the call.
                List<UserDetailInfoItem> data = DnaStaticData.USER_DETAIL_INFO_ITEMS;
                for (UserDetailInfoItem item : data) {
                    if (detailInfo != null) {
                        switch (item.getInputType()) {
                            case SELECT:
                                // A range option matches only when both saved bounds equal its
                                // own; for a key k, the option needs kMin equal to getMinValue()
                                // and kMax equal to getMaxValue().
                                if (item.isRange()) {
                                    for (SelectItem it : item.getSelectItems()) {
                                        if (it.getMinValue().equals(detailInfo.getString(item.getKey() + "Min")) &&
                                                it.getMaxValue().equals(detailInfo.getString(item.getKey() + "Max"))) {
                                            it.setSelected(true);
                                        }
                                    }
                                } else {
                                    // A single-choice item marks each option whose value equals
                                    // the saved string under the item's key.
                                    setSelectedItem(item.getSelectItems(), detailInfo.getString(item.getKey()));
                                }
                                break;

                            case EDIT:
                                // Edit fields take the saved text as it is; a missing key gives
                                // null.
                                item.setValue(detailInfo.getString(item.getKey()));
                                break;

                            default:
                        }
                    }
                }

                return data;
            }
        };

        load(loader, callback);
    }

    /**
     * Calls equals on each option's value, so a null saved value selects nothing. Options are only
     * ever set selected, never cleared.
     */
    private void setSelectedItem(List<SelectItem> selectItems, String detailInfo) {
        for (SelectItem it : selectItems) {
            if (it.getValue().equals(detailInfo)) {
                it.setSelected(true);
            }
        }
    }

    /**
     * Adds orderId to the saved detail-info JSON, stores it, then sends it through UserLoanApi.
     */
    public void postUserDetailInfo(final String orderId) {
        BitautoDataLoader<Boolean> loader = new BitautoDataLoader<Boolean>() {
            @Override
            public Boolean loadData() throws Exception {

                // When no detail info is saved, nothing is sent and the result stays true.
                Boolean res = true;

                if (StringUtils.isNotEmpty(UserDnaInfoPrefs.from().getDetailInfo())) {
                    JSONObject o = JSON.parseObject(UserDnaInfoPrefs.from().getDetailInfo());
                    o.put("orderId", orderId);
                    // The JSON is written back before the request, so the stored copy holds the
                    // orderId even if the post fails.
                    UserDnaInfoPrefs.from().setDetailInfo(o.toJSONString()).save();
                    res = new UserLoanApi(o.toJSONString()).request();
                }

                return res;
            }
        };

        load(loader, null);
    }

    public void loadRecommendSerialsByUserProfile(final DataServiceContextCallback callback) {
        // A pageSize of 0 leaves the parameter out of the request.
        loadRecommendSerialsByUserProfile(0, callback);
    }

    public void loadRecommendSerialsByUserProfile(final int pageSize, final DataServiceContextCallback callback) {
        BitautoDataLoader<List<DnaResultItem>> loader = new BitautoDataLoader<List<DnaResultItem>>() {
            @Override
            public List<DnaResultItem> loadData() throws Exception {
                DnaRecommendSerialListApi api = new DnaRecommendSerialListApi();
                api.setBuyPlanMonth(UserDnaInfoPrefs.from().getPlanMonth());
                api.setEra(UserDnaInfoPrefs.from().getEra());
                api.setGender(UserDnaInfoPrefs.from().getGender());

                String priceRange = UserDnaInfoPrefs.from().getPriceRange();
                if (StringUtils.isNotEmpty(priceRange) && priceRange.contains("-")) {
                    // Uses the same "min-max" times 10000 conversion as postUserProfile.
                    String[] parts = priceRange.split("-");
                    api.setMinPrice(Long.parseLong(parts[0]) * 10000);
                    api.setMaxPrice(Long.parseLong(parts[1]) * 10000);
                }

                api.setOwnSerialIds(UserDnaInfoPrefs.from().getCallalinSerials());
                api.setPageSize(pageSize);

                return api.request();
            }
        };
        load(loader, callback);
    }

    public void postInsuranceData(final DataServiceCallback callback) {
        BitautoDataLoader<Boolean> loader = new BitautoDataLoader<Boolean>() {
            @Override
            public Boolean loadData() throws Exception {
                ZengxianCreateApi api = new ZengxianCreateApi();
                // The type is fixed at 1, and the name, mobile, gender and birthday go out exactly
                // as stored in preferences.
                api.setType(1);
                api.setName(UserDnaInfoPrefs.from().getUserName());
                api.setMobile(UserDnaInfoPrefs.from().getMobile());
                api.setGender(UserDnaInfoPrefs.from().getGender());
                api.setBirthday(UserDnaInfoPrefs.from().getBirthday());
                return api.request();
            }
        };

        load(loader, callback);
    }
}
