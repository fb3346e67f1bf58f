/*
 * Holds the string keys that components of this feature share for intent actions and extras; a
 * sender and its receiver only match when both use exactly the same constant, so a value must
 * never change on one side only.
 */
package app.constant;

public class CalmetecActions {
    public static final String EXTRA_CAR_NO = "key_extra_data_car_no";
    /**
     * Broadcast by WeizhangInfoPresenter.onCarSelected after the edited car has been saved to both
     * stores.
     */
    public static final String ACTION_UPDATE_CAR = "cn.callalin.calmetec.ACTION_UPDATE_CAR";
    public static final String ACTION_ADD_CAR = "cn.callalin.calmetec.ACTION_ADD_CAR";
    public static final String ACTION_CALMETEC_QUERY_SUCCESS = "cn.callalin.calmetec.ACTION_CALMETEC_QUERY_SUCCESS";
    public static final String ACTION_REGISTER_122 = "cn.callalin.calmetec.ACTION_REGISTER_122";
    public static final String ACTION_SLIDING_CODE_SUCCESS = "cn.callalin.calmetec.ACTION_SLIDING_CODE_SUCCESS";
    public static final String ACTION_SLIDING_CODE_FAILURE = "cn.callalin.calmetec.ACTION_SLIDING_CODE_FAILURE";
    public static final String ACTION_LOGIN_122 = "cn.callalin.calmetec.ACTION_LOGIN_122";
    public static final String ACTION_RESET_PASSWORD = "cn.callalin.calmetec.ACTION_RESET_PASSWORD";
    /**
     * This action uses a different prefix from the other calmetec actions; receivers must match it
     * exactly.
     */
    public static final String ACTION_CAPTCHA_DIALOG_SHOW = "cn.callalin.android.weizhang.ACTION_CAPTCHA_DIALOG_SHOW";
    /**
     * This and the next action add an addcar segment after the common prefix, so they differ from
     * same-named strings without it.
     */
    public static final String ACTION_CITY_PREFIX = "cn.callalin.calmetec.addcar.ACTION_CITY_PREFIX";
    public static final String ACTION_REDIRECT_LOGIN_122 = "cn.callalin.calmetec.addcar.ACTION_REDIRECT_LOGIN_122";
    /**
     * Unlike most actions here, this one and the count and info update actions below are bare
     * strings with no package-style prefix.
     */
    public static final String ACTION_SWITCH_CAR_INSURANCE_PAGE = "action_switch_car_insurance_page";
    public static final String ACTION_DELETE_CAR = "cn.callalin.calmetec.action_delete_car";
    public static final String ACTION_UPDATE_CALMETEC_COUNT = "action_update_calmetec_count";
    public static final String ACTION_UPDATE_CALMETEC_INFO = "action_update_calmetec_info";
    /**
     * The coupon and order actions use dotted lower-case names rather than the upper-case ACTION_
     * form.
     */
    public static final String ACTION_ACCEPT_COUPON = "cn.callalin.calmetec.my.coupon.accept";
    public static final String ACTION_ORDER_LIST_NOTE = "cn.callalin.calmetec.order.list.note";
    public static final String ACTION_ORDER_INFO_COMPLETE = "cn.callalin.calmetec.order.info.complete";
    public static final String ACTION_ACCEPT_COUPON_SUCCESS = "cn.callalin.calmetec.my.coupon.accept.success";

    /**
     * Extra key carried with a calmetec count update.
     */
    public static final String EXTRA_CALMETEC_COUNT = "key_extra_data_calmetec_count";
    public static final String ACTION_UPDATE_WZ_COUNT_SUCCESS = "cn.callalin.calmetec.ACTION_UPDATE_WZ_COUNT_SUCCESS";
}
