/*
 * Holds one process-wide object of mutable settings: device details, API server addresses and
 * keys, cache paths, screen sizes, feature flags with their remote config key names, link
 * addresses, action names and entrance state. Other code reads and writes the public fields
 * directly through instance(). saveInstanceState copies most fields into a Bundle under keys
 * spelled like the field names, and restoreInstanceState, which onCreate calls, copies them back
 * onto the same object, so values set at run time can be put back after the process is recreated.
 * Static constants sit beside them and take no part in save or restore.
 */
package cn.callalin.bitauto;

import android.os.Bundle;

import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.bitauto.model.FirstEntrance;
import cn.callalin.bitauto.model.ParentApp;
import cn.callalin.bitauto.model.SecondEntrance;

import java.util.ArrayList;
import java.util.List;

public class Constant implements Saveable {

    private static Constant instance;
    /**
     * The private constructor leaves instance() as the only way to get an object, so the static
     * instance and this are the same object in the methods below.
     */
    private Constant(){
    }

    public static final String TAG = "bitauto";

    /**
     * The first null check skips the lock once the object exists; the second, inside the lock,
     * stops two threads that both saw null from each building a separate object.
     */
    public static Constant instance(){
        if (instance == null){
            synchronized (Constant.class) {
                if (instance == null) {
                    instance = new Constant();
                }
            }
        }
        return instance;
    }

    /**
     * Empty-string and zero defaults hold only until other code fills them in or a restore
     * overwrites them.
     */
    public String DEVICE_NAME = "";
    public String HARDWARE_VERSION = "";
    /**
     * Boxed Integer: saveInstanceState unboxes it with putInt, so it must never be set to null or
     * saving throws a NullPointerException.
     */
    public Integer SDK = 0;
    public String UA = "";
    public String versionName = "";
    public String API_SERVER = "";
    public String API_SERVER_ERSHOUCHE = "";
    public String SIGN_KEY = "YOUR_SIGN_KEY";
    public String SIGN_KEY_ORDER = "YOUR_SIGN_KEY_ORDER";
    public String DES_KEY = "YOUR_DES_KEY";
    public String SIGN_KEY_ERSHOUCHE = "YOUR_SIGN_KEY_ERSHOUCHE";
    public String PATH;
    public String PATH_IMG_CACHE;
    public String PATH_JSON_CACHE;
    public int ACTION_BAR_HEIGHT = 96;
    public int STATUS_BAR_HEIGHT = 50;
    public boolean hasFlymeSmartBar = false;
    public int VERSION_CODE = 0;
    public String INTERFACE_VERSION = "2.0";
    public String BITAUTO_VERSION = "5.0";
    /**
     * Must stay an ArrayList, because saveInstanceState casts it to one; any other List
     * implementation makes that cast throw ClassCastException.
     */
    public List<String> letterIndexData = new ArrayList<String>();
    public int VIEW_PAGER_MARGIN = 0;
    /**
     * Copied from TAG once, when the object is built; later changes to EVENT_ID do not touch TAG.
     */
    public String EVENT_ID = TAG;
    public int IMAGE_LIMIT = 5000;
    /**
     * Each flag here is paired with the config key name that follows it, and both members of every
     * pair go through save and restore.
     */
    public boolean SHOW_400_TEL = false;
    public String SHOW_400_TEL_CONFIG_KEY = "show_yiche_400phone";
    public boolean SHOW_ESC = true;
    public String SHOW_ESC_CONFIG_KEY = "ycbj_show_esc";
    /**
     * Whether the old serial page's used-car button opens one of the serial's cars on the used-car
     * site (else its used-car list); the remote value under SHOW_ESC_URL_CONFIG_KEY decides.
     */
    public boolean SHOW_ESC_URL = false;
    /**
     * Neither this key nor SHOW_ESC_URL is written by saveInstanceState, so after a restore both
     * keep whatever value the live object already has.
     */
    public String SHOW_ESC_URL_CONFIG_KEY = "ycbj_show_esc_url";
    /**
     * The pattern ends with an open query value, so callers append a car id straight onto it; like
     * CITY_ID below, it is not part of save or restore.
     */
    public String ER_SHOU_CHE_CAR_DETAIL_URL_PATTERN = "http://esc.nav.example/car/detail?carId=";
    /**
     * The city the group-buy page opens in when no other is given (the module's id of 北京).
     */
    public String CITY_ID = "201";
    public String ER_SHOU_CHE_URL = "http://ad.click.mobileapp.example/489a249ed6287fb565dbd56fbd435d97";//二手车详情页链接
    public String ER_SHOU_CHE_URL_MOBILE = "http://partner.mobileapp.example/esc/";//二手车链接
    public String ER_SHOU_CHE_URL_MORE_SAME_PRICE = "http://123.click.mobileapp.example/636fd66e3bc583499a24b40e5ea0ac66";//相似车
    public String ER_SHOU_CHE_URL_MORE_SAME_SERIES = "http://123.click.mobileapp.example/383567df4fb15399a31d52e8f10f975d";//同系车
    public String ER_SHOU_CHE_URL_MORE_SAME_BRAND = "http://123.click.mobileapp.example/2d22a41c29d731fb11af49f3c836d218";//同品牌
    /**
     * Starts as null and is never put in the Bundle, so it must be set again by whoever needs it
     * after the process is recreated.
     */
    public CacheConfig cacheConfig;
    public String TEST_URL = "file:///android_asset/dist/index.html";

