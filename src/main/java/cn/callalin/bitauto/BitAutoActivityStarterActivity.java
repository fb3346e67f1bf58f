/*
 * Registers URL handlers on the application's PageNavigator that turn custom-scheme and http
 * navigation links into launches of the serial detail, price inquiry, DNA, image list and label
 * recommendation screens, and it also defines a trampoline activity that hands a base URL to the
 * same navigator and closes at once. The handlers exist only after register has been called with
 * the application. Each handler parses its URL with Uri, reads query parameters, and starts the
 * target from AppConfig.getCurrentActivity() rather than from the passed context. Several handlers
 * share state through Constant.instance() entrance fields and through the last-launch date in
 * UserInfoPrefs, which decides the new-user or returning-user suffix in statistics. Every handler
 * returns true after the launch path completes, or logs any exception and returns false.
 */
package cn.callalin.bitauto;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.callalin.android.core.activity.PageNavigator;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.stat.UvTracker;
import cn.callalin.bitauto.base.BaseCustomActionBarFragmentActivity;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.choosecarhelper.DnaActivity;
import cn.callalin.bitauto.buycarguide.LabelRecommendCarActivity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Activity whose only job in onCreate is to pass the "baseURL" extra to the shared PageNavigator
 * and then close, so it never presents its own content.
 */
