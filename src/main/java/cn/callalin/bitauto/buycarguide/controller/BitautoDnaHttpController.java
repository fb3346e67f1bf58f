/*
 * Collects user-profile fields through chained build* setters and sends them in one of three
 * requests. The isPost flag set at construction decides where most setters put a value: into
 * paramJson for the POST body, or into urlParamMap for the GET query. loadDnaGetResultData queries
 * recommendations with urlParamMap and passes the list to a callback. loadDnaPostResultData
 * encrypts paramJson and posts it on the calling thread. loadChexianPostResultData posts gender,
 * name, mobile and birthday from the stored fields inside a Runnable. Build calls must therefore
 * come before the load call that reads their output.
 */
package cn.callalin.bitauto.buycarguide.controller;

import android.text.TextUtils;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.api.BitautoHttpPostApi;
import cn.callalin.bitauto.api.BitautoHttpPostOtherApi;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;
import cn.callalin.bitauto.base.PostedCallback;
import cn.callalin.bitauto.base.SimpleLoadedCallback;
import cn.callalin.bitauto.buycarguide.fragment.BitautoHelpFilterResultFragment;
import cn.callalin.bitauto.data.DnaResultEntity;
import cn.callalin.bitauto.data.DnaResultEntityParser;
import cn.callalin.bitauto.model.ParentApp;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.Utils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BitautoDnaHttpController {
    /**
     * Server that loadChexianPostResultData sets on its post API; the other two requests set no
     * server themselves.
     */
    String chexianServer = "http://insurance-api.example";
    /**
     * POST-mode body; loadDnaPostResultData serializes it, encrypts it and sends it as one form
     * field.
     */
    JSONObject paramJson;
    /**
     * Reused form list for the profile post; it is cleared on every call, so it only ever holds
     * the single "content" pair.
     */
    List<NameValuePair> params = new ArrayList<NameValuePair>();
    /**
     * Rebuilt from the stored profile fields on each loadChexianPostResultData call, then read
     * inside that call's Runnable.
     */
    List<NameValuePair> chexianParams = new ArrayList<NameValuePair>();

    /**
     * These fields stay null when the matching build call was skipped or got empty input;
     * loadChexianPostResultData reads four of them in either mode.
     */
    private String username;
    private String telephone;
    private String min;
    private String max;
    private String buyPlanMonth;
    private String profession;
    private String era;
    private String gender;
    private String userCount;
    private String birthday;
    /**
     * Both constructors overwrite this default of true.
     */
    private boolean isPost = true;
    /**
     * GET-mode query parameters, read by loadDnaGetResultData.
     */
    UrlParamMap urlParamMap = new UrlParamMap();

    /**
     * This constructor creates paramJson, and every POST-mode build* call writes into it.
     */
    public BitautoDnaHttpController(boolean isPost) {
        this.isPost = isPost;
        paramJson = new JSONObject();
    }



    /**
     * This setter only stores the field and writes to neither paramJson nor urlParamMap, so
     * birthday reaches the insurance post and no other request.
     */
    public BitautoDnaHttpController buildBirthday(String birthday) {
        if(!MiscUtils.isEmpty(birthday)) {
            this.birthday = birthday;
        }
        return this;
    }

    /**
     * Empty or null input changes nothing, so an earlier value stays; a repeated call overwrites
     * the same key. The other build* setters follow this same pattern.
     */
    public BitautoDnaHttpController buildUsername(String username) {
        if(!TextUtils.isEmpty(username)) {
            if(isPost) {
                this.username = username;
                paramJson.put("username", this.username);
            } else {
                this.username = username;
                urlParamMap.put("username", this.username);
            }

        }

        return this;
    }

    public BitautoDnaHttpController buildTelephone(String telephone) {
        if(!TextUtils.isEmpty(telephone)) {
            if(isPost) {
                this.telephone = telephone;
                paramJson.put("telephone", this.telephone);
            } else {
                this.telephone = telephone;
                urlParamMap.put("telephone", this.telephone);
            }

        }
        return this;
    }

    public BitautoDnaHttpController buildMin(String min) {
        if(!TextUtils.isEmpty(min)) {
            if(isPost) {
                    this.min = min;
                    paramJson.put("min", this.min);
            } else {
                    this.min = min;
                    urlParamMap.put("min", this.min);
            }

        }
        return this;
    }

    public BitautoDnaHttpController buildMax(String max) {
        if(!TextUtils.isEmpty(max)) {
            if(isPost) {
                this.max = max;
                paramJson.put("max", this.max);
            } else {
                // In GET mode a max of "0" is dropped completely: the field stays unset and the
                // query gets no "max" key. For example, buildMax("0") leaves max null, whereas in
                // POST mode paramJson gets "max":"0".
                if(!"0".equals(max)) {
                    this.max = max;
                    urlParamMap.put("max", this.max);
                }
            }

        }
        return this;
    }

    public BitautoDnaHttpController buildBuyplanmonth(String buyPlanMonth) {
        if(!TextUtils.isEmpty(buyPlanMonth)) {
            if(isPost) {
                this.buyPlanMonth = buyPlanMonth;
                paramJson.put("buyPlanMonth", this.buyPlanMonth);
            } else {
                this.buyPlanMonth = buyPlanMonth;
                urlParamMap.put("buyPlanMonth", this.buyPlanMonth);
            }

        }
        return this;
    }

    public BitautoDnaHttpController buildProfession(String profession) {
        if(!TextUtils.isEmpty(profession)) {
            if(isPost) {
                this.profession = profession;
                paramJson.put("profession", this.profession);
            } else {
                this.profession = profession;
                urlParamMap.put("profession", this.profession);
            }


        }
        return this;
    }

    public BitautoDnaHttpController buildEra(String era) {
        if(!TextUtils.isEmpty(era)) {
            if(isPost) {
                this.era = era;
                paramJson.put("era", this.era);
            } else {
                this.era = era;
                urlParamMap.put("era", era);
            }
        }
        return this;
    }

    public BitautoDnaHttpController buildGender(String gender) {
        if(!TextUtils.isEmpty(gender)) {
            if(isPost) {
                this.gender = gender;
                paramJson.put("gender", this.gender);
            } else {
                this.gender = gender;
                urlParamMap.put("gender", this.gender);
            }

        }
        return this;
    }

    public BitautoDnaHttpController buildUserCount(String userCount) {
        if(!TextUtils.isEmpty(userCount)) {
            if(isPost) {
                this.userCount = userCount;
                paramJson.put("userCount", this.userCount);
            } else {
                this.userCount = userCount;
                urlParamMap.put("userCount", this.userCount);
            }

        }
        return this;
    }


    /**
     * The no-argument constructor selects GET mode, so build* calls fill urlParamMap.
     */
    public BitautoDnaHttpController() {
        this(false);
        paramJson = new JSONObject();
    }

    public boolean isPost() {
        return isPost;
    }

    /**
     * Changing the mode affects only later build calls; values already placed stay in the other
     * container.
     */
    public void setIsPost(boolean isPost) {
        this.isPost = isPost;
    }

    /**
     * The request reads urlParamMap, so it carries only what GET-mode build calls put there. The
     * api context is created with the fragment passed in.
     */
    public void loadDnaGetResultData(final SimpleLoadedCallback<List<DnaResultEntity>> callback, BitautoHelpFilterResultFragment fragment) {
        ApiExecutor.execute(new BitAutoFragmentBaseApiContext<BitautoHelpFilterResultFragment, List<DnaResultEntity>>(fragment) {
            @Override
            public List<DnaResultEntity> request() throws Exception {
                BitAutoCacheBaseApi api = new BitAutoCacheBaseApi();
                PageModel pageModel = api.getPageModelData("/api/open/bitauto/recommend/get-recommend-serial-by-user-profile.htm", urlParamMap, new DnaResultEntityParser());
                // A missing page model gives a null list instead of an exception.
                if(pageModel == null) {
                    return null;
                }

                return pageModel.getData();
            }

            @Override
            public void onApiSuccess(List<DnaResultEntity> entities) {
                if(callback != null) {
                    // The first callback argument is always null; only the entity list carries
                    // data.
                    callback.onSuccessLoaded(null, entities);
                }
            }

            @Override
            public void onApiFailure(Exception ex) {
                // After the base handling, the callback always gets the same network-error
                // message, whatever the exception was.
                super.onApiFailure(ex);
                if(callback != null) {
                    callback.onNetError("网络错误，请检查网络");
                }
            }
        });
    }

    /**
     * Runs the post on the calling thread, so it must not be called from the UI thread. Exceptions
     * are logged and reported to the callback as a failure.
     */
    public void loadDnaPostResultData(PostedCallback callback) {
        // Only POST-mode build calls fill paramJson; in GET mode this serializes an empty object,
        // "{}".
        String content = paramJson.toString();
        String param = Utils.encrypt(content);
        // params is a field, so without this clear each repeated call would append another
        // "content" pair.
        params.clear();
        params.add(new NameValuePair("content", param));
        BitautoHttpPostApi bitautoHttpPostApi = new BitautoHttpPostApi();

        try {
            ApiResponse postResponse = bitautoHttpPostApi.post("/api/open/bitauto/user-profile/create-user.htm", params);
            // Success and failure both skip a null callback, as the callers pass none.
            if(postResponse != null && postResponse.isSuccess()) {
                if(postResponse != null && postResponse.isSuccess() && callback != null) {
                    callback.onSuccessPosted(postResponse.getData());
                }
            } else {
                if(callback != null) {
                    // Every failure reports code 0 with the same message, whether the response is
                    // null, unsuccessful or replaced by an exception.
                    callback.onFailLoaded(0, "post 失败");
                }

            }
        } catch (InternalException e) {
            LogUtils.d("Exception", e);
            if(callback != null) {
                callback.onFailLoaded(0, "post 失败");
            }
        } catch (ApiException e) {
            LogUtils.d("Exception", e);
            if(callback != null) {
                callback.onFailLoaded(0, "post 失败");
            }
        } catch (HttpException e) {
            LogUtils.d("Exception", e);
            if(callback != null) {
                callback.onFailLoaded(0, "post 失败");
            }
        } catch (Exception e) {
            LogUtils.d("Exception", e);
            if(callback != null) {
                callback.onFailLoaded(0, "post 失败");
            }
        }
    }

    public void loadChexianPostResultData() {
        chexianParams.clear();
        // The "type" value is "2" when the parent app is WZCX and "1" otherwise.
        if(Constant.instance().PARENT_APP == ParentApp.WZCX) {
            chexianParams.add(new NameValuePair("type", "2"));
        } else {
            chexianParams.add(new NameValuePair("type", "1"));
        }

        // These values come from the stored fields, not from paramJson or urlParamMap, so they are
        // sent in either mode.
        chexianParams.add(new NameValuePair("gender", gender));
        chexianParams.add(new NameValuePair("name", username));
        chexianParams.add(new NameValuePair("mobile", telephone));
        chexianParams.add(new NameValuePair("birthday", birthday));

        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                BitautoHttpPostOtherApi bitautoHttpPostOtherApi = new BitautoHttpPostOtherApi();
                bitautoHttpPostOtherApi.setServer(chexianServer);
                bitautoHttpPostOtherApi.setSignKey("YOUR_SIGN_KEY");

                try {
                    ApiResponse postResponse = bitautoHttpPostOtherApi.post("/api/open/zengxian/create.htm", chexianParams);
                    if(postResponse != null && postResponse.isSuccess()) {
                        if(postResponse != null && postResponse.isSuccess()) {
                            // The prefs are built from the current activity, so a success is
                            // recorded only while an activity exists and is not finishing;
                            // otherwise the flag stays unset.
                            if(AppConfig.getCurrentActivity() != null && !AppConfig.getCurrentActivity().isFinishing()) {
                                UserInfoPrefs userInfoPrefs = new UserInfoPrefs(AppConfig.getCurrentActivity());
                                userInfoPrefs.edit().isGettedFreeAssurance().put(true).apply();
                            }
                        }
                    } else {
                        // Failures here are only logged and no caller is notified, the same as for
                        // the exceptions below.
                        LogUtils.i("BitautoDnaHttpController", "提交保险失败");

                    }
                } catch (InternalException e) {
                    LogUtils.d("Exception", e);
                } catch (ApiException e) {
                    LogUtils.d("Exception", e);
                } catch (HttpException e) {
                    LogUtils.d("Exception", e);
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                }
            }
        });

    }


}