    /**
     * Action name strings, each prefixed with the package name; unlike the static names further
     * down they are instance fields, so they go through save and restore with the rest.
     */
    public String ACTION_LOCATION_CHANGED = "cn.callalin.bitauto.ACTION_LOCATION_CHANGED";
    public String ACTION_USER_INFO_CHANGED = "cn.callalin.bitauto.ACTION_USER_INFO_CHANGED";
    public String ACTION_USER_INFO_PRICE_CHANGED = "cn.callalin.bitauto.ACTION_USER_INFO_PRICE_CHANGED";
    public String ACTION_FIRST_USER_INFO_FINISH = "cn.callalin.bitauto.ACTION_FIRST_USER_INFO_FINISH";
    public String ACTION_TO_CAR_LIBRARY = "cn.callalin.bitauto.ACTION_TO_CAR_LIBRARY";
    public String ACTION_REMOVE_RECOMMEND_BRAND = "cn.callalin.bitauto.ACTION_REMOVE_RECOMMEND_BRAND";
    public String ACTION_REMOVE_RECOMMEND_SERIAL = "cn.callalin.bitauto.ACTION_REMOVE_RECOMMEND_SERIAL";
    public String PHONE_CALL_GROUP = "YOUR_PHONE_CALL_GROUP_ID";
    public ParentApp PARENT_APP = ParentApp.JKBD;
    public String BANNER_LINK = "http://partner.mobileapp.example/yichejichengtuangou/";
    public String BANNER_IMG = "http://partner.mobileapp.example/yichejichengtuangou/banner.jpg";
    /**
     * Both entrance objects start as null; putSerializable accepts null, and restore casts the
     * stored value back to its own type.
     */
    public FirstEntrance FIRST_ENTRANCE;
    public SecondEntrance SECOND_ENTRANCE;
    /**
     * Counter that starts at zero; it is saved and restored as an int.
     */
    public int SECOND_ENTRANCE_TIMES = 0;
    public String OPERATE_ENTRANCE_ID;
    public String OPERATE_ENTRANCE;
    public int HISTORY_COUNT = 20;
    /**
     * The main page's tab of the brands and their prices (车库).
     */
    public int QUOTE_INDEX = 0;

    /**
     * Compile-time constants: they are set when the class loads and need no save or restore.
     */
    public static final String MCBD_PACKAGE_NAME = "com.solvino.qichebaojia";
    public static final String ACTION_MCBD_ACTIVITY_STARTER = "cn.callalin.android.mcbd.ACTIVITY_STARTER";
    public static final String MCBD_SHOW_MORE_PARAM_SUPPORT_VERSION = "2.3.2";
    public static final String MCBD_SHOW_MORE_PICTURE_SUPPORT_VERSION = "2.4.5";
    public static final String MCBD_SHOW_MORE_COMMENT_SUPPORT_VERSION = "2.4.3";
    public static final String MOON_ID_CAR_PIC = "moon402";
    public static final String MOON_ID__CAR_PIC_COLOR = "moon404";
    public static final String MOON_ID__BUY_CAR_CALC = "moon403";