public class BitAutoActivityStarterActivity extends BaseCustomActionBarFragmentActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without extras the base URL is left untouched; with extras but no "baseURL" key,
        // Bundle.getString returns null and that null is what setBaseUrl receives.
        if (getIntent().getExtras() != null) {
            ((CallalinApplication) getApplication()).getPageNavigator().setBaseUrl(getIntent().getExtras().getString("baseURL"));
        }
        // Called unconditionally right after the base URL step, so the activity closes whether or
        // not an extra was present.
        finish();
    }

    @Override
    public String getStatName() {
        return "页面跳转";
    }

    /**
     * Must be given the running application, since all handlers are attached to its PageNavigator
     * instance; each addHandler call pairs one URL string with an anonymous UrlHandler.
     */
    public static void register(CallalinApplication callalinApplication) {
        PageNavigator pageNavigator = callalinApplication.getPageNavigator();
        // Push variant of the serial page: the serial id comes from the "from" parameter, not
        // "csid". For example, from=1234 puts 1234 under EXTRA_SERIAL_ID, while from=abc or a
        // missing parameter makes Integer.parseInt throw, so nothing is started and false is
        // returned.
        pageNavigator.addHandler("mc-bitauto://bitAutoOpenSerialForPush", new PageNavigator.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                LogUtils.i("dev", "protocol = " + url);
                // The catch covers every failure in the block, including a bad number, a missing
                // parameter and a null current activity, so callers only ever see a boolean.
                try {
                    Uri uri = Uri.parse(url);
                    Constant.instance().SECOND_ENTRANCE = SecondEntrance.TS;
                    Constant.instance().SECOND_ENTRANCE_TIMES++;
                    // Clearing the operation entrance here means a later statistic does not carry
                    // the source string left by an earlier operation link; this handler sets no
                    // new one.
                    Constant.instance().OPERATE_ENTRANCE = null;
                    Intent intent = new Intent(AppConfig.getCurrentActivity(), SerialActivity.class);
                    intent.putExtra(SerialActivity.EXTRA_SERIAL_ID, Integer.parseInt(uri.getQueryParameter("from")));
                    AppConfig.getCurrentActivity().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                    return false;
                }
            }
        });
        // The "from" parameter here carries JSON for a SerialEntity, of which only the csID is
        // used. A missing value yields a null entity and a malformed one throws in fastjson;
        // either way the catch returns false. This handler leaves the Constant entrance fields as
        // they were.
        pageNavigator.addHandler("mc-bitauto://bitAutoOpenSerialPriceQueryForPush", new PageNavigator.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                LogUtils.i("dev", "protocol = " + url);
                try {
                    Uri uri = Uri.parse(url);
                    StatisticsUtil.onEvent(AppConfig.getCurrentActivity(), "推送-点击询底价");
                    SerialEntity serialEntity = JSON.parseObject(uri.getQueryParameter("from"), SerialEntity.class);
                    // The 0 and false arguments are fixed for every push inquiry;
                    // OrderEntrance.Push marks the order as coming from this path.
                    Intent intent = InquiryActivity.newIntent(AppConfig.getCurrentActivity(), OrderType.GET_PRICE_SERIAL,
                            serialEntity.getCsID(), 0, false, OrderEntrance.Push);
                    AppConfig.getCurrentActivity().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                    return false;
                }
            }
        });
        // Operation-link serial page: the id comes from "csid", the entrance is marked TS and its
        // counter increased before the launch, and the "from" and "fromid" values are stored in
        // Constant after the launch for later attribution.
        pageNavigator.addHandler("mc-bitauto://car-serial-activity", new PageNavigator.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                LogUtils.i("dev", "protocol = " + url);
                try {
                    Uri uri = Uri.parse(url);
                    Constant.instance().SECOND_ENTRANCE = SecondEntrance.TS;
                    Constant.instance().SECOND_ENTRANCE_TIMES++;
                    Intent intent = new Intent(AppConfig.getCurrentActivity(), SerialActivity.class);
                    intent.putExtra(SerialActivity.EXTRA_SERIAL_ID, Integer.parseInt(uri.getQueryParameter("csid")));
                    String isMcId = uri.getQueryParameter("isMcId");
                    // The extra is added only when isMcId equals "true" ignoring case, so
                    // Boolean.parseBoolean always yields true here; "TRUE" adds true, while
                    // "false", "yes" or an absent value add no extra at all.
                    if (!TextUtils.isEmpty(isMcId) && isMcId.equalsIgnoreCase("true")) {
                        intent.putExtra(SerialActivity.EXTRA_IS_MC_ID, Boolean.parseBoolean(isMcId));
                    }
                    // The screen is started before the statistics below run, so an exception in
                    // those later steps still returns false even though the page is already open.
                    AppConfig.getCurrentActivity().startActivity(intent);
                    String fromId = uri.getQueryParameter("fromid");
                    String from = uri.getQueryParameter("from");
                    Constant.instance().OPERATE_ENTRANCE_ID = fromId;
                    Constant.instance().OPERATE_ENTRANCE = from;
                    // New-versus-returning detection: the stored date is read first and only then
                    // overwritten with today's date, so the first ever visit sees an empty value
                    // and is tagged "_新用户", while any later visit finds a date and is tagged
                    // "_老用户".
                    UserInfoPrefs userInfoPrefs = new UserInfoPrefs(context);
                    String lastLaunchTime = userInfoPrefs.bitAutoLastLaunchTime().get();
                    // A new formatter is built on each call; the value written has the yyyy-MM-dd
                    // form in the device's default time zone.
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    // apply() queues the write asynchronously, which is enough because the value
                    // needed for this visit was already read above.
                    userInfoPrefs.edit().bitAutoLastLaunchTime().put(today).apply();
                    // When "from" is absent both the event key and its value contain the text
                    // "null", for example "运营_null" with the new-user or returning-user suffix
                    // appended.
                    StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "运营_" + from, "运营_" + String.valueOf(from) + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
                    // Two aggregate counters get the same suffix, so totals are recorded alongside
                    // the per-source figure.
                    StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "运营总数", "运营" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
                    StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "新车总数", "新车" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
                    return true;
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                    return false;
                }
            }
        });
        // Price inquiry opened from an operation link: same entrance bookkeeping and statistics as
        // the serial handler, but isMcId is passed as a boolean argument to
        // InquiryActivity.newIntent instead of as an intent extra.
        pageNavigator.addHandler("mc-bitauto://get-car-serial-price-activity", new PageNavigator.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                LogUtils.i("dev", "protocol = " + url);
                try {
                    Uri uri = Uri.parse(url);
                    Constant.instance().SECOND_ENTRANCE = SecondEntrance.TS;
                    Constant.instance().SECOND_ENTRANCE_TIMES++;
                    String isMcId = uri.getQueryParameter("isMcId");
                    // The last argument is true only for a case-insensitive "true" value of
                    // isMcId; any other value, or none, passes false.
                    Intent intent = InquiryActivity.newIntent(AppConfig.getCurrentActivity(), OrderType.GET_PRICE_SERIAL,
                            Integer.parseInt(uri.getQueryParameter("csid")), 0, false, OrderEntrance.Push,
                            !TextUtils.isEmpty(isMcId) && isMcId.equalsIgnoreCase("true"));
                    AppConfig.getCurrentActivity().startActivity(intent);
                    String fromId = uri.getQueryParameter("fromid");
                    String from = uri.getQueryParameter("from");
                    Constant.instance().OPERATE_ENTRANCE_ID = fromId;
                    Constant.instance().OPERATE_ENTRANCE = from;
                    UserInfoPrefs userInfoPrefs = new UserInfoPrefs(context);
                    String lastLaunchTime = userInfoPrefs.bitAutoLastLaunchTime().get();
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    userInfoPrefs.edit().bitAutoLastLaunchTime().put(today).apply();
                    StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "运营_" + from, "运营_" + String.valueOf(from) + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
                    StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "运营总数", "运营" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
                    StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "新车总数", "新车" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
                    return true;
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                    return false;
                }
            }
        });
        // Opens the DNA screen with a false flag after logging an event; the "from" and "fromid"
        // values are read but not stored, and no entrance field or launch date is touched.
        pageNavigator.addHandler("mc-bitauto://bitAutoOpenDna", new PageNavigator.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                LogUtils.i("dev", "protocol = " + url);
                try {
                    Uri uri = Uri.parse(url);
                    StatisticsUtil.onEvent(AppConfig.getCurrentActivity(), "广告-点击进入DNA");
                    uri.getQueryParameter("from");
                    uri.getQueryParameter("fromid");
                    AppConfig.getCurrentActivity().startActivity(DnaActivity.newIntent(AppConfig.getCurrentActivity(), false));
                    return true;
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                    return false;
                }
            }
        });
        // Image list for a serial: "csid" is required and parsed as an int, "isMcId" follows the
        // same case-insensitive rule as above, and "orderType" always carries the id of
        // GET_PRICE_SERIAL. No entrance fields or launch date are updated.
        pageNavigator.addHandler("mc-bitauto://car-image-list-activity", new PageNavigator.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                LogUtils.i("dev", "protocol = " + url);
                try {
                    Uri uri = Uri.parse(url);
                    StatisticsUtil.onEvent(AppConfig.getCurrentActivity(), "广告-点击进入图片列表页");
                    Intent intent = new Intent(AppConfig.getCurrentActivity(), CarImageListActivity.class);
                    intent.putExtra("CsID", Integer.parseInt(uri.getQueryParameter("csid")));
                    String isMcId = uri.getQueryParameter("isMcId");
                    if (!TextUtils.isEmpty(isMcId) && isMcId.equalsIgnoreCase("true")) {
                        intent.putExtra("isMcId", Boolean.parseBoolean(isMcId));
                    }
                    intent.putExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
                    uri.getQueryParameter("from");
                    uri.getQueryParameter("fromid");
                    AppConfig.getCurrentActivity().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                    return false;
                }
            }
        });
        // Http-link form of the car-serial-activity handler, performing the same steps in the same
        // order.
        pageNavigator.addHandler("http://bitauto.nav.callalin.cn/car-serial/view", new PageNavigator.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                LogUtils.i("dev", "protocol = " + url);
                try {
                    Uri uri = Uri.parse(url);
                    Constant.instance().SECOND_ENTRANCE = SecondEntrance.TS;
                    Constant.instance().SECOND_ENTRANCE_TIMES++;
                    Intent intent = new Intent(AppConfig.getCurrentActivity(), SerialActivity.class);
                    intent.putExtra(SerialActivity.EXTRA_SERIAL_ID, Integer.parseInt(uri.getQueryParameter("csid")));
                    String isMcId = uri.getQueryParameter("isMcId");
                    if (!TextUtils.isEmpty(isMcId) && isMcId.equalsIgnoreCase("true")) {
                        intent.putExtra(SerialActivity.EXTRA_IS_MC_ID, Boolean.parseBoolean(isMcId));
                    }
                    AppConfig.getCurrentActivity().startActivity(intent);
                    String fromId = uri.getQueryParameter("fromid");
                    String from = uri.getQueryParameter("from");
                    Constant.instance().OPERATE_ENTRANCE_ID = fromId;
                    Constant.instance().OPERATE_ENTRANCE = from;
                    UserInfoPrefs userInfoPrefs = new UserInfoPrefs(context);
                    String lastLaunchTime = userInfoPrefs.bitAutoLastLaunchTime().get();
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    userInfoPrefs.edit().bitAutoLastLaunchTime().put(today).apply();
                    StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "运营_" + from, "运营_" + String.valueOf(from) + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
                    StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "运营总数", "运营" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
                    StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "新车总数", "新车" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
                    return true;
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                    return false;
                }
            }
        });
        // Http-link form of the get-car-serial-price-activity handler, with the same parameters
        // and bookkeeping.
        pageNavigator.addHandler("http://bitauto.nav.callalin.cn/car-serial/price", new PageNavigator.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                LogUtils.i("dev", "protocol = " + url);
                try {
                    Uri uri = Uri.parse(url);
                    Constant.instance().SECOND_ENTRANCE = SecondEntrance.TS;
                    Constant.instance().SECOND_ENTRANCE_TIMES++;
                    String isMcId = uri.getQueryParameter("isMcId");
                    Intent intent = InquiryActivity.newIntent(AppConfig.getCurrentActivity(), OrderType.GET_PRICE_SERIAL,
                            Integer.parseInt(uri.getQueryParameter("csid")), 0, false, OrderEntrance.Push,
                            !TextUtils.isEmpty(isMcId) && isMcId.equalsIgnoreCase("true"));
                    AppConfig.getCurrentActivity().startActivity(intent);
                    String fromId = uri.getQueryParameter("fromid");
                    String from = uri.getQueryParameter("from");
                    Constant.instance().OPERATE_ENTRANCE_ID = fromId;
                    Constant.instance().OPERATE_ENTRANCE = from;
                    UserInfoPrefs userInfoPrefs = new UserInfoPrefs(context);
                    String lastLaunchTime = userInfoPrefs.bitAutoLastLaunchTime().get();
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    userInfoPrefs.edit().bitAutoLastLaunchTime().put(today).apply();
                    StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "运营_" + from, "运营_" + String.valueOf(from) + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
                    StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "运营总数", "运营" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
                    StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "新车总数", "新车" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
                    return true;
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                    return false;
                }
            }
        });
        // Http-link form of the bitAutoOpenDna handler; only the event and the launch take effect.
        pageNavigator.addHandler("http://bitauto.nav.callalin.cn/dna/view", new PageNavigator.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                LogUtils.i("dev", "protocol = " + url);
                try {
                    Uri uri = Uri.parse(url);
                    StatisticsUtil.onEvent(AppConfig.getCurrentActivity(), "广告-点击进入DNA");
                    uri.getQueryParameter("from");
                    uri.getQueryParameter("fromid");
                    AppConfig.getCurrentActivity().startActivity(DnaActivity.newIntent(AppConfig.getCurrentActivity(), false));
                    return true;
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                    return false;
                }
            }
        });
        // Http-link form of the car-image-list-activity handler, with identical extras.
        pageNavigator.addHandler("http://bitauto.nav.callalin.cn/car-serial/list-images", new PageNavigator.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                LogUtils.i("dev", "protocol = " + url);
                try {
                    Uri uri = Uri.parse(url);
                    StatisticsUtil.onEvent(AppConfig.getCurrentActivity(), "广告-点击进入图片列表页");
                    Intent intent = new Intent(AppConfig.getCurrentActivity(), CarImageListActivity.class);
                    intent.putExtra("CsID", Integer.parseInt(uri.getQueryParameter("csid")));
                    String isMcId = uri.getQueryParameter("isMcId");
                    if (!TextUtils.isEmpty(isMcId) && isMcId.equalsIgnoreCase("true")) {
                        intent.putExtra("isMcId", Boolean.parseBoolean(isMcId));
                    }
                    intent.putExtra("orderType", OrderType.GET_PRICE_SERIAL.getId());
                    uri.getQueryParameter("from");
                    uri.getQueryParameter("fromid");
                    AppConfig.getCurrentActivity().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                    return false;
                }
            }
        });
        // Label recommendation list chosen by a numeric "recommendType". The entrance fields are
        // set before parsing, so a non-numeric or missing type still leaves SECOND_ENTRANCE as TS
        // and the counter increased before the catch returns false.
        pageNavigator.addHandler("http://bitauto.nav.callalin.cn/recommend-list", new PageNavigator.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                LogUtils.i("dev", "protocol = " + url);
                try {
                    String recommendType;
                    int labelGroupId;
                    int labelId;
                    String level;
                    Constant.instance().SECOND_ENTRANCE = SecondEntrance.TS;
                    Constant.instance().SECOND_ENTRANCE_TIMES++;
                    Uri uri = Uri.parse(url);
                    int recommendTypeId = Integer.parseInt(uri.getQueryParameter("recommendType"));
                    String fromId = uri.getQueryParameter("fromid");
                    String from = uri.getQueryParameter("from");
                    Constant.instance().OPERATE_ENTRANCE_ID = fromId;
                    Constant.instance().OPERATE_ENTRANCE = from;
                    // Each known type selects a title, a label group, a label id and a level that
                    // are passed to the list screen unchanged. For example, recommendType=3 gives
                    // labelGroupId 6, labelId 36 and an empty level.
                    switch (recommendTypeId) {
                        case 1:
                            recommendType = "精选suv";
                            labelGroupId = 7;
                            labelId = 51;
                            level = "suv";
                            break;
                        case 2:
                            recommendType = "练手好车";
                            labelGroupId = 4;
                            labelId = 24;
                            level = "";
                            break;
                        case 3:
                            recommendType = "8到12万热销";
                            labelGroupId = 6;
                            labelId = 36;
                            level = "";
                            break;
                        case 4:
                            recommendType = "90后最爱";
                            labelGroupId = 5;
                            labelId = 31;
                            level = "";
                            break;
                        // Any other number, such as 0 or 9, reuses the label group and label of
                        // case 2 but leaves the title null, and that null then flows into the
                        // events and extras below.
                        default:
                            recommendType = null;
                            labelGroupId = 4;
                            labelId = 24;
                            level = "";
                            break;
                    }
                    // The PV event fires on every visit with the title plus "PV" as its name; with
                    // the default branch the name becomes "nullPV".
                    StatisticsUtil.onEvent(AppConfig.getContext(), recommendType + "PV");
                    // A final copy is needed because the anonymous Runnable below can only capture
                    // final locals, and recommendType is assigned in several branches.
                    final String eventType = recommendType;
                    // the UV event is only sent once per recommend type
                    UvTracker.INSTANCE.forKey(AppConfig.getContext(), "bitauto__activitystarter_recommend_list_from_" + recommendType).runOnce(new Runnable() {
                        @Override
                        public void run() {
                            StatisticsUtil.onEvent(AppConfig.getContext(), eventType + "UV");
                        }
                    });
                    // Same read-then-overwrite launch-date logic as the serial handlers, so a
                    // first visit through this link is counted as a new user.
                    UserInfoPrefs userInfoPrefs = new UserInfoPrefs(context);
                    String lastLaunchTime = userInfoPrefs.bitAutoLastLaunchTime().get();
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    userInfoPrefs.edit().bitAutoLastLaunchTime().put(today).apply();
                    StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "运营_" + from, "运营_" + String.valueOf(from) + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
                    StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "运营总数", "运营" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
                    StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "新车总数", "新车" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
                    // The list screen is started last, after all statistics, so an exception in
                    // any earlier step prevents the launch and returns false.
                    Intent intent = new Intent(AppConfig.getCurrentActivity(), LabelRecommendCarActivity.class);
                    intent.putExtra("labelGroupId", labelGroupId);
                    intent.putExtra("labelId", labelId);
                    intent.putExtra("recommendType", recommendType);
                    intent.putExtra("level", level);
                    AppConfig.getCurrentActivity().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                    return false;
                }
            }
        });
    }
}
