/*
 * Records analytics events for app screens. Each helper builds an event name by joining a page
 * label, an action and sometimes a detail with hyphens, then routes it through dispatchEvent.
 * dispatchEvent sends the event to StatisticsManager under a category, writes a debug log line,
 * and hands a UvEventTask to a DayRunner keyed by the event name's hash. The nested classes fix
 * the page and action texts for each screen; a few also attach a params map from buildCommonParams
 * that carries one string, such as a product id. The class holds no mutable state; every helper is
 * static and needs no setup call.
 */
package app.calmetec.util;

import android.os.Build;

import app.util.Logger2;
import app.util.StatisticsManager;

import cn.callalin.android.core.config.CallalinConfig;

import db.runner.DayRunner;
import db.runner.DayRunners;

import java.util.HashMap;

public class EventTracker {
    /**
     * Category used for the page-level events. logPageAction, logPageClick and logPageDetailEvent
     * write this same text as a literal instead of reading the field, so changing only this
     * constant does not change what they send.
     */
    public static final String APP_CATEGORY = "weizhang-7";

    /**
     * Has no fields to set up; all the useful members are static, so callers never need an
     * instance.
     */
    public EventTracker() {
        super();
    }

    /**
     * Single sink for every event in this class. The order is fixed: the statistics call and the
     * log line run first, and the daily-runner step runs last. If no runner is available, the
     * event has still been counted. params may be null when the call comes through logEvent, and
     * the same map reference goes to both StatisticsManager and the UV task.
     */
    public static void dispatchEvent(String category, String event, HashMap<String, Object> params) {
        // The trailing 0L is passed through unchanged on every call; no helper here supplies any
        // other value.
        StatisticsManager.onEvent(category, event, params, 0L);
        Logger2.d("EventTracker", event);
        // Per-event daily runner used for UV counting
        DayRunner runner = DayRunners.obtain(CallalinConfig.getContext(), "wz_uv_day_runner_" + event.hashCode());
        if(runner != null) {
            // A new UvEventTask is built on each dispatch. Its constructor takes event before
            // category, the reverse of dispatchEvent's own parameter order, so keep that order if
            // the call is edited.
            runner.runOnce(new UvEventTask(event, category, params));
        }
    }

    /**
     * Convenience for events without extra data. It passes null params, so StatisticsManager and
     * UvEventTask both receive null here rather than an empty map.
     */
    public static void logEvent(String category, String event) {
        EventTracker.dispatchEvent(category, event, null);
    }

