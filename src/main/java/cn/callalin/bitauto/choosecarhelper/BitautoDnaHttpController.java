/*
 * Collects a user's profile answers through chainable build methods and sends them in one of two
 * ways, chosen by isPost. In one, a JSON object is encrypted into a single content parameter. In
 * the other, URL parameters are used for a recommendation lookup. Each builder ignores null or
 * empty input, stores the value in a field, and writes it into paramJson or urlParamMap depending
 * on isPost at the moment of the call. loadChexianPostResultData reads the fields rather than
 * either map, so it also sees values built in GET mode, including the birthday, which no map
 * receives. clearParams empties both maps but leaves the fields as they are.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.text.TextUtils;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.api.BitautoHttpPostApi;
import cn.callalin.bitauto.api.BitautoHttpPostOtherApi;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;
import cn.callalin.bitauto.base.PostedCallback;
import cn.callalin.bitauto.base.SimpleLoadedCallback;
import cn.callalin.bitauto.data.DnaResultEntity;
import cn.callalin.bitauto.data.DnaResultEntityParser;
import cn.callalin.bitauto.model.ParentApp;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.utils.Utils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 测一测http请求工具类
 */
public class BitautoDnaHttpController {

    //保险参数
    String chexianServer = "https://insurance-api.example";

    /**
     * The fields hold the last non-empty value given to each builder and are what the insurance
     * submission reads.
     */
    private String birthday;    //出生日期
    private String username;    //昵称
    private String telephone;   //电话号码
    private String min;         //价格最小值
    private String max;         //价格最大值
    private String buyPlanMonth;  //购车时间
    private String era;         //车型推荐：购车哪代车
    private String profession;  //职业
    private String gender;      //性别
    private String userCount;   //用车人数

    /**
     * This is the POST-mode body, serialized and encrypted as a whole in loadDnaPostResultData.
     */
    JSONObject paramJson;
    /**
     * Rebuilt on every POST submission with a single "content" pair; clearParams does not reset
     * it.
     */
    List<NameValuePair> params = new ArrayList<>();
    /**
     * Cleared and refilled on every insurance submission, so pairs from an earlier call never
     * carry over.
     */
    List<NameValuePair> chexianParams = new ArrayList<>();
    /**
     * Each builder reads this flag when it is called, so changing it through setIsPost partway
     * through splits values between the two maps.
     */
    private boolean isPost = true; //默认直接post提交
    /**
     * These are the GET-mode parameters sent by loadDnaGetResultData.
     */
    UrlParamMap urlParamMap = new UrlParamMap();

    public BitautoDnaHttpController(boolean isPost) {
        super();
        this.isPost = isPost;
        paramJson = new JSONObject();
    }

    //出生日期
    public BitautoDnaHttpController buildBirthday(String birthday) {
        // Unlike the other builders, this one writes to neither map, so the birthday reaches a
        // server only through the insurance parameters.
        if (!StringUtils.isEmpty(birthday)) {
            this.birthday = birthday;
        }
        return this;
    }

    //用户名称
    public BitautoDnaHttpController buildUsername(String username) {
        if (!TextUtils.isEmpty(username)) {
            if (isPost) {
                this.username = username;
                paramJson.
                        put("username", this.username);
            } else {
                this.username = username;
                urlParamMap.put("username", this.username);
            }

        }
        return this;
    }

    //电话号码
    public BitautoDnaHttpController buildTelephone(String telephone) {
        if (!TextUtils.isEmpty(telephone)) {
            if (isPost) {
                this.telephone = telephone;
                paramJson.
                        put("telephone", this.telephone);
            } else {
                this.telephone = telephone;
                urlParamMap.put("telephone", this.telephone);
            }
        }
        return this;
    }

    //价格最小值
    public BitautoDnaHttpController buildMin(String min) {
        // Empty input returns early, so any earlier min stays in both the field and the map.
        if (TextUtils.isEmpty(min)) return this;

        if (isPost) {
            this.min = min;
            paramJson.
                    put("min", this.min);
        } else {
            this.min = min;
            urlParamMap.put("min", this.min);
        }

        return this;
    }

