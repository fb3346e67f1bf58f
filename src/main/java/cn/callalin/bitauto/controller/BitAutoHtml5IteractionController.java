/*
 * Turns actions raised by H5 pages into native behavior. theKeyIsBelongBitauto tells a caller
 * whether a key is one of the registered H5 action names. onHandleOpenNative picks a branch by key
 * and does one of three things: it sends the car-library broadcast, starts the price-query or
 * serial screen, or stores questionnaire answers. Screen work goes through
 * AppConfig.getCurrentActivity(), so the outcome depends on which activity is current at call
 * time. getEntityFromJson turns page JSON into a SerialEntity for those screens.
 * getUserInfoStepByStep and getUserInfoToSharef write answers into UserInfoPrefs, one page at a
 * time or all at once.
 */
package cn.callalin.bitauto.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.GetRealPriceSerial2Activity;
import cn.callalin.bitauto.buycarguide.GuideReportFragment;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.jupiter.event.CommitUserInfoEvent;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 允许H5处理的业务逻辑，可以在H5与Native的接口中完成H5的元素点的传递，跳转为Native
 */
public class BitAutoHtml5IteractionController {

    /**
     * Registered H5 action keys, filled once by the static block with eight names. The two push
     * keys that onHandleOpenNative also handles are not in it, so theKeyIsBelongBitauto returns
     * false for them.
     */
    private static Set<String> operationSet = new HashSet<>(16);
    /**
     * Preference store for questionnaire answers, built from the constructor's context; both save
     * methods write through it.
     */
    UserInfoPrefs userInfoPrefs;
    static {
        operationSet.add("bitAutoViewAllSerials");
        operationSet.add("bitAutoViewAllSerialsFromLastPg");
        operationSet.add("bitAutoViewAllSerialsFromSerialPg");
        operationSet.add("bitAutoOpenSerialPriceQuery");
        operationSet.add("bitAutoSendUsrProfile");
        operationSet.add("bitAutoOpenSerial");
        operationSet.add("bitAutoSendUsrProfileFromDnaBtn");
        operationSet.add("bitAutoSendUsrProfileFromCheckBtn");

    }


    public BitAutoHtml5IteractionController(Context context){
        this.userInfoPrefs = new UserInfoPrefs(context);
    }
    /**
     * 是否是易车的操作的对象
     * @param key
     * @return true 为易车的操作，false,不是本业务的操作
     */
    public static boolean theKeyIsBelongBitauto(String key){
        // A null or empty key returns false before the lookup. Matching is exact and
        // case-sensitive: "bitAutoOpenSerial" matches, "bitautoopenserial" does not.
        return !TextUtils.isEmpty(key) && operationSet != null && operationSet.contains(key);
    }


