/*
 * Holds assorted app flags, counters and time strings in the "bit_auto_other" store, persisted by
 * AbstractSharePref's reflection: each field is kept under the key formed from its getter/setter
 * name. from() returns a cached instance, reloading it from storage when none exists yet or after
 * save() has run. Callers chain the fluent setters, which return this, and then call save() to
 * write every field at once.
 */
package cn.callalin.bitauto.sharepref;

public class OtherPrefs extends AbstractSharePref {

    /**
     * Store name passed to fromSharePrefs and returned by getShareName, so reads and writes hit
     * the same store.
     */
    private static final String SHARE_NAME = "bit_auto_other";
    /**
     * Shared cache returned by from(); replaced with a freshly loaded object once its saved flag
     * is true.
     */
    private static OtherPrefs otherPrefs;
    private String recommendTime; // 车款推荐时间
    private String recommendBrands; // 车款推荐的品牌信息
    private String recommendSerials; // 车款推荐的车系信息
    private boolean isWarehousePush; // 是否是仓库推送过来的
    /**
     * These initializers only matter until fromSharePrefs runs, which overwrites every such field
     * with the stored value or with false.
     */
    private boolean getPriceAlertQuestionSuccess = false;
    private boolean testDriveAlertQuestionSuccess = false;
    private boolean isGotFreeAssurance; // 是否已经领取了免费保障
    private boolean isOpenBargainGuide; // 是否打开砍价引导页
    private String lastLaunchTime; // 上次打开程序的时间
    private boolean chooseCarHelperGuideShown = false; // 选车助手引导页是否显示
    private int entranceTimes; // 应用主入口点击的次数

    /**
     * Returns null if fromSharePrefs cannot instantiate the class.
     */
    public static OtherPrefs from() {
        if (otherPrefs == null || otherPrefs.saved) {
            otherPrefs = fromSharePrefs(OtherPrefs.class, SHARE_NAME);
        }
        return otherPrefs;
    }

    public String getRecommendTime() {
        return recommendTime;
    }

    public OtherPrefs setRecommendTime(String recommendTime) {
        this.recommendTime = recommendTime;
        return this;
    }

    public String getRecommendBrands() {
        return recommendBrands;
    }

    public OtherPrefs setRecommendBrands(String recommendBrands) {
        this.recommendBrands = recommendBrands;
        return this;
    }

    public String getRecommendSerials() {
        return recommendSerials;
    }

    public OtherPrefs setRecommendSerials(String recommendSerials) {
        this.recommendSerials = recommendSerials;
        return this;
    }

    /**
     * Boolean getters use a get prefix so the key "WarehousePush" matches the one from
     * setWarehousePush; renaming only one side would read and write different keys.
     */
    public boolean getWarehousePush() {
        return isWarehousePush;
    }

    public OtherPrefs setWarehousePush(boolean isWarehousePush) {
        this.isWarehousePush = isWarehousePush;
        return this;
    }

    /**
     * The doubled prefix is needed: stripping "get" leaves key "GetPriceAlertQuestionSuccess", the
     * same key the setter derives.
     */
    public boolean getGetPriceAlertQuestionSuccess() {
        return getPriceAlertQuestionSuccess;
    }

    public OtherPrefs setGetPriceAlertQuestionSuccess(boolean getPriceAlertQuestionSuccess) {
        this.getPriceAlertQuestionSuccess = getPriceAlertQuestionSuccess;
        return this;
    }

    public boolean getTestDriveAlertQuestionSuccess() {
        return testDriveAlertQuestionSuccess;
    }

    public OtherPrefs setTestDriveAlertQuestionSuccess(boolean testDriveAlertQuestionSuccess) {
        this.testDriveAlertQuestionSuccess = testDriveAlertQuestionSuccess;
        return this;
    }

    public boolean getGotFreeAssurance() {
        return isGotFreeAssurance;
    }

    public OtherPrefs setGotFreeAssurance(boolean isGotFreeAssurance) {
        this.isGotFreeAssurance = isGotFreeAssurance;
        return this;
    }

    public boolean getOpenBargainGuide() {
        return isOpenBargainGuide;
    }

    public OtherPrefs setOpenBargainGuide(boolean isOpenBargainGuide) {
        this.isOpenBargainGuide = isOpenBargainGuide;
        return this;
    }

    public String getLastLaunchTime() {
        return lastLaunchTime;
    }

    public OtherPrefs setLastLaunchTime(String lastLaunchTime) {
        this.lastLaunchTime = lastLaunchTime;
        return this;
    }

    public boolean getChooseCarHelperGuideShown() {
        return chooseCarHelperGuideShown;
    }

    public OtherPrefs setChooseCarHelperGuideShown(boolean chooseCarHelperGuideShown) {
        this.chooseCarHelperGuideShown = chooseCarHelperGuideShown;
        return this;
    }

    public int getEntranceTimes() {
        return entranceTimes;
    }

    /**
     * Stored as an int; an absent key loads as 0.
     */
    public OtherPrefs setEntranceTimes(int entranceTimes) {
        this.entranceTimes = entranceTimes;
        return this;
    }

    /**
     * save() also matches this method by its get prefix, so the store name itself is written under
     * key "ShareName".
     */
    @Override
    protected String getShareName() {
        return SHARE_NAME;
    }
}