    //价格最大值
    public BitautoDnaHttpController buildMax(String max) {
        // In POST mode a max of "0" is stored like any other value. In GET mode it is skipped, so
        // the field and map keep whatever max was built before.
        if (!TextUtils.isEmpty(max)) {
            if (isPost) {
                this.max = max;
                paramJson.
                        put("max", this.max);
            } else {
                //为0时不提交上限
                if (!"0".equals(max)) {
                    this.max = max;
                    urlParamMap.put("max", this.max);
                }
            }
        }
        return this;
    }

    public BitautoDnaHttpController buildBuyplanmonth(String buyPlanMonth) {
        // This and the remaining builders follow the same rule: empty input is ignored, and the
        // target map depends on isPost at call time.
        if (!TextUtils.isEmpty(buyPlanMonth)) {
            if (isPost) {
                this.buyPlanMonth = buyPlanMonth;
                paramJson.
                        put("buyPlanMonth", this.buyPlanMonth);
            } else {
                this.buyPlanMonth = buyPlanMonth;
                urlParamMap.put("buyPlanMonth", this.buyPlanMonth);
            }
        }
        return this;
    }

    public BitautoDnaHttpController buildProfession(String profession) {
        if (!TextUtils.isEmpty(profession)) {
            if (isPost) {
                this.profession = profession;
                paramJson.
                        put("profession", this.profession);
            } else {
                this.profession = profession;
                urlParamMap.put("profession", this.profession);
            }
        }
        return this;
    }

    public BitautoDnaHttpController buildEra(String era) {
        if (!TextUtils.isEmpty(era)) {
            if (isPost) {
                this.era = era;
                paramJson.
                        put("era", this.era);
            } else {
                this.era = era;
                urlParamMap.put("era", era);
            }
        }
        return this;
    }

    public BitautoDnaHttpController buildGender(String gender) {
        if (!TextUtils.isEmpty(gender)) {
            if (isPost) {
                this.gender = gender;
                paramJson.
                        put("gender", this.gender);
            } else {
                this.gender = gender;
                urlParamMap.put("gender", this.gender);
            }
        }
        return this;
    }

    public BitautoDnaHttpController buildUserCount(String userCount) {
        if (!TextUtils.isEmpty(userCount)) {
            if (isPost) {
                this.userCount = userCount;
                paramJson.
                        put("userCount", this.userCount);
            } else {
                this.userCount = userCount;
                urlParamMap.put("userCount", this.userCount);
            }
        }
        return this;
    }

    /**
     * This constructor defaults to GET mode. The delegated constructor has already created
     * paramJson, and it is replaced here with another empty object.
     */
    public BitautoDnaHttpController() {
        this(false);
        paramJson = new JSONObject();
    }

    public boolean isPost() {
        return isPost;
    }

    public void setIsPost(boolean isPost) {
        this.isPost = isPost;
    }