    /**
     * 处理H5页面发起的原生操作
     */
    public void onHandleOpenNative(String key,JSONObject jsonObject,JSONObject dataObject){
        // Branches are chosen by exact string comparison on key; a key that matches no branch does
        // nothing.
        LogUtils.d("key=>", "the key is=>" + key);
        LogUtils.d("jasonObject=>", "the jsonObject is=>" + jsonObject);
        if(AppConfig.getCurrentActivity() != null && AppConfig.getCurrentActivity() instanceof  HTML5WebView){

        }
        // Every branch runs inside this try. A JSON error, a missing field or a null current
        // activity stops the call at that point, and the catch does nothing more. Steps already
        // taken, such as a sent broadcast or an incremented counter, stay done.
        try {
            if("bitAutoViewAllSerials".equals(key)){
                //跳转到车款库
                if(AppConfig.getCurrentActivity() != null){
                    // With a null payload, jsonObject.toString() throws NullPointerException here,
                    // so the broadcast is not sent.
                    LogUtils.d("data=>",jsonObject.toString());
                    Intent intent = new Intent(Constant.instance().ACTION_TO_CAR_LIBRARY);
                    AppConfig.getCurrentActivity().sendBroadcast(intent);
                    // The current activity is closed only when it is the H5 web view, so a native
                    // screen that happens to be current stays open.
                    if(AppConfig.getCurrentActivity() instanceof HTML5WebView){
                        AppConfig.getCurrentActivity().finish();
                    }
                }
            }else if("bitAutoViewAllSerialsFromLastPg".equals(key)){
                //跳转到车款库
                Intent intent = new Intent(Constant.instance().ACTION_TO_CAR_LIBRARY);
                // Without a current activity this call throws NullPointerException, which the
                // outer catch absorbs, so nothing is sent.
                AppConfig.getCurrentActivity().sendBroadcast(intent);
                if(AppConfig.getCurrentActivity() instanceof HTML5WebView){
                    AppConfig.getCurrentActivity().finish();
                }
            }else if("bitAutoViewAllSerialsFromSerialPg".equals(key)){
                //跳转到车款库
                Intent intent = new Intent(Constant.instance().ACTION_TO_CAR_LIBRARY);
                AppConfig.getCurrentActivity().sendBroadcast(intent);
                if(AppConfig.getCurrentActivity() instanceof HTML5WebView){
                    AppConfig.getCurrentActivity().finish();
                }
            }else if("bitAutoOpenSerialPriceQuery".equals(key)){
                //跳转到问问本地价页
                if(AppConfig.getCurrentActivity() != null) {
                    StatisticsUtil.onEvent(AppConfig.getCurrentActivity(), "指导-点击问问本地价");
                    // Only the keys present in the payload are copied; a null payload gives a null
                    // "serial" extra.
                    SerialEntity serialEntity = getEntityFromJson(jsonObject);
                    Intent intent = new Intent(AppConfig.getCurrentActivity(), GetRealPriceSerial2Activity.class);
                    intent.putExtra("serial", serialEntity);
                    intent.putExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
                    intent.putExtra("title", "问问本地价");
                    Bundle bundle =new Bundle();
                    // The BuyCarDNA entrance, the order type and the title tag this request as
                    // coming from the guide. The push branch below builds the same intent with
                    // OrderEntrance.Push and a different title.
                    bundle.putSerializable("orderEntrance", OrderEntrance.BuyCarDNA);
                    intent.putExtras(bundle);
                    AppConfig.getCurrentActivity().startActivity(intent);
                }
            }else if("bitAutoSendUsrProfile".equals(key)){
                //保存用户信息
                if(AppConfig.getCurrentActivity() != null){
                    // Same save as the DnaBtn key, except that this branch first requires a
                    // current activity.
                    getUserInfoToSharef(jsonObject);
                }
            }else if("bitAutoOpenSerial".equals(key)){
                //打开车系页
                if(AppConfig.getCurrentActivity() != null) {
                    // Before opening, records the guide (ZD) as the second entrance and counts
                    // entries in shared Constant state. The push branch sets TS and also clears
                    // OPERATE_ENTRANCE.
                    Constant.instance().SECOND_ENTRANCE  = SecondEntrance.ZD;
                    Constant.instance().SECOND_ENTRANCE_TIMES++;
                    SerialEntity csObj = getEntityFromJson(jsonObject);
                    // Only the serial id is passed on. A null payload makes csObj null, so
                    // getCsID() throws and the outer catch ends the call.
                    AppConfig.getCurrentActivity().startActivity(SerialActivity.newIntent(AppConfig.getCurrentActivity(), csObj.getCsID(), false));
                }
            }else if("bitAutoSendUsrProfileFromDnaBtn".equals(key)){
                //保存完整用户信息
                getUserInfoToSharef(jsonObject);
            }else if("bitAutoSendUsrProfileFromCheckBtn".equals(key)){
                //逐步保存用户信息
                getUserInfoStepByStep(jsonObject);
            }else if("bitAutoOpenSerialForPush".equals(key)){
                //推送打开车系页
                if(AppConfig.getCurrentActivity() != null) {
                    Constant.instance().SECOND_ENTRANCE  = SecondEntrance.TS;
                    Constant.instance().SECOND_ENTRANCE_TIMES++;
                    Constant.instance().OPERATE_ENTRANCE = null;
                    // Push payloads pass only the serial id rather than a full SerialEntity; a
                    // missing "serialId" throws JSONException and nothing opens.
                    AppConfig.getCurrentActivity().startActivity(SerialActivity.newIntent(AppConfig.getCurrentActivity(), jsonObject.getInt("serialId"), false));
                }
            }else if("bitAutoOpenSerialPriceQueryForPush".equals(key)){
                if(AppConfig.getCurrentActivity() != null) {
                    //跳转到询底价页
                    StatisticsUtil.onEvent(AppConfig.getCurrentActivity(), "推送-点击询底价");
                    SerialEntity serialEntity = getEntityFromJson(jsonObject);
                    Intent intent = new Intent(AppConfig.getCurrentActivity(), GetRealPriceSerial2Activity.class);
                    intent.putExtra("serial", serialEntity);
                    intent.putExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
                    intent.putExtra("title", "询底价");
                    Bundle bundle =new Bundle();
                    bundle.putSerializable("orderEntrance", OrderEntrance.Push);
                    intent.putExtras(bundle);
                    AppConfig.getCurrentActivity().startActivity(intent);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Builds a SerialEntity from the H5 payload, setting a field only when its key is present. It
     * returns null only for a null payload. A value of the wrong type, such as "id":"abc", throws
     * at that key; the error is logged and the entity comes back with only the fields set before
     * it. So the order of these checks decides which fields survive.
     */
    private SerialEntity getEntityFromJson(JSONObject jsonObject){
        if(jsonObject == null){
            return null;
        }
        SerialEntity serialEntity = new SerialEntity();
        try {
            if(jsonObject.has("showName")){
                serialEntity.setCsShowName(jsonObject.getString("showName"));
            }
            if(jsonObject.has("id")){
                serialEntity.setCsID(jsonObject.getInt("id"));
            }
            if(jsonObject.has("picUrl")){
                serialEntity.setCsPic(jsonObject.getString("picUrl"));
            }
            if(jsonObject.has("level")){
                serialEntity.setLevel(jsonObject.getString("level"));
            }
            if(jsonObject.has("imageCount")){
                serialEntity.setImageCount(jsonObject.getInt("imageCount"));
            }
            if(jsonObject.has("displacement")){
                serialEntity.setDisplacement(jsonObject.getString("displacement"));
            }
            if(jsonObject.has("country")){
                serialEntity.setCountry(jsonObject.getString("country"));
            }
        }catch (JSONException e){
            LogUtils.d("Exception",e);
        }
        return serialEntity;
    }

    /**
     * Saves the answer from one questionnaire page, chosen by "pg", after first storing pg as the
     * latest page reached. For example, {"pg":3,"gender":1} writes "3" to the page key, then "1"
     * to both gender keys.
     */
    private void getUserInfoStepByStep(JSONObject jsonObject){
        if(jsonObject != null){
            try {
                // A missing or non-numeric "pg" throws here, so nothing at all is written.
                int pg = jsonObject.getInt("pg");
                userInfoPrefs.edit().bitAutoHtmlPg().put(pg+"").apply();
                // Each answer is written to a value key and to its Text counterpart with the same
                // string.
                if(pg == 3){
                    int gender = jsonObject.getInt("gender");
                    userInfoPrefs.edit().bitAutoGenderText().put(gender+"").apply();
                    userInfoPrefs.edit().bitAutoGender().put(gender+"").apply();
                }else if(pg == 4){
                    int buyPlanMonth = jsonObject.getInt("buyPlanMonth");
                    userInfoPrefs.edit().bitAutoPlanMonth().put(String.valueOf(buyPlanMonth)).apply();
                    userInfoPrefs.edit().bitAutoPlanMonthText().put(String.valueOf(buyPlanMonth)).apply();
                }else if(pg == 5){
                    // An empty "min" or "max" falls back to 0, so {"min":"","max":"20"} stores
                    // "0-20". A non-numeric string throws NumberFormatException, which is caught
                    // below; by then pg has already been saved.
                    String minStr = jsonObject.getString("min");
                    int min = 0;
                    if(!TextUtils.isEmpty(minStr)){
                        min = Integer.parseInt(minStr);
                    }
                    String maxStr = jsonObject.getString("max");
                    int max = 0;
                    if(!TextUtils.isEmpty(maxStr)){
                        max = Integer.parseInt(maxStr);
                    }
                    int priceLabelId = jsonObject.getInt("priceLabelId");
                    String priceRange = min + "-" + max;
                    userInfoPrefs.edit().bitAutoPriceRange().put(priceRange).apply();
                    userInfoPrefs.edit().bitAutoPriceRangeText().put(priceRange).apply();
                    userInfoPrefs.edit().bitAutoPriceLabelId().put(String.valueOf(priceLabelId)).apply();
                    if(AppConfig.getCurrentActivity() != null){
                        // Only the price page announces its change by broadcast; the other pages
                        // save without notice.
                        AppConfig.getCurrentActivity().sendBroadcast(new Intent(Constant.instance().ACTION_USER_INFO_PRICE_CHANGED));
                    }
                }else if(pg == 6){
                    String profession = jsonObject.getString("profession");
                    userInfoPrefs.edit().bitAutoJob().put(profession).apply();
                    userInfoPrefs.edit().bitAutoJobText().put(profession).apply();
                }else if(pg == 7){
                    String howmany = jsonObject.getString("howmany");
                }else if(pg == 8){
                    int era = jsonObject.getInt("era");
                    userInfoPrefs.edit().bitAutoEra().put(String.valueOf(era)).apply();
                    userInfoPrefs.edit().bitAutoEraText().put(String.valueOf(era)).apply();
                    // Page 8 also stores a price label id, replacing any value page 5 wrote.
                    int priceLabelId = jsonObject.getInt("priceLabelId");
                    userInfoPrefs.edit().bitAutoPriceLabelId().put(String.valueOf(priceLabelId)).apply();
                }
            }catch (Exception e){
                LogUtils.d("Exception",e);
            }
        }
    }

    /**
     * Saves the whole questionnaire at once. min, max, priceLabelId, profession, buyPlanMonth,
     * era, gender and pg must all be present: a missing one throws before the first write, and
     * nothing is stored. username and telephone are optional.
     */
    private void getUserInfoToSharef(JSONObject jsonObject){
        if(jsonObject != null){
            try {
                int min = jsonObject.getInt("min");
                int max = jsonObject.getInt("max");
                int priceLabelId = jsonObject.getInt("priceLabelId");
                String profession = jsonObject.getString("profession");
                int buyPlanMonth = jsonObject.getInt("buyPlanMonth");
                int era = jsonObject.getInt("era");
                int gender = jsonObject.getInt("gender");
                int pg = jsonObject.getInt("pg");
                String userName = null;
                if(jsonObject.has("username")){
                    userName = jsonObject.getString("username");
                }
                String mobile = null;
                if(jsonObject.has("telephone")){
                    mobile = jsonObject.getString("telephone");
                }
                // Page 8 is stored as 9, and other pg values are kept as is. The step-by-step
                // method does not remap.
                int finalPg = pg;
                if(pg == 8){
                    finalPg =9;
                }
                // With no current activity, the parsed data is dropped and nothing is written.
                if(AppConfig.getCurrentActivity() != null) {
                    userInfoPrefs.edit().bitAutoGenderText().put(gender+"").apply();
                    userInfoPrefs.edit().bitAutoGender().put(gender+"").apply();
                    userInfoPrefs.edit().bitAutoPlanMonth().put(String.valueOf(buyPlanMonth)).apply();
                    userInfoPrefs.edit().bitAutoPlanMonthText().put(String.valueOf(buyPlanMonth)).apply();
                    String priceRange = min + "-" + max;
                    userInfoPrefs.edit().bitAutoPriceRange().put(priceRange).apply();
                    userInfoPrefs.edit().bitAutoPriceRangeText().put(priceRange).apply();
                    userInfoPrefs.edit().bitAutoJob().put(profession).apply();
                    userInfoPrefs.edit().bitAutoJobText().put(profession).apply();
                    userInfoPrefs.edit().bitAutoEra().put(String.valueOf(era)).apply();
                    userInfoPrefs.edit().bitAutoEraText().put(String.valueOf(era)).apply();
                    userInfoPrefs.edit().bitAutoPriceLabelId().put(String.valueOf(priceLabelId)).apply();
                    userInfoPrefs.edit().bitAutoHtmlPg().put(finalPg+"").apply();
                    // An empty name or phone leaves any earlier stored value in place.
                    if(!TextUtils.isEmpty(userName)){
                        userInfoPrefs.edit().bitAutoUserName().put(userName).apply();
                    }
                    if(!TextUtils.isEmpty(mobile)){
                        userInfoPrefs.edit().bitAutoMobile().put(mobile).apply();
                    }
                    // This check reads the preferences just written, so it must come after the
                    // writes. When noSubmitPersonInfo returns false, a CommitUserInfoEvent goes
                    // through the Jupiter manager and the first-user-info-finished broadcast is
                    // sent.
                    if (!GuideReportFragment.noSubmitPersonInfo(userInfoPrefs)) {
                        BitautoInitializer.getJupiterManager().dispatch(new CommitUserInfoEvent(true));
                        Intent intent = new Intent(Constant.instance().ACTION_FIRST_USER_INFO_FINISH);
                        if(AppConfig.getCurrentActivity() != null) {
                            AppConfig.getCurrentActivity().sendBroadcast(intent);
                        }
                    }
                }
            }catch (JSONException e){
                LogUtils.d("Exception",e);
            }
        }
    }

}