    /**
     * Builds a two-level map: the outer map holds one key, "common", whose value is an inner map
     * with one key, "str1", set to value. For example, value "42" gives {common={str1=42}}. Both
     * maps are created fresh on each call, so a caller can change the result without affecting
     * other events. A null value is stored as a null entry, because HashMap accepts nulls.
     */
    public static HashMap<String, Object> buildCommonParams(String value) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> common = new HashMap<>();
        common.put("str1", value);
        params.put("common", common);
        return params;
    }

    /**
     * Joins page and action with one hyphen. For example, page "首页" and action "点击城市" give the
     * event "首页-点击城市". This is the only page-level path that forwards a params map.
     */
    public static void logPageAction(String page, String action, HashMap<String, Object> params) {
        EventTracker.dispatchEvent("weizhang-7", page + "-" + action, params);
    }

    /**
     * Despite its name, it is used for any parameterless page event, including dialog shows, query
     * results and upload outcomes. It produces the same "page-action" name as logPageAction, but
     * with null params.
     */
    public static void logPageClick(String page, String action) {
        EventTracker.logEvent("weizhang-7", page + "-" + action);
    }

    /**
     * Plain alias for logPageDetailEvent. The nested classes call this name, so both must keep the
     * same argument order: page, action, detail.
     */
    public static void logPageDetail(String page, String action, String detail) {
        EventTracker.logPageDetailEvent(page, action, detail);
    }

    /**
     * Accepts a raw HashMap and forwards it to the typed parameter of logPageAction. Java allows
     * this with an unchecked warning, and no element check is made at runtime.
     */
    public static void logPageEvent(String page, String action, HashMap params) {
        EventTracker.logPageAction(page, action, params);
    }

    /**
     * Joins three parts with hyphens and sends no params. An empty action still adds its
     * separator: "首页", "" and "X" give "首页--X", as HomeEvents.carCardLeftIcon produces.
     */
    public static void logPageDetailEvent(String page, String action, String detail) {
        EventTracker.logEvent("weizhang-7", page + "-" + action + "-" + detail);
    }

    /**
     * Raw-typed wrapper that returns buildCommonParams(value) unchanged. The nested classes use it
     * to pair with logPageEvent's raw parameter.
     */
    public static HashMap toParams(String value) {
        return buildCommonParams(value);
    }

    /**
     * Events for the add-vehicle screen. Every method sends a fixed action through logPageClick,
     * except the two item methods, which append caller text. The page text is repeated as a
     * literal in each method, so it must match PAGE by hand.
     */
    public static final class AddCarEvents {

        public static final String PAGE = "添加车辆页";

        public static void ocrTabPhoto() {
            EventTracker.logPageClick("添加车辆页", "行驶证自动识别tab-点击拍照");
        }

        public static void ocrTabAlbum() {
            EventTracker.logPageClick("添加车辆页", "行驶证自动识别tab-点击相册");
        }

        public static void manualFillSelectType() {
            EventTracker.logPageClick("添加车辆页", "手动填写-点击选择车型");
        }

        public static void clickSelectInsuranceDate() {
            EventTracker.logPageClick("添加车辆页", "点击选择车险到期日");
        }

        public static void clickSaveAndQuery() {
            EventTracker.logPageClick("添加车辆页", "点击保存并查询");
        }

        public static void clickLogin() {
            EventTracker.logPageClick("添加车辆页", "点击登录");
        }

        public static void clickManualFill() {
            EventTracker.logPageClick("添加车辆页", "点击手动填写");
        }

        public static void clickInputPlate() {
            EventTracker.logPageClick("添加车辆页", "点击输入车牌号");
        }

        public static void clickEngineNoSuffixMark() {
            EventTracker.logPageClick("添加车辆页", "点击发动机号输入栏后问号标志");
        }

        public static void clickInputEngineNo() {
            EventTracker.logPageClick("添加车辆页", "点击输入发动机号");
        }

        public static void clickBack() {
            EventTracker.logPageClick("添加车辆页", "点击返回");
        }

        public static void clickTakeDrivingLicense() {
            EventTracker.logPageClick("添加车辆页", "点击拍行驶证自动填");
        }

        public static void carTypeDialogShow() {
            EventTracker.logPageClick("添加车辆页", "车型选择弹框-展示");
        }

        public static void carTypeDialogCancel() {
            EventTracker.logPageClick("添加车辆页", "车型选择弹框-点击取消");
        }

        public static void clickCarTypeButton() {
            EventTracker.logPageClick("添加车辆页", "点击车型选择按钮");
        }

        /**
         * The item text is appended right after the fixed prefix with no separator or check. A
         * null item becomes "null" through string concatenation, so the event ends in "点击null".
         */
        public static void clickInterceptItem(String item) {
            EventTracker.logPageClick("添加车辆页", "拦截弹窗-点击" + item);
        }

        /**
         * Same pattern as clickInterceptItem, but under the car-type dialog prefix, so each
         * distinct carType value produces its own event name and its own daily-runner key.
         */
        public static void clickCarTypeItem(String carType) {
            EventTracker.logPageClick("添加车辆页", "车型选择弹框-点击" + carType);
        }

        /**
         * The OCR success and failure events below are separate names. A recognition attempt is
         * expected to send exactly one of them, and the tracker itself does not enforce this.
         */
        public static void ocrTabSuccess() {
            EventTracker.logPageClick("添加车辆页", "行驶证自动识别tab-识别成功");
        }

        public static void ocrTabFailed() {
            EventTracker.logPageClick("添加车辆页", "行驶证自动识别tab-识别失败");
        }

        public static void interceptShow() {
            EventTracker.logPageClick("添加车辆页", "拦截弹窗-展示");
        }

        public static void interceptConfirm() {
            EventTracker.logPageClick("添加车辆页", "拦截弹窗-点击确定");
        }

        public static void interceptCancel() {
            EventTracker.logPageClick("添加车辆页", "拦截弹窗-点击取消");
        }

        public static void clickFrameNoSuffixMark() {
            EventTracker.logPageClick("添加车辆页", "点击车架号输入栏后问号标志");
        }

        public static void clickInputFrameNo() {
            EventTracker.logPageClick("添加车辆页", "点击输入车架号");
        }

        public static void clickUserAgreement() {
            EventTracker.logPageClick("添加车辆页", "点击用户协议");
        }
    }

    /**
     * Three parameterless events for the guide dialog that prompts adding a vehicle: its
     * appearance, closing and the add action.
     */
    public static final class AddCarGuideEvents {

        public static final String PAGE = "添加车辆引导弹窗页";

        public static void popDialog() {
            EventTracker.logPageClick("添加车辆引导弹窗页", "弹出");
        }

        public static void clickClose() {
            EventTracker.logPageClick("添加车辆引导弹窗页", "点击关闭");
        }

        public static void clickAddCar() {
            EventTracker.logPageClick("添加车辆引导弹窗页", "点击添加车辆");
        }
    }

    /**
     * Unlike most groups, every event here carries a params map: the caller's value is wrapped by
     * toParams under common/str1. The show, confirm and close events for one popup can then carry
     * the same value.
     */
    public static final class BackstagePushEvents {

        public static final String PAGE = "后台推送弹框";

        /**
         * The value can be any string, and null is stored as a null str1. The event name itself
         * stays fixed, so all popups share one daily-runner key per action.
         */
        public static void showPopup(String value) {
            EventTracker.logPageEvent("后台推送弹框", "展示", EventTracker.toParams(value));
        }

        public static void clickConfirmButton(String value) {
            EventTracker.logPageEvent("后台推送弹框", "点击确定按钮", EventTracker.toParams(value));
        }

        public static void clickCloseButton(String value) {
            EventTracker.logPageEvent("后台推送弹框", "点击关闭按钮", EventTracker.toParams(value));
        }
    }

    /**
     * Events for the captcha dialog. Each is parameterless and covers showing it, swapping the
     * image, focusing the input, submitting, closing and reporting a wrong code.
     */
    public static final class CaptchaDialogEvents {

        public static final String PAGE = "验证码弹窗页";

        public static void popCaptchaDialog() {
            EventTracker.logPageClick("验证码弹窗页", "弹出验证码弹窗");
        }

        public static void clickChangeCaptcha() {
            EventTracker.logPageClick("验证码弹窗页", "点击看不清换一个");
        }

        public static void clickInputCaptcha() {
            EventTracker.logPageClick("验证码弹窗页", "点击输入验证码");
        }

        public static void clickSubmit() {
            EventTracker.logPageClick("验证码弹窗页", "点击提交");
        }

        public static void clickCloseDialog() {
            EventTracker.logPageClick("验证码弹窗页", "点击关闭验证码弹窗");
        }

        public static void captchaError() {
            EventTracker.logPageClick("验证码弹窗页", "验证码错误");
        }
    }

    /**
     * Events for the product list screen. Only the single-item click carries params; the others
     * send bare names through logPageClick.
     */
    public static final class CarListEvents {

        public static final String PAGE = "车品列表主页";

        /**
         * productId is a boxed Long, so String.valueOf selects its Object overload. A null id is
         * sent as the four-character text "null", not as a null entry.
         */
        public static void clickSingleCar(Long productId) {
            EventTracker.logPageEvent("车品列表主页", "点击单个车品", EventTracker.toParams(String.valueOf(productId)));
        }

        public static void clickSearch() {
            EventTracker.logPageClick("车品列表主页", "点击搜索");
        }

        public static void clickCarSeriesHotWord() {
            EventTracker.logPageClick("车品列表主页", "点击车系搜索热词");
        }

        /**
         * It builds the event as "点击" plus name. clickDynamicItem builds it the same way, so for
         * equal names the two produce identical events and share one daily-runner key.
         */
        public static void clickDynamicEntry(String name) {
            EventTracker.logPageClick("车品列表主页", "点击" + name);
        }

        public static void clickDynamicItem(String name) {
            EventTracker.logPageClick("车品列表主页", "点击" + name);
        }
    }

    /**
     * Parameterless events for the driver Q&A section. It sits on its own page label, apart from
     * HomeEvents.clickQAMore and clickQAGoBack, which log Q&A actions under the home page.
     */
    public static class DriverQaEvents {

        public static final String PAGE = "车友问答";

        public static void clickHelpAnswer() {
            EventTracker.logPageClick("车友问答", "点击帮车友解答");
        }

        public static void clickQuestionList() {
            EventTracker.logPageClick("车友问答", "点击问答列表");
        }

        public static void clickMore() {
            EventTracker.logPageClick("车友问答", "点击更多");
        }

        public static void clickAskDriver() {
            EventTracker.logPageClick("车友问答", "点击向车友提问");
        }
    }

    /**
     * Mirrors most AddCarEvents actions under the edit-vehicle page text. The same click from the
     * two screens therefore produces two distinct event names and two daily-runner keys.
     */
    public static final class EditCarEvents {

        public static final String PAGE = "编辑车辆页";

        public static void clickLogin() {
            EventTracker.logPageClick("编辑车辆页", "点击登录");
        }

        public static void clickDelete() {
            EventTracker.logPageClick("编辑车辆页", "点击删除");
        }

        public static void clickSaveAndQuery() {
            EventTracker.logPageClick("编辑车辆页", "点击保存并查询");
        }

        public static void clickInputEngineNo() {
            EventTracker.logPageClick("编辑车辆页", "点击输入发动机号");
        }

        public static void clickEngineNoSuffixMark() {
            EventTracker.logPageClick("编辑车辆页", "点击发动机号输入栏后问号标志");
        }

        public static void clickInputFrameNo() {
            EventTracker.logPageClick("编辑车辆页", "点击输入车架号");
        }

        public static void clickFrameNoSuffixMark() {
            EventTracker.logPageClick("编辑车辆页", "点击车架号输入栏后问号标志");
        }

        public static void clickSelectCarType() {
            EventTracker.logPageClick("编辑车辆页", "点击选择车型");
        }

        public static void carTypeDialogShow() {
            EventTracker.logPageClick("编辑车辆页", "车型选择弹框-展示");
        }

        public static void carTypeDialogCancel() {
            EventTracker.logPageClick("编辑车辆页", "车型选择弹框-点击取消");
        }

        public static void clickCarTypeButton() {
            EventTracker.logPageClick("编辑车辆页", "点击车型选择按钮");
        }

        /**
         * The carType text is appended directly after the dialog prefix, and a null value turns
         * into "null" in the event name.
         */
        public static void clickCarTypeItem(String carType) {
            EventTracker.logPageClick("编辑车辆页", "车型选择弹框-点击" + carType);
        }

        public static void clickSelectInsuranceDate() {
            EventTracker.logPageClick("编辑车辆页", "点击选择车险到期日");
        }

        public static void clickBack() {
            EventTracker.logPageClick("编辑车辆页", "点击返回");
        }

        /**
         * The only action in this group with no counterpart in AddCarEvents; the add screen uses
         * clickTakeDrivingLicense with a different label instead.
         */
        public static void recognizeDrivingLicenseAutoFill() {
            EventTracker.logPageClick("编辑车辆页", "识别行驶证自动填写");
        }

        public static void ocrTabSuccess() {
            EventTracker.logPageClick("编辑车辆页", "行驶证自动识别tab-识别成功");
        }

        public static void ocrTabFailed() {
            EventTracker.logPageClick("编辑车辆页", "行驶证自动识别tab-识别失败");
        }

        public static void ocrTabPhoto() {
            EventTracker.logPageClick("编辑车辆页", "行驶证自动识别tab-点击拍照");
        }

        public static void ocrTabAlbum() {
            EventTracker.logPageClick("编辑车辆页", "行驶证自动识别tab-点击相册");
        }
    }

    /**
     * First of several groups for the 122 query flow. Each step has its own page text carrying a
     * step number, so steps are counted separately: info fill, phone verify, login, forgotten
     * password and password reset.
     */
    public static final class ForgotPasswordEvents {

        public static final String PAGE = "122查询第2.2.1步忘记密码页";

        public static void clickGetCode() {
            EventTracker.logPageClick("122查询第2.2.1步忘记密码页", "点击获取验证码");
        }

        public static void clickNextStep() {
            EventTracker.logPageClick("122查询第2.2.1步忘记密码页", "点击下一步");
        }

        public static void clickBack() {
            EventTracker.logPageClick("122查询第2.2.1步忘记密码页", "点击返回");
        }
    }

    /**
     * Holds one event. Its action text matches ViolationListEvents.clickViolationInfoDetail, so
     * only the page part of the name separates the two lists.
     */
    public static final class HandledViolationListEvents {

        public static final String PAGE = "已处理违章列表页";

        public static void clickViolationInfoDetail() {
            EventTracker.logPageClick("已处理违章列表页", "点击违章信息进入违章详情");
        }
    }

    /**
     * Events for the home screen. Most are fixed parameterless names; a few carry a product id, a
     * caller-supplied name, the device maker, or an extra detail segment.
     */
    public static final class HomeEvents {

        public static final String PAGE = "首页";

        public static void clickCity() {
            EventTracker.logPageClick("首页", "点击城市");
        }

        public static void clickExitApp() {
            EventTracker.logPageClick("首页", "点击返回退出程序");
        }

        public static void flashSaleShow() {
            EventTracker.logPageClick("首页", "今日秒杀-展示");
        }

        /**
         * clickDynamicT, clickDynamicU and clickDynamicS all build "首页-点击" plus name, so equal
         * names from any of them give the same event.
         */
        public static void clickDynamicT(String name) {
            EventTracker.logPageClick("首页", "点击" + name);
        }

        public static void clickDynamicU(String name) {
            EventTracker.logPageClick("首页", "点击" + name);
        }

        public static void clickLimit() {
            EventTracker.logPageClick("首页", "点击限行");
        }

        public static void flashSaleMore() {
            EventTracker.logPageClick("首页", "今日秒杀-点击更多车品");
        }

        /**
         * productId is a primitive long, so String.valueOf always yields digits, for example 1001
         * becomes "1001"; unlike the Long overloads elsewhere, it can never give "null".
         */
        public static void clickSingleFlashCar(long productId) {
            EventTracker.logPageEvent("首页", "今日秒杀-点击单个车品", EventTracker.toParams(String.valueOf(productId)));
        }

        public static void pullRefresh() {
            EventTracker.logPageClick("首页", "下拉刷新");
        }

        public static void clickDynamicS(String name) {
            EventTracker.logPageClick("首页", "点击" + name);
        }

        public static void clickHelpChange() {
            EventTracker.logPageClick("首页", "点击选车求助-换一换");
        }

        public static void clickHelpMore() {
            EventTracker.logPageClick("首页", "点击选车求助-更多");
        }

        public static void clickHelpCarSend() {
            EventTracker.logPageClick("首页", "点击选车求助-发求助");
        }

        public static void clickQAMore() {
            EventTracker.logPageClick("首页", "点击车友问答-更多");
        }

        public static void clickWeather() {
            EventTracker.logPageClick("首页", "点击天气");
        }

        public static void clickPMValue() {
            EventTracker.logPageClick("首页", "点击PM值");
        }

        public static void createDesktopIcon() {
            EventTracker.logPageClick("首页", "生成桌面图标");
        }

        public static void clickSearch() {
            EventTracker.logPageClick("首页", "点击搜索");
        }

        /**
         * Build.MANUFACTURER is placed inside the action, so the event name differs per device
         * maker; a device reporting "X" logs "首页-X-通知权限允许". Each maker then gets its own
         * daily-runner key.
         */
        public static void notifyPermissionAllowed() {
            EventTracker.logPageClick("首页", Build.MANUFACTURER + "-通知权限允许");
        }

        public static void notifyPermissionDenied() {
            EventTracker.logPageClick("首页", Build.MANUFACTURER + "-通知权限被禁止");
        }

        public static void unknownSourceAllowed() {
            EventTracker.logPageClick("首页", "允许安装未知源应用");
        }

        public static void unknownSourceDenied() {
            EventTracker.logPageClick("首页", "不允许安装未知源应用");
        }

        public static void headlineShow() {
            EventTracker.logPageClick("首页", "头条文章-展示");
        }

        public static void clickHeadline() {
            EventTracker.logPageClick("首页", "点击头条文章");
        }

        public static void clickTopNotice() {
            EventTracker.logPageClick("首页", "点击顶部处理违章消息提示");
        }

        public static void clickStartViolationCheck() {
            EventTracker.logPageClick("首页", "点击开始查违章");
        }

        /**
         * Passes an empty action, so the event name contains two adjacent hyphens between the page
         * and the detail.
         */
        public static void carCardLeftIcon() {
            EventTracker.logPageDetail("首页", "", "车辆卡左边车辆图标");
        }

        /**
         * Uses the same detail text as carCardLeftIcon but with a non-empty action, so the two are
         * always separate events.
         */
        public static void carIconClick() {
            EventTracker.logPageDetail("首页", "点击车辆卡的车辆图标", "车辆卡左边车辆图标");
        }

        public static void clickAddCar() {
            EventTracker.logPageClick("首页", "点击添加车辆");
        }

        public static void clickCarViolation() {
            EventTracker.logPageClick("首页", "点击车辆卡的违章信息");
        }

        /**
         * Three-part name: the home page text, a Q&A action, and a detail describing the tab it
         * came from.
         */
        public static void clickQAGoBack() {
            EventTracker.logPageDetail("首页", "点击车友问答-去回答", "车友问答底部标签");
        }
    }

    /**
     * Events for step one of the 122 flow, the info-fill dialog: showing it, closing it,
     * confirming and switching to an existing-account login.
     */
    public static final class InfoFillDialogEvents {

        public static final String PAGE = "122查询第1步信息填写弹窗页";

        public static void popInfoDialog() {
            EventTracker.logPageClick("122查询第1步信息填写弹窗页", "弹出信息填写弹窗");
        }

        public static void clickCloseDialog() {
            EventTracker.logPageClick("122查询第1步信息填写弹窗页", "点击关闭弹窗");
        }

        public static void clickConfirm() {
            EventTracker.logPageClick("122查询第1步信息填写弹窗页", "点击确定");
        }

        public static void clickExistingAccountLogin() {
            EventTracker.logPageClick("122查询第1步信息填写弹窗页", "点击已有账号直接登录");
        }
    }

    /**
     * Two parameterless events for the insurance-expiry reminder dialog, one per button.
     */
    public static final class InsuranceExpiryDialogEvents {

        public static final String PAGE = "车险到期提醒弹窗";

        public static void clickGetLatestQuote() {
            EventTracker.logPageClick("车险到期提醒弹窗", "点击获取最新车险报价");
        }

        public static void clickRenewedNoRemind() {
            EventTracker.logPageClick("车险到期提醒弹窗", "点击我已续保不再提醒");
        }
    }

    /**
     * ADD_LICENSE and EDIT_LICENSE hold the texts used as the middle action in the detail events
     * below. The methods write those texts literally instead of reading these fields.
     */
    public static final class LicenseQueryEvents {

        public static final String PAGE = "驾照查分页";
        public static final String ADD_LICENSE = "添加驾照";
        public static final String EDIT_LICENSE = "编辑驾照";

        /**
         * Logged as an add-license detail. For example, this sends "驾照查分页-添加驾照-点击保存并查询按钮", with no
         * separate variant for the edit case.
         */
        public static void clickSaveAndQuery() {
            EventTracker.logPageDetail("驾照查分页", "添加驾照", "点击保存并查询按钮");
        }

        public static void clickAddLicenseButton() {
            EventTracker.logPageClick("驾照查分页", "点击添加驾照按钮");
        }

        public static void clickEdit() {
            EventTracker.logPageClick("驾照查分页", "点击编辑");
        }

        /**
         * The only event here under the edit-license action; the other detail events all use the
         * add-license action.
         */
        public static void editLicenseDelete() {
            EventTracker.logPageDetail("驾照查分页", "编辑驾照", "点击删除");
        }

        public static void clickLicenseNumber() {
            EventTracker.logPageDetail("驾照查分页", "添加驾照", "点击驾驶证号");
        }

        public static void clickArchiveNumber() {
            EventTracker.logPageDetail("驾照查分页", "添加驾照", "点击档案编号");
        }

        public static void clickOwnerName() {
            EventTracker.logPageDetail("驾照查分页", "添加驾照", "点击车主姓名");
        }

        public static void pullRefresh() {
            EventTracker.logPageClick("驾照查分页", "下拉刷新");
        }
    }

    /**
     * Events for step 2.2 of the 122 flow, the login dialog. clickForgotPassword pairs with
     * ForgotPasswordEvents, which tracks the page opened next.
     */
    public static final class LoginDialogEvents {

        public static final String PAGE = "122查询第2.2步登录弹窗页";

        public static void popLoginDialog() {
            EventTracker.logPageClick("122查询第2.2步登录弹窗页", "弹出登录弹窗");
        }

        public static void clickCloseDialog() {
            EventTracker.logPageClick("122查询第2.2步登录弹窗页", "点击关闭弹窗");
        }

        public static void click122Login() {
            EventTracker.logPageClick("122查询第2.2步登录弹窗页", "点击122登录");
        }

        public static void clickForgotPassword() {
            EventTracker.logPageClick("122查询第2.2步登录弹窗页", "点击忘记密码");
        }
    }

    public static final class MainNavEvents {

        public static final String PAGE = "主导航页";

        /**
         * The tab text is appended after "点击" with no check, so each tab name becomes its own
         * event and daily-runner key.
         */
        public static void clickNav(String tab) {
            EventTracker.logPageClick("主导航页", "点击" + tab);
        }
    }

    /**
     * Events for the coupon list. The status tab index is turned into a fixed label before
     * logging.
     */
    public static class MyCouponEvents {

        public static final String PAGE = "我的优惠券页";

        public static void clickLoginToView() {
            EventTracker.logPageClick("我的优惠券页", "点击登录后查看优惠券");
        }

        /**
         * Only indexes 0, 1 and 2 have labels. Any other value leaves action as the empty string,
         * so, for example, tab 3 logs "我的优惠券页-" with a trailing hyphen.
         */
        public static void clickCouponStatus(int tab) {
            String action = "";
            switch(tab) {
                case 0: {
                    action = "点击可使用";
                    break;
                }
                case 1: {
                    action = "点击已使用";
                    break;
                }
                case 2: {
                    action = "点击已失效";
                    break;
                }
            }

            EventTracker.logPageClick("我的优惠券页", action);
        }

        public static void clickClaim() {
            EventTracker.logPageClick("我的优惠券页", "点击立即领取");
        }

        public static void clickUse() {
            EventTracker.logPageClick("我的优惠券页", "点击立即使用");
        }

        public static void clickDetail() {
            EventTracker.logPageClick("我的优惠券页", "点击详细信息");
        }
    }

    /**
     * Parameterless events for the garage screen, covering both the local and cloud garage tabs
     * and the upload action.
     */
    public static class MyGarageEvents {

        public static final String PAGE = "我的车库页";

        public static void clickAddCar() {
            EventTracker.logPageClick("我的车库页", "点击添加车辆");
        }

        public static void clickAvatar() {
            EventTracker.logPageClick("我的车库页", "点击头像");
        }

        public static void clickEdit() {
            EventTracker.logPageClick("我的车库页", "点击编辑");
        }

        public static void clickBack() {
            EventTracker.logPageClick("我的车库页", "点击返回");
        }

        public static void clickDelete() {
            EventTracker.logPageClick("我的车库页", "点击删除");
        }

        public static void clickLocalGarage() {
            EventTracker.logPageClick("我的车库页", "点击本地车库");
        }

        public static void clickCloudGarage() {
            EventTracker.logPageClick("我的车库页", "点击云端车库");
        }

        public static void clickUpload() {
            EventTracker.logPageClick("我的车库页", "点击上传");
        }
    }

    public static final class MyOrdersEvents {

        public static final String PAGE = "我的订单页";

        public static void clickOrderTab(int tab) {
            // Index 1 and index 2 each get their own label; every other value, including 0 and
            // negatives, falls through to the "点击全部" label. For example, tab 7 logs "我的订单页-点击全部".
            String action = tab != 1 ? (tab != 2 ? "点击全部" : "点击已退款") : "点击已完成";
            EventTracker.logPageClick("我的订单页", action);
        }
    }

    /**
     * Events for order confirmation. The order-creation outcomes come in success and failure pairs
     * per order type; which one fires depends on the caller.
     */
    public static final class OrderConfirmEvents {

        public static final String PAGE = "订单确认页";

        public static void clickBack() {
            EventTracker.logPageClick("订单确认页", "点击返回");
        }

        public static void clickLoginView() {
            EventTracker.logPageClick("订单确认页", "点击登录查看");
        }

        public static void electronicEyeOrderSuccess() {
            EventTracker.logPageClick("订单确认页", "生成电子眼订单成功");
        }

        public static void electronicEyeOrderFailed() {
            EventTracker.logPageClick("订单确认页", "生成电子眼订单失败");
        }

        public static void paperOrderSuccess() {
            EventTracker.logPageClick("订单确认页", "生成纸质单订单成功");
        }

        public static void paperOrderFailed() {
            EventTracker.logPageClick("订单确认页", "生成纸质单订单失败");
        }

        public static void clickInputName() {
            EventTracker.logPageClick("订单确认页", "点击输入姓名");
        }

        public static void clickModifyPhone() {
            EventTracker.logPageClick("订单确认页", "点击修改联系电话");
        }

        /**
         * The two payment-method events share the "点击支付方式-" prefix, so they stay grouped by name,
         * differing only in the suffix.
         */
        public static void clickPayAlipay() {
            EventTracker.logPageClick("订单确认页", "点击支付方式-支付宝");
        }

        public static void clickPayWechat() {
            EventTracker.logPageClick("订单确认页", "点击支付方式-微信");
        }

        public static void clickCoupon() {
            EventTracker.logPageClick("订单确认页", "点击优惠券");
        }

        public static void clickUrgentOrder() {
            EventTracker.logPageClick("订单确认页", "点击订单加急");
        }

        public static void clickGoPay() {
            EventTracker.logPageClick("订单确认页", "点击去支付");
        }
    }

    /**
     * Holds one parameterless event for opening an order's details from this order page.
     */
    public static final class OrderPageEvents {

        public static final String PAGE = "车主邦订单页";

        public static void clickOrderDetail() {
            EventTracker.logPageClick("车主邦订单页", "点击订单详情");
        }
    }

    /**
     * Events for order submission, including the two quote outcomes and the overdue-order
     * checkbox; none carry params.
     */
    public static class OrderSubmitEvents {

        public static final String PAGE = "订单提交页";

        public static void clickBack() {
            EventTracker.logPageClick("订单提交页", "点击返回");
        }

        public static void clickNextStep() {
            EventTracker.logPageClick("订单提交页", "点击下一步");
        }

        public static void quoteAvailable() {
            EventTracker.logPageClick("订单提交页", "报价可代办");
        }

        public static void quoteSuccess() {
            EventTracker.logPageClick("订单提交页", "报价成功");
        }

        public static void checkOverdueOrder() {
            EventTracker.logPageClick("订单提交页", "勾选需缴费违章订单");
        }
    }

    /**
     * Two parameterless events for the fuel-grade picker: switching grade and choosing a nozzle.
     */
    public static final class OilSelectPageEvents {

        public static final String PAGE = "车主邦选择油号页";

        public static void clickSwitchOil() {
            EventTracker.logPageClick("车主邦选择油号页", "点击切换油号");
        }

        public static void clickAddOil() {
            EventTracker.logPageClick("车主邦选择油号页", "点击加油枪");
        }
    }

    /**
     * Events for the ticket-payment screen. All are parameterless, so identifiers such as the
     * plate or document number are never sent with them.
     */
    public static final class OverdueFeeEvents {

        public static final String PAGE = "罚单缴费办理页";

        public static void clickInputPlate() {
            EventTracker.logPageClick("罚单缴费办理页", "点击输入车牌号");
        }

        public static void clickInputOrderNo() {
            EventTracker.logPageClick("罚单缴费办理页", "点击输入14-16位处罚决定书编号");
        }

        public static void clickMyOrder() {
            EventTracker.logPageClick("罚单缴费办理页", "点击我的订单");
        }

        /**
         * The full-width quotation marks and question mark are part of the event name, so a rename
         * that changes them starts a new event series.
         */
        public static void clickIcon() {
            EventTracker.logPageClick("罚单缴费办理页", "点击“？”icon");
        }

        public static void clickNextStep() {
            EventTracker.logPageClick("罚单缴费办理页", "点击下一步");
        }

        public static void clickConfirmAmount() {
            EventTracker.logPageClick("罚单缴费办理页", "点击认罚金额");
        }

        public static void clickConfirmDate() {
            EventTracker.logPageClick("罚单缴费办理页", "点击认罚日期");
        }

        public static void clickBack() {
            EventTracker.logPageClick("罚单缴费办理页", "点击返回");
        }

        public static void clickFaq() {
            EventTracker.logPageClick("罚单缴费办理页", "点击常见问题");
        }

        public static void clickPhotoCapture() {
            EventTracker.logPageClick("罚单缴费办理页", "点击罚单拍照");
        }

        public static void clickLogin() {
            EventTracker.logPageClick("罚单缴费办理页", "点击登录");
        }

        /**
         * Logged when an upload of the ticket photo starts; uploadSuccessEvent below is the
         * matching success event, and no failure event exists in this group.
         */
        public static void uploadEvent() {
            EventTracker.logPageClick("罚单缴费办理页", "上传罚单照片");
        }

        public static void uploadSuccessEvent() {
            EventTracker.logPageClick("罚单缴费办理页", "上传罚单照片成功");
        }
    }

    /**
     * Events for the payment result screen. The single-item click reuses the same toParams shape
     * as the product list.
     */
    public static class PaymentResultEvents {

        public static final String PAGE = "支付结果页";

        public static void enterPage() {
            EventTracker.logPageClick("支付结果页", "进入本页");
        }

        public static void clickRepay() {
            EventTracker.logPageClick("支付结果页", "点击重新支付");
        }

        public static void clickViewOrderDetail() {
            EventTracker.logPageClick("支付结果页", "点击查看订单详情");
        }

        /**
         * Boxed Long as in CarListEvents: a null id is sent as the text "null" inside common/str1.
         */
        public static void clickSingleCar(Long productId) {
            EventTracker.logPageEvent("支付结果页", "点击单个车品", EventTracker.toParams(String.valueOf(productId)));
        }
    }

    /**
     * Events for the personal page; all are fixed labels except clickOperatingPos, which adds a
     * detail segment.
     */
    public static final class PersonalHomeEvents {

        public static final String PAGE = "个人主页";

        public static void clickAvatar() {
            EventTracker.logPageClick("个人主页", "点击头像");
        }

        public static void clickLogin() {
            EventTracker.logPageClick("个人主页", "点击登录");
        }

        public static void clickPhoneLogin() {
            EventTracker.logPageClick("个人主页", "点击手机登录");
        }

        public static void clickQQLogin() {
            EventTracker.logPageClick("个人主页", "点击QQ登录");
        }

        public static void clickWechatLogin() {
            EventTracker.logPageClick("个人主页", "点击微信登录");
        }

        public static void clickCoin() {
            EventTracker.logPageClick("个人主页", "点击金币");
        }

        public static void clickWallet() {
            EventTracker.logPageClick("个人主页", "点击零钱");
        }

        public static void clickClaimCoin() {
            EventTracker.logPageClick("个人主页", "点击领取金币");
        }

        public static void clickEarnCoin() {
            EventTracker.logPageClick("个人主页", "点击赚取金币");
        }

        public static void clickMyOrder() {
            EventTracker.logPageClick("个人主页", "点击我的订单");
        }

        public static void clickMyGarage() {
            EventTracker.logPageClick("个人主页", "点击我的车库");
        }

        public static void clickMyCoupon() {
            EventTracker.logPageClick("个人主页", "点击我的优惠券");
        }

        public static void clickFeedback() {
            EventTracker.logPageClick("个人主页", "点击意见反馈");
        }

        public static void clickSettings() {
            EventTracker.logPageClick("个人主页", "点击设置");
        }

        public static void clickLevel() {
            EventTracker.logPageClick("个人主页", "点击等级");
        }

        public static void clickVIP() {
            EventTracker.logPageClick("个人主页", "点击VIP");
        }

        public static void clickInsurance() {
            EventTracker.logPageClick("个人主页", "点击投保车险");
        }

        public static void clickCarAuth() {
            EventTracker.logPageClick("个人主页", "点击车主认证");
        }

        public static void clickOilPrice() {
            EventTracker.logPageClick("个人主页", "点击今日油价");
        }

        public static void clickMall() {
            EventTracker.logPageClick("个人主页", "点击零钱商城");
        }

        public static void clickMessage() {
            EventTracker.logPageClick("个人主页", "点击消息");
        }

        /**
         * The detail text names where the slot sits on the page, giving the three-part event
         * "个人主页-点击运营位-" followed by that text.
         */
        public static void clickOperatingPos() {
            EventTracker.logPageDetail("个人主页", "点击运营位", "车主认证上方的运营位");
        }
    }

    /**
     * Events for step 2.1 of the 122 flow, the phone-verification dialog: showing it, requesting a
     * code, closing and completing.
     */
    public static final class PhoneVerifyEvents {

        public static final String PAGE = "122查询第2.1步验证手机号弹窗页";

        public static void popPhoneDialog() {
            EventTracker.logPageClick("122查询第2.1步验证手机号弹窗页", "弹出验证手机号弹窗");
        }

        public static void clickGetCode() {
            EventTracker.logPageClick("122查询第2.1步验证手机号弹窗页", "点击获取验证码");
        }

        public static void clickCloseDialog() {
            EventTracker.logPageClick("122查询第2.1步验证手机号弹窗页", "点击关闭弹窗");
        }

        public static void clickComplete() {
            EventTracker.logPageClick("122查询第2.1步验证手机号弹窗页", "点击完成");
        }
    }

    /**
     * Parameterless events for the profile-completion screen: next, back, and the popup asking for
     * missing details.
     */
    public static class ProfileCompleteEvents {

        public static final String PAGE = "完善资料页";

        public static void clickNextStep() {
            EventTracker.logPageClick("完善资料页", "点击下一步");
        }

        public static void clickBack() {
            EventTracker.logPageClick("完善资料页", "点击返回");
        }

        public static void showCompleteProfilePopup() {
            EventTracker.logPageClick("完善资料页", "补全资料弹框展示");
        }
    }

    /**
     * Query outcome events for the 122 flow. The action texts match SingleQueryFlowEvents exactly,
     * so the page text is the only part that tells the two flows apart.
     */
    public static final class Query122FlowEvents {

        public static final String PAGE = "122查询流程";

        public static void queryStart() {
            EventTracker.logPageClick("122查询流程", "查询开始");
        }

        public static void queryHasViolation() {
            EventTracker.logPageClick("122查询流程", "查询有违章");
        }

        public static void queryNoViolation() {
            EventTracker.logPageClick("122查询流程", "查询无违章");
        }

        /**
         * querySuccess and queryFailed sit beside the violation and no-violation events, and this
         * class does not tie them together; a caller may send more than one for a single query.
         */
        public static void querySuccess() {
            EventTracker.logPageClick("122查询流程", "查询成功");
        }

        public static void queryFailed() {
            EventTracker.logPageClick("122查询流程", "查询失败");
        }
    }

    /**
     * Events for the refuel screen. The location dialog events use logPageDetail, so they share
     * the action "定位弹框" and differ only in the detail.
     */
    public static final class RefuelPageEvents {

        public static final String PAGE = "车主邦加油页";

        public static void clickRefuelStation() {
            EventTracker.logPageClick("车主邦加油页", "点击加油站");
        }

        public static void clickNavigate() {
            EventTracker.logPageClick("车主邦加油页", "点击导航");
        }

        public static void clickSwitchSort() {
            EventTracker.logPageClick("车主邦加油页", "点击切换排序");
        }

        public static void clickSwitchTab() {
            EventTracker.logPageClick("车主邦加油页", "点击油号切换tab");
        }

        public static void locationFailed() {
            EventTracker.logPageClick("车主邦加油页", "定位失败");
        }

        public static void locationDialogContinue() {
            EventTracker.logPageDetail("车主邦加油页", "定位弹框", "点击继续支付");
        }

        public static void clickBack() {
            EventTracker.logPageClick("车主邦加油页", "点击返回");
        }

        public static void locationDialogReselect() {
            EventTracker.logPageDetail("车主邦加油页", "定位弹框", "点击重新选站");
        }

        /**
         * Shares the location dialog action with locationDialogContinue and
         * locationDialogReselect; only the detail text at the next line separates it in the
         * statistics.
         */
        public static void locationDialogClose() {
            EventTracker.logPageDetail("车主邦加油页", "定位弹框", "弹出");
        }

        /**
         * Appends the caller's tab text after "点击底部", so, for example, tab "X" logs
         * "车主邦加油页-点击底部X".
         */
        public static void clickBottomTab(String tab) {
            EventTracker.logPageClick("车主邦加油页", "点击底部" + tab);
        }

        public static void clickRefresh() {
            EventTracker.logPageClick("车主邦加油页", "点击刷新");
        }
    }

    /**
     * Events for step 2.2.2 of the 122 flow, where a new password is set after the
     * forgotten-password page.
     */
    public static final class ResetPasswordEvents {

        public static final String PAGE = "122查询第2.2.2步重设密码页";

        public static void clickConfirm() {
            EventTracker.logPageClick("122查询第2.2.2步重设密码页", "点击确定");
        }

        public static void clickBack() {
            EventTracker.logPageClick("122查询第2.2.2步重设密码页", "点击返回");
        }
    }

    /**
     * Holds one parameterless event for the button that requests the lowest insurance quote.
     */
    public static final class RiskCalcEvents {

        public static final String PAGE = "车险计算页";

        public static void clickCalcMinPrice() {
            EventTracker.logPageClick("车险计算页", "点击立即计算最低报价");
        }
    }

    /**
     * Events for the launch screen: two buttons on the third intro image and two buttons of the
     * notice dialog.
     */
    public static final class SplashEvents {

        public static final String PAGE = "启屏页";

        public static void clickAddCarOnThirdImage() {
            EventTracker.logPageClick("启屏页", "第三张图-点击添加车辆查违章");
        }

        public static void clickEnterHome() {
            EventTracker.logPageClick("启屏页", "第三张图-点击进入首页");
        }

        public static void tipKnowButton() {
            EventTracker.logPageClick("启屏页", "温馨提示弹框-知道按钮-点击");
        }

        public static void tipDisagreeButton() {
            EventTracker.logPageClick("启屏页", "温馨提示弹框-不同意按钮-点击");
        }
    }

    /**
     * Parameterless events for the product search home. The tapped word or history entry is not
     * sent, so all hot-word clicks share one name.
     */
    public static final class SearchHomeEvents {

        public static final String PAGE = "车品搜索主页";

        public static void clickHotWord() {
            EventTracker.logPageClick("车品搜索主页", "点击搜索热词");
        }

        public static void clickGuessLike() {
            EventTracker.logPageClick("车品搜索主页", "点击猜你喜欢");
        }

        public static void clickClearHistory() {
            EventTracker.logPageClick("车品搜索主页", "点击清除历史");
        }

        public static void clickHistoryWord() {
            EventTracker.logPageClick("车品搜索主页", "点击历史词汇");
        }
    }

    public static final class SearchResultEvents {

        public static final String PAGE = "车品搜索结果页";

        /**
         * The sort name sits between two fixed parts. For example, sortName "价格" gives
         * "车品搜索结果页-点击价格排序", and a null name gives "点击null排序".
         */
        public static void clickSort(String sortName) {
            EventTracker.logPageClick("车品搜索结果页", "点击" + sortName + "排序");
        }

        public static void clickCar() {
            EventTracker.logPageClick("车品搜索结果页", "点击车品");
        }

        public static void clickGuessLike() {
            EventTracker.logPageClick("车品搜索结果页", "点击猜你喜欢");
        }
    }

    /**
     * Query outcome events for the single-step query flow; their action texts are the same as
     * Query122FlowEvents, so only the page label differs.
     */
    public static final class SingleQueryFlowEvents {

        public static final String PAGE = "单步查询流程";

        public static void queryStart() {
            EventTracker.logPageClick("单步查询流程", "查询开始");
        }

        public static void queryHasViolation() {
            EventTracker.logPageClick("单步查询流程", "查询有违章");
        }

        public static void queryNoViolation() {
            EventTracker.logPageClick("单步查询流程", "查询无违章");
        }

        public static void querySuccess() {
            EventTracker.logPageClick("单步查询流程", "查询成功");
        }

        public static void queryFailed() {
            EventTracker.logPageClick("单步查询流程", "查询失败");
        }
    }

    /**
     * Parameterless events for the violation detail screen, covering map, address, comment actions
     * and the payment-by-proxy entry.
     */
    public static final class ViolationDetailEvents {

        public static final String PAGE = "违章详情页";

        public static void clickCorrectViolation() {
            EventTracker.logPageClick("违章详情页", "点击我要纠错");
        }

        public static void clickMap() {
            EventTracker.logPageClick("违章详情页", "点击地图");
        }

        public static void clickLikeComment() {
            EventTracker.logPageClick("违章详情页", "点击评论点赞");
        }

        public static void clickReplyComment() {
            EventTracker.logPageClick("违章详情页", "点击回复评论");
        }

        public static void clickHandleAddress() {
            EventTracker.logPageClick("违章详情页", "点击处理地址");
        }

        public static void clickBack() {
            EventTracker.logPageClick("违章详情页", "点击返回");
        }

        public static void clickPostComment() {
            EventTracker.logPageClick("违章详情页", "点击发表评论");
        }

        public static void violationProxy() {
            EventTracker.logPageClick("违章详情页", "违章代缴");
        }
    }

    /**
     * Holds one event. Its action text matches one in ViolationListEvents, and the events stay
     * separate only through the page label.
     */
    public static final class ViolationHandleEvents {

        public static final String PAGE = "违章办理页";

        public static void clickVehicleCard() {
            EventTracker.logPageClick("违章办理页", "点击车辆卡片");
        }
    }

    /**
     * Events for the violation list screen. The first five use logPageDetail to record where on
     * screen the tap happened; the rest are plain two-part names or one product-id event.
     */
    public static final class ViolationListEvents {

        public static final String PAGE = "违章列表页";

        /**
         * Detail events build "违章列表页-action-detail". For example, this method sends
         * "违章列表页-点击提问icon-右下角提问icon".
         */
        public static void clickQuestionIcon() {
            EventTracker.logPageDetail("违章列表页", "点击提问icon", "右下角提问icon");
        }

        public static void clickDriverCommunity() {
            EventTracker.logPageDetail("违章列表页", "点击车友社区", "车友社区tab");
        }

        public static void clickVehicleCard() {
            EventTracker.logPageDetail("违章列表页", "点击车辆卡片", "顶部车辆信息，换新车按钮");
        }

        public static void clickViolationCalc() {
            EventTracker.logPageDetail("违章列表页", "点击车险计算", "车险计算tab");
        }

        public static void clickEdit() {
            EventTracker.logPageDetail("违章列表页", "点击编辑", "右上角编辑按钮");
        }

        /**
         * Same action text as HandledViolationListEvents.clickViolationInfoDetail; the page part
         * of the name tells the two lists apart.
         */
        public static void clickViolationInfoDetail() {
            EventTracker.logPageClick("违章列表页", "点击违章信息进入违章详情");
        }

        public static void clickOperationBanner() {
            EventTracker.logPageClick("违章列表页", "点击运营横幅");
        }

        public static void clickProxyAllowed() {
            EventTracker.logPageClick("违章列表页", "点击可代缴");
        }

        public static void clickNoProxy() {
            EventTracker.logPageClick("违章列表页", "点击暂不支持代缴");
        }

        public static void clickViewHandled() {
            EventTracker.logPageClick("违章列表页", "点击查看已处理违章");
        }

        public static void clickOnSiteOrder() {
            EventTracker.logPageClick("违章列表页", "点击有现场单或已裁决罚单");
        }

        public static void unfinishedInfoHandle() {
            EventTracker.logPageClick("违章列表页", "122未完善信息状态-点击去处理");
        }

        public static void infoWrongStatusFix() {
            EventTracker.logPageClick("违章列表页", "信息有误状态-点击去修改");
        }

        /**
         * The reward-video dialog has show, confirm and cancel events. Each is logged separately,
         * so the counts of the three need not match.
         */
        public static void rewardVideoShow() {
            EventTracker.logPageClick("违章列表页", "激励视频弹窗-展示");
        }

        public static void rewardVideoConfirm() {
            EventTracker.logPageClick("违章列表页", "激励视频弹窗-点击确定");
        }

        public static void rewardVideoCancel() {
            EventTracker.logPageClick("违章列表页", "激励视频弹窗-点击取消");
        }

        public static void pullAdRefresh() {
            EventTracker.logPageClick("违章列表页", "下拉广告-下拉刷新");
        }

        public static void pullAdJump() {
            EventTracker.logPageClick("违章列表页", "下拉广告-下拉跳转");
        }

        public static void clickBack() {
            EventTracker.logPageClick("违章列表页", "点击返回");
        }

        public static void pullRefresh() {
            EventTracker.logPageClick("违章列表页", "下拉刷新");
        }

        public static void qaListShow() {
            EventTracker.logPageClick("违章列表页", "问答列表-展示");
        }

        /**
         * Takes a primitive long like the home flash-sale click, so the id is always sent as
         * digits under common/str1.
         */
        public static void clickSingleCarFlashSale(long productId) {
            EventTracker.logPageEvent("违章列表页", "今日秒杀-点击单个车品", EventTracker.toParams(String.valueOf(productId)));
        }

        public static void flashSaleShow() {
            EventTracker.logPageClick("违章列表页", "今日秒杀-展示");
        }

        public static void clickMoreCarFlashSale() {
            EventTracker.logPageClick("违章列表页", "今日秒杀-点击更多车品");
        }

        /**
         * bannerShow and bannerClose track the operations banner's lifecycle; clickOperationBanner
         * above records taps on it under a different action text.
         */
        public static void bannerShow() {
            EventTracker.logPageClick("违章列表页", "运营横幅-展示");
        }

        public static void bannerClose() {
            EventTracker.logPageClick("违章列表页", "运营横幅-点击关闭");
        }

        public static void clickBottomProxy() {
            EventTracker.logPageClick("违章列表页", "点击底部违章代缴");
        }
    }
}