    /**
     * 加载推荐结果
     */
    public void loadDnaGetResultData(final SimpleLoadedCallback<List<DnaResultEntity>> callback, DnaResultFragment fragment) {
        // The request runs through ApiExecutor bound to the fragment and sends urlParamMap as
        // built so far, so only builder calls made in GET mode affect it.
        ApiExecutor.execute(new BitAutoFragmentBaseApiContext<DnaResultFragment, List<DnaResultEntity>>(fragment) {

            @Override
            public List<DnaResultEntity> request() throws Exception {
                BitAutoCacheBaseApi mApi = new BitAutoCacheBaseApi();
                PageModel pageModel = mApi.getPageModelData("/api/open/bitauto/recommend/get-recommend-serial-by-user-profile.htm", urlParamMap, new DnaResultEntityParser());
                // A null page model produces a null result rather than an exception.
                if (pageModel == null) {
                    return null;
                }
                return pageModel.getData();
            }

            @Override
            public void onApiSuccess(List<DnaResultEntity> data) {
                if (callback != null) {
                    // The first argument is always null here, and only the list carries data.
                    callback.onSuccessLoaded(null, data);
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                // The base failure handling runs first, and then the callback receives a fixed
                // network-error message.
                super.onApiFailure(exception);
                if (callback != null) {
                    callback.onNetError("网络错误，请检查网络");
                }
            }

        });
    }

    /**
     * 数据提交
     */
    public void loadDnaPostResultData(final PostedCallback callback) {
        // paramJson holds only values built in POST mode. Its whole JSON text is encrypted and
        // becomes the single content pair below.
        String s = paramJson.toString();
        String content = Utils.encrypt(s);
        params.clear();
        params.add(new NameValuePair("content", content));

        BitautoHttpPostApi api = new BitautoHttpPostApi();
        try {
            // Runs synchronously on the caller's thread. Exceptions are logged and reported to
            // the callback as a failure.
            ApiResponse response = api.post("/api/open/bitauto/user-profile/create-user.htm", params);
            // A null or unsuccessful response, and each exception caught below, all end in the
            // same onFailLoaded call with code 0.
            if (response == null || !response.isSuccess()) {
                if (callback != null) {
                    callback.onFailLoaded(0, "post 失败");
                }
            } else if (response != null && response.isSuccess() && callback != null) {
                // Like the failure branch, a null callback is skipped.
                callback.onSuccessPosted(response.getData());
            }
        } catch (InternalException e) {
            LogUtils.d("Exception",  e);
            if (callback != null) {
                callback.onFailLoaded(0, "post 失败");
            }
        } catch (ApiException e) {
            LogUtils.d("Exception",  e);
            if (callback != null) {
                callback.onFailLoaded(0, "post 失败");
            }
        } catch (HttpException e) {
            LogUtils.d("Exception",  e);
            if (callback != null) {
                callback.onFailLoaded(0, "post 失败");
            }
        } catch (Exception e) {
            LogUtils.d("Exception",  e);
            if (callback != null) {
                callback.onFailLoaded(0, "post 失败");
            }
        }

    }

    /**
     * 提交保险
     */
    public void loadChexianPostResultData() {
        // Clearing first stops repeated submissions from appending duplicate pairs.
        chexianParams.clear();

        // The type value depends only on the configured parent app, not on isPost.
        if (Constant.instance().PARENT_APP == ParentApp.WZCX) {
            chexianParams.add(new NameValuePair("type", "2"));
        } else {
            chexianParams.add(new NameValuePair("type", "1"));
        }

        // These values come from the fields. A builder that was never called, or got only empty
        // input, leaves its value null here, and clearParams does not reset them.
        chexianParams.add(new NameValuePair("gender", gender));
        chexianParams.add(new NameValuePair("name", username));
        chexianParams.add(new NameValuePair("mobile", telephone));
        chexianParams.add(new NameValuePair("birthday", birthday));

        // The post runs inside CallalinConfig.execute, so this method returns before the outcome
        // is known and reports nothing to its caller.
        CallalinConfig.execute(new Runnable() {

            @Override
            public void run() {
                BitautoHttpPostOtherApi api = new BitautoHttpPostOtherApi();
                // The server and sign key are set on each new api instance before posting, because
                // a fresh BitautoHttpPostOtherApi is made per submission.
                api.setServer(chexianServer);
                api.setSignKey("YOUR_SIGN_KEY");

                ApiResponse response;
                try {
                    response = api.post("/api/open/zengxian/create.htm", chexianParams);
                    if (response == null || !response.isSuccess()) {
                        LogUtils.i("BitautoDnaHttpController", "提交保险失败");
                    } else if (response != null && response.isSuccess()) {
                        // The free-assurance flag is saved only on success, and only while a
                        // current activity exists and is not finishing. Otherwise nothing is
                        // recorded.
                        if (response != null
                                && response.isSuccess()
                                && CallalinConfig.getCurrentActivity() != null
                                && !CallalinConfig.getCurrentActivity().isFinishing()) {
                            // 上传保险成功，设置成功标志
                            OtherPrefs.from()
                                    .setGotFreeAssurance(true)
                                    .save();
                        }
                    }
                } catch (InternalException e) {
                    // Each failure is only logged: no flag is saved and the caller is not told.
                    LogUtils.d("Exception",  e);
                } catch (ApiException e) {
                    LogUtils.d("Exception",  e);
                } catch (HttpException e) {
                    LogUtils.d("Exception",  e);
                } catch (Exception e) {
                    LogUtils.d("Exception",  e);
                }
            }

        });

    }

    /**
     * The fields survive this call, so loadChexianPostResultData run afterwards still sends the
     * earlier gender, name, mobile and birthday.
     */
    public void clearParams() {
        paramJson.clear();
        urlParamMap.clear();
    }
}
