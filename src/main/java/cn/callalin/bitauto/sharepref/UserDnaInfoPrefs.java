/*
 * Stores the user's profile answers, contact fields and a list of serial ids in the
 * "bit_auto_user_dna" store, persisted through AbstractSharePref's name-based reflection. from()
 * caches one instance and reloads it after save(). addCallalinSerial and removeCallalinSerial edit
 * the JSON text in callalinSerials in memory only, so their changes reach storage when save()
 * runs. The three InfoFill checks test five profile fields (gender, price range, plan use, job,
 * era) for emptiness on the cached instance, and getUserInfoMd5 passes a dash-joined summary of
 * seven fields to Md5FileNameGenerator.
 */
package cn.callalin.bitauto.sharepref;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.utils.Md5FileNameGenerator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class UserDnaInfoPrefs extends AbstractSharePref {

    /**
     * Store name shared by fromSharePrefs and getShareName.
     */
    private static final String SHARE_NAME = "bit_auto_user_dna";
    /**
     * Cached instance returned by from(); also the object the InfoFill methods read.
     */
    private static UserDnaInfoPrefs userDnaInfoPrefs;
    /**
     * Replaced on load by the stored value, or false when the key is absent.
     */
    private boolean buyGuide = false;
    /**
     * Each String field is stored under its capitalised name, e.g. planMonth under "PlanMonth",
     * and loads as "" when absent.
     */
    private String planMonth;
    private String planMonthText;
    private String planUse;
    private String planUseText;
    private String job;
    private String jobText;
    private String era;
    private String eraText;
    private String gender;
    private String genderText;
    private String userName;
    private String mobile;
    private String priceRange;
    private String priceRangeText;
    private String birthday;
    private String priceLabelId;
    /**
     * JSON array text of objects shaped like {"serialId": id}; addCallalinSerial and
     * removeCallalinSerial read and write this field.
     */
    private String callalinSerials;

    /**
     * Reloads when no instance exists or the cached one has been saved; returns null if
     * construction fails.
     */
    public static UserDnaInfoPrefs from() {
        if (userDnaInfoPrefs == null || userDnaInfoPrefs.saved) {
            userDnaInfoPrefs = fromSharePrefs(UserDnaInfoPrefs.class, SHARE_NAME);
        }
        return userDnaInfoPrefs;
    }

    public boolean getBuyGuide() {
        return buyGuide;
    }

    public UserDnaInfoPrefs setBuyGuide(boolean buyGuide) {
        this.buyGuide = buyGuide;
        return this;
    }

    public String getPlanMonth() {
        return planMonth;
    }

    public UserDnaInfoPrefs setPlanMonth(String planMonth) {
        this.planMonth = planMonth;
        return this;
    }

    public String getPlanMonthText() {
        return planMonthText;
    }

    public UserDnaInfoPrefs setPlanMonthText(String planMonthText) {
        this.planMonthText = planMonthText;
        return this;
    }

    public String getPlanUse() {
        return planUse;
    }

    public UserDnaInfoPrefs setPlanUse(String planUse) {
        this.planUse = planUse;
        return this;
    }

    public String getPlanUseText() {
        return planUseText;
    }

    public UserDnaInfoPrefs setPlanUseText(String planUseText) {
        this.planUseText = planUseText;
        return this;
    }

    public String getJob() {
        return job;
    }

    public UserDnaInfoPrefs setJob(String job) {
        this.job = job;
        return this;
    }

    public String getJobText() {
        return jobText;
    }

    public UserDnaInfoPrefs setJobText(String jobText) {
        this.jobText = jobText;
        return this;
    }

    public String getEra() {
        return era;
    }

    public UserDnaInfoPrefs setEra(String era) {
        this.era = era;
        return this;
    }

    public String getEraText() {
        return eraText;
    }

    public UserDnaInfoPrefs setEraText(String eraText) {
        this.eraText = eraText;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public UserDnaInfoPrefs setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getGenderText() {
        return genderText;
    }

    public UserDnaInfoPrefs setGenderText(String genderText) {
        this.genderText = genderText;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public UserDnaInfoPrefs setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public UserDnaInfoPrefs setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public UserDnaInfoPrefs setPriceRange(String priceRange) {
        this.priceRange = priceRange;
        return this;
    }

    public String getPriceRangeText() {
        return priceRangeText;
    }

    public UserDnaInfoPrefs setPriceRangeText(String priceRangeText) {
        this.priceRangeText = priceRangeText;
        return this;
    }

    public String getBirthday() {
        return birthday;
    }

    public UserDnaInfoPrefs setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public String getPriceLabelId() {
        return priceLabelId;
    }

    public UserDnaInfoPrefs setPriceLabelId(String priceLabelId) {
        this.priceLabelId = priceLabelId;
        return this;
    }

    public String getCallalinSerials() {
        return callalinSerials;
    }

    public UserDnaInfoPrefs setCallalinSerials(String callalinSerials) {
        this.callalinSerials = callalinSerials;
        return this;
    }

    /**
     * Appends without checking for an existing entry; e.g. with callalinSerials null,
     * addCallalinSerial("12") leaves [{"serialId":"12"}], and a second identical call gives two
     * entries.
     */
    public UserDnaInfoPrefs addCallalinSerial(String serialId) {
        JSONArray jsonArray = new JSONArray();
        // An empty or null string starts a new array instead of being parsed.
        if (StringUtils.isNotEmpty(callalinSerials)) {
            jsonArray = JSON.parseArray(callalinSerials);
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("serialId", serialId);
        jsonArray.add(jsonObject);
        // Only the in-memory string changes; save() must run to persist it.
        callalinSerials = jsonArray.toJSONString();
        return this;
    }

    /**
     * Removes only the first entry whose serialId equals the argument, e.g.
     * [{"serialId":"1"},{"serialId":"2"},{"serialId":"1"}] minus "1" leaves
     * [{"serialId":"2"},{"serialId":"1"}]; with no match the array is written back unchanged.
     */
    public UserDnaInfoPrefs removeCallalinSerial(String serialId){
        JSONArray jsonArray = new JSONArray();
        if (StringUtils.isNotEmpty(callalinSerials)) {
            jsonArray = JSON.parseArray(callalinSerials);
        }
        int length = jsonArray.size();
        for (int i=0;i<length;i++){
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String recentSerialId = jsonObject.getString("serialId");
            if (recentSerialId.equals(serialId)){
                jsonArray.remove(i);
                // Stopping right after remove avoids reading past the shortened array, since
                // length was fixed before the loop.
                break;
            }
        }
        // An empty or null input is written back as "[]".
        callalinSerials = jsonArray.toJSONString();
        return this;
    }

    /**
     * True only when all five fields are non-empty; reads the static cached instance rather than
     * this, so from() must have run first.
     */
    public boolean allInfoFill() {
        return StringUtils.isNotEmpty(userDnaInfoPrefs.getGender()) &&
                StringUtils.isNotEmpty(userDnaInfoPrefs.getPriceRange()) &&
                StringUtils.isNotEmpty(userDnaInfoPrefs.getPlanUse()) &&
                StringUtils.isNotEmpty(userDnaInfoPrefs.getJob()) &&
                StringUtils.isNotEmpty(userDnaInfoPrefs.getEra());
    }

    /**
     * True when at least one of the five fields is empty, which includes the case where all are
     * empty; e.g. gender and job set, the rest empty: allInfoFill false, someInfoFill true,
     * noneInfoFill false.
     */
    public boolean someInfoFill() {
        return StringUtils.isEmpty(userDnaInfoPrefs.getGender()) ||
                StringUtils.isEmpty(userDnaInfoPrefs.getPriceRange()) ||
                StringUtils.isEmpty(userDnaInfoPrefs.getPlanUse()) ||
                StringUtils.isEmpty(userDnaInfoPrefs.getJob()) ||
                StringUtils.isEmpty(userDnaInfoPrefs.getEra());
    }

    /**
     * True only when all five fields are empty.
     */
    public boolean noneInfoFill() {
        return StringUtils.isEmpty(userDnaInfoPrefs.getGender()) &&
                StringUtils.isEmpty(userDnaInfoPrefs.getPriceRange()) &&
                StringUtils.isEmpty(userDnaInfoPrefs.getPlanUse()) &&
                StringUtils.isEmpty(userDnaInfoPrefs.getJob()) &&
                StringUtils.isEmpty(userDnaInfoPrefs.getEra());
    }


    /**
     * fromSharePrefs never loads this value, as there is no matching setter, but save() matches
     * its get prefix and writes the result under key "UserInfoMd5".
     */
    private String getUserInfoMd5() {
        String userName = this.getUserName();
        String mobile = this.getMobile();
        String priceRangeId = this.getPriceRange();
        String plan_month = this.getPlanMonth();
        String job = this.getJob();
        String era = this.getEra();
        String gender = this.getGender();
        StringBuilder strKey = new StringBuilder();
        // Null fields append as "null", so an unset mobile yields a "null" segment rather than an
        // empty one.
        strKey.append(userName).append("-").append(mobile).append("-").append(priceRangeId)
                .append("-").append(plan_month).append("-").append(job)
                .append("-").append(era).append("-").append(gender);
        Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        return md5FileNameGenerator.generate(strKey.toString());
    }


    /**
     * Keeps save() writing to the same store that from() loads.
     */
    @Override
    protected String getShareName() {
        return SHARE_NAME;
    }
}