    public String bitAutoApiServer = "http://partner.bitauto.com/";
    public String bitAutoApiServerHandler = "API/Common/Handler.ashx";
    public String AuthorizeCode = "YOUR_AUTHORIZE_CODE";
    public String InterfaceID = "35";
    /**
     * Built once by joining bitAutoApiServer and "api/order" when the object is created; assigning
     * bitAutoApiServer later does not update it, and restore puts back the saved joined text
     * rather than rebuilding it.
     */
    public String orderService = bitAutoApiServer + "api/order";

    @Override
    public void saveInstanceState(Bundle instanceState) {
        if (instanceState != null) {
            instanceState.putString("DEVICE_NAME", instance.DEVICE_NAME);
            instanceState.putString("HARDWARE_VERSION", instance.HARDWARE_VERSION);
            instanceState.putInt("SDK", instance.SDK);
            instanceState.putString("UA", instance.UA);
            instanceState.putString("versionName", instance.versionName);
            instanceState.putString("API_SERVER", instance.API_SERVER);
            instanceState.putString("API_SERVER_ERSHOUCHE", instance.API_SERVER_ERSHOUCHE);
            instanceState.putString("SIGN_KEY", instance.SIGN_KEY);
            instanceState.putString("SIGN_KEY_ORDER", instance.SIGN_KEY_ORDER);
            instanceState.putString("DES_KEY", instance.DES_KEY);
            instanceState.putString("SIGN_KEY_ERSHOUCHE", instance.SIGN_KEY_ERSHOUCHE);
            instanceState.putString("PATH", instance.PATH);
            instanceState.putString("PATH_IMG_CACHE", instance.PATH_IMG_CACHE);
            instanceState.putString("PATH_JSON_CACHE", instance.PATH_JSON_CACHE);
            instanceState.putInt("ACTION_BAR_HEIGHT", instance.ACTION_BAR_HEIGHT);
            instanceState.putInt("STATUS_BAR_HEIGHT", instance.STATUS_BAR_HEIGHT);
            instanceState.putBoolean("hasFlymeSmartBar", instance.hasFlymeSmartBar);
            instanceState.putInt("VERSION_CODE", instance.VERSION_CODE);
            instanceState.putString("INTERFACE_VERSION", instance.INTERFACE_VERSION);
            instanceState.putString("BITAUTO_VERSION", instance.BITAUTO_VERSION);
            // Throws ClassCastException if letterIndexData was replaced with a List that is not an
            // ArrayList.
            instanceState.putStringArrayList("letterIndexData", (ArrayList<String>) instance.letterIndexData);
            instanceState.putInt("VIEW_PAGER_MARGIN", instance.VIEW_PAGER_MARGIN);
            instanceState.putString("EVENT_ID", instance.EVENT_ID);
            instanceState.putInt("IMAGE_LIMIT", instance.IMAGE_LIMIT);
            instanceState.putBoolean("SHOW_400_TEL", instance.SHOW_400_TEL);
            instanceState.putString("SHOW_400_TEL_CONFIG_KEY", instance.SHOW_400_TEL_CONFIG_KEY);
            instanceState.putBoolean("SHOW_ESC", instance.SHOW_ESC);
            instanceState.putString("SHOW_ESC_CONFIG_KEY", instance.SHOW_ESC_CONFIG_KEY);
            instanceState.putString("ER_SHOU_CHE_URL", instance.ER_SHOU_CHE_URL);
            instanceState.putString("ER_SHOU_CHE_URL_MOBILE", instance.ER_SHOU_CHE_URL_MOBILE);
            instanceState.putString("ER_SHOU_CHE_URL_MORE_SAME_PRICE", instance.ER_SHOU_CHE_URL_MORE_SAME_PRICE);
            instanceState.putString("ER_SHOU_CHE_URL_MORE_SAME_SERIES", instance.ER_SHOU_CHE_URL_MORE_SAME_SERIES);
            instanceState.putString("ER_SHOU_CHE_URL_MORE_SAME_BRAND", instance.ER_SHOU_CHE_URL_MORE_SAME_BRAND);
            instanceState.putString("ACTION_LOCATION_CHANGED", instance.ACTION_LOCATION_CHANGED);
            instanceState.putString("ACTION_USER_INFO_CHANGED", instance.ACTION_USER_INFO_CHANGED);
            instanceState.putString("ACTION_USER_INFO_PRICE_CHANGED", instance.ACTION_USER_INFO_PRICE_CHANGED);
            instanceState.putString("ACTION_FIRST_USER_INFO_FINISH", instance.ACTION_FIRST_USER_INFO_FINISH);
            instanceState.putString("ACTION_TO_CAR_LIBRARY", instance.ACTION_TO_CAR_LIBRARY);
            instanceState.putString("ACTION_REMOVE_RECOMMEND_BRAND", instance.ACTION_REMOVE_RECOMMEND_BRAND);
            instanceState.putString("ACTION_REMOVE_RECOMMEND_SERIAL", instance.ACTION_REMOVE_RECOMMEND_SERIAL);
            instanceState.putString("PHONE_CALL_GROUP", instance.PHONE_CALL_GROUP);
            // Stored as a Serializable, so the matching read in restore needs the cast back to
            // ParentApp.
            instanceState.putSerializable("PARENT_APP", instance.PARENT_APP);
            instanceState.putString("BANNER_LINK", instance.BANNER_LINK);
            instanceState.putString("BANNER_IMG", instance.BANNER_IMG);
            instanceState.putSerializable("FIRST_ENTRANCE", instance.FIRST_ENTRANCE);
            instanceState.putSerializable("SECOND_ENTRANCE", instance.SECOND_ENTRANCE);
            instanceState.putInt("SECOND_ENTRANCE_TIMES", instance.SECOND_ENTRANCE_TIMES);
            instanceState.putString("OPERATE_ENTRANCE_ID", instance.OPERATE_ENTRANCE_ID);
            instanceState.putString("OPERATE_ENTRANCE", instance.OPERATE_ENTRANCE);
            instanceState.putInt("HISTORY_COUNT", instance.HISTORY_COUNT);
            instanceState.putString("bitAutoApiServer",instance.bitAutoApiServer);
            instanceState.putString("bitAutoApiServerHandler",instance.bitAutoApiServerHandler);
            instanceState.putString("AuthorizeCode",instance.AuthorizeCode);
            instanceState.putString("InterfaceID",instance.InterfaceID);
            instanceState.putString("orderService",instance.orderService);
        }
    }

    @Override
    public void restoreInstanceState(Bundle instanceState) {
        if (instanceState != null) {
            instance.DEVICE_NAME = instanceState.getString("DEVICE_NAME");
            instance.HARDWARE_VERSION = instanceState.getString("HARDWARE_VERSION");
            instance.SDK = instanceState.getInt("SDK");
            instance.UA = instanceState.getString("UA");
            instance.versionName = instanceState.getString("versionName");
            instance.API_SERVER = instanceState.getString("API_SERVER");
            instance.API_SERVER_ERSHOUCHE = instanceState.getString("API_SERVER_ERSHOUCHE");
            instance.SIGN_KEY = instanceState.getString("SIGN_KEY");
            instance.SIGN_KEY_ORDER = instanceState.getString("SIGN_KEY_ORDER");
            instance.DES_KEY = instanceState.getString("DES_KEY");
            instance.SIGN_KEY_ERSHOUCHE = instanceState.getString("SIGN_KEY_ERSHOUCHE");
            instance.PATH = instanceState.getString("PATH");
            instance.PATH_IMG_CACHE = instanceState.getString("PATH_IMG_CACHE");
            instance.PATH_JSON_CACHE = instanceState.getString("PATH_JSON_CACHE");
            instance.ACTION_BAR_HEIGHT = instanceState.getInt("ACTION_BAR_HEIGHT");
            instance.STATUS_BAR_HEIGHT = instanceState.getInt("STATUS_BAR_HEIGHT");
            instance.hasFlymeSmartBar = instanceState.getBoolean("hasFlymeSmartBar");
            instance.VERSION_CODE = instanceState.getInt("VERSION_CODE");
            instance.INTERFACE_VERSION = instanceState.getString("INTERFACE_VERSION");
            instance.BITAUTO_VERSION = instanceState.getString("BITAUTO_VERSION");
            // getStringArrayList returns null when the key is absent, so letterIndexData can be
            // null after a restore from a Bundle that lacks it.
            instance.letterIndexData = instanceState.getStringArrayList("letterIndexData");
            instance.VIEW_PAGER_MARGIN = instanceState.getInt("VIEW_PAGER_MARGIN");
            instance.EVENT_ID = instanceState.getString("EVENT_ID");
            instance.IMAGE_LIMIT = instanceState.getInt("IMAGE_LIMIT");
            instance.SHOW_400_TEL = instanceState.getBoolean("SHOW_400_TEL");
            instance.SHOW_400_TEL_CONFIG_KEY = instanceState.getString("SHOW_400_TEL_CONFIG_KEY");
            instance.SHOW_ESC = instanceState.getBoolean("SHOW_ESC");
            instance.SHOW_ESC_CONFIG_KEY = instanceState.getString("SHOW_ESC_CONFIG_KEY");
            instance.ER_SHOU_CHE_URL = instanceState.getString("ER_SHOU_CHE_URL");
            instance.ER_SHOU_CHE_URL_MOBILE = instanceState.getString("ER_SHOU_CHE_URL_MOBILE");
            instance.ER_SHOU_CHE_URL_MORE_SAME_PRICE = instanceState.getString("ER_SHOU_CHE_URL_MORE_SAME_PRICE");
            instance.ER_SHOU_CHE_URL_MORE_SAME_SERIES = instanceState.getString("ER_SHOU_CHE_URL_MORE_SAME_SERIES");
            instance.ER_SHOU_CHE_URL_MORE_SAME_BRAND = instanceState.getString("ER_SHOU_CHE_URL_MORE_SAME_BRAND");
            instance.ACTION_LOCATION_CHANGED = instanceState.getString("ACTION_LOCATION_CHANGED");
            instance.ACTION_USER_INFO_CHANGED = instanceState.getString("ACTION_USER_INFO_CHANGED");
            instance.ACTION_USER_INFO_PRICE_CHANGED = instanceState.getString("ACTION_USER_INFO_PRICE_CHANGED");
            instance.ACTION_FIRST_USER_INFO_FINISH = instanceState.getString("ACTION_FIRST_USER_INFO_FINISH");
            instance.ACTION_TO_CAR_LIBRARY = instanceState.getString("ACTION_TO_CAR_LIBRARY");
            instance.ACTION_REMOVE_RECOMMEND_BRAND = instanceState.getString("ACTION_REMOVE_RECOMMEND_BRAND");
            instance.ACTION_REMOVE_RECOMMEND_SERIAL = instanceState.getString("ACTION_REMOVE_RECOMMEND_SERIAL");
            instance.PHONE_CALL_GROUP = instanceState.getString("PHONE_CALL_GROUP");
            // The cast throws ClassCastException if the stored value under this key is some other
            // type; a missing key gives null, which casts without error.
            instance.PARENT_APP = (ParentApp) instanceState.getSerializable("PARENT_APP");
            instance.BANNER_LINK = instanceState.getString("BANNER_LINK");
            instance.BANNER_IMG = instanceState.getString("BANNER_IMG");
            instance.FIRST_ENTRANCE = (FirstEntrance) instanceState.getSerializable("FIRST_ENTRANCE");
            instance.SECOND_ENTRANCE = (SecondEntrance) instanceState.getSerializable("SECOND_ENTRANCE");
            instance.SECOND_ENTRANCE_TIMES = instanceState.getInt("SECOND_ENTRANCE_TIMES");
            instance.OPERATE_ENTRANCE_ID = instanceState.getString("OPERATE_ENTRANCE_ID");
            instance.OPERATE_ENTRANCE = instanceState.getString("OPERATE_ENTRANCE");
            instance.HISTORY_COUNT = instanceState.getInt("HISTORY_COUNT");
            instance.bitAutoApiServer = instanceState.getString("bitAutoApiServer");
            instance.bitAutoApiServerHandler = instanceState.getString("bitAutoApiServerHandler");
            instance.AuthorizeCode = instanceState.getString("AuthorizeCode");
            instance.InterfaceID = instanceState.getString("InterfaceID");
            // Taken as saved; it is not recomputed from the bitAutoApiServer value restored just
            // above.
            instance.orderService = instanceState.getString("orderService");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null savedInstanceState leaves every field as it is, because restoreInstanceState
        // skips a null Bundle.
        restoreInstanceState(savedInstanceState);
    }

    /**
     * Public timing fields that start at zero; none of them is saved or restored, so they reset
     * whenever a new object is built.
     */
    public long beforeClickTime;
    public long afterClickTime;
    public long ellapseTime;
}
