/*
 * Keeps one shared floating buoy view for the host app and decides, from stored hide events and
 * remote replies, whether it appears. showBuoy stores the context and app identity, then
 * checkAndShowBuoy applies the multi-window, background and hide-event rules to open the bridge,
 * arm auto-hide or query the remote status. The public show and remove paths do not touch the
 * window directly; they post message codes to a handler bound to the context's main looper.
 * Listener objects receive BuoyApiClient replies, set isGameboxShown or buoyRedState, and post a
 * refresh. showBuoy must run first, because most methods read mContext and appInfo.
 */
package buoy.window;

import buoy.callback.BuoyCallback;
import buoy.client.BuoyApiClient;
import buoy.client.BuoyRequestHandler;
import buoy.client.BuoySdkManager;
import buoy.client.BuoyStateListener;
import buoy.log.BuoyLog;
import buoy.overlay.OverlayHelper;
import buoy.overlay.OverlayPermissionActivity;
import buoy.position.BuoyPositionStore;
import buoy.report.BuoyReporter;
import buoy.util.AppContextHolder;
import buoy.util.ScreenUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.huawei.appmarket.component.buoycircle.api.AppInfo;
import com.huawei.appmarket.component.buoycircle.impl.delegete.BuoyBridgeActivity;
import com.huawei.appmarket.component.buoycircle.impl.utils.PackageManagerHelper;
import com.huawei.appmarket.component.buoycircle.impl.view.FloatWindowSmallView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared through getInstance; several methods write to that shared instance rather than to this,
 * so a separately constructed object would not see those updates.
 */
public class FloatWindowManager {

    /**
     * Posted by showSmallBuoyWindow when it creates a new view, so the add happens on the main
     * looper.
     */
    public static final int MSG_ADD_SMALL_WINDOW = 1001;

    /**
     * Posted by removeSmallBuoyWindow only when a view exists.
     */
    public static final int MSG_REMOVE_SMALL_WINDOW = 1002;

    public static final String TAG = "FloatWindowManager";

    public static final int STATE_ZERO = 0;

    public static final int STATE_ONE = 1;

    public static final int STATE_TWO = 2;

    /**
     * Values for createMode, read by checkAndShowBuoy: SHOW clears a stored mode-1 hide event,
     * DEFAULT_HIDE stores one if none exists, and FORCE_SHOW clears any stored event and shows the
     * buoy at once.
     */
    public static final int CREATE_MODE_SHOW = 0;

    public static final int CREATE_MODE_DEFAULT_HIDE = 1;

    public static final int CREATE_MODE_FORCE_SHOW = 2;

    /**
     * These handler codes share one handler with the 1001 and 1002 codes, so they must stay
     * distinct from those.
     */
    public static final int MSG_REFRESH_VISIBLE = 1;

    public static final int MSG_RED_INFO = 2;

    public static final int MSG_BIND_FAILED = 3;

    /**
     * Values stored in buoyRedState; only RED_SHOWN makes the red point visible.
     */
    public static final int RED_HIDDEN = 0;

    public static final int RED_SHOWN = 1;

    /**
     * Created lazily by the synchronized getInstance; the constructor is public, so it is not the
     * only possible instance.
     */
    public static FloatWindowManager instance;

    // small window
    public FloatWindowSmallView smallWindow;

    // smallWindow layoutParams
    public WindowManager.LayoutParams layoutParams;

    /**
     * Guards the check-then-create of smallWindow in showSmallBuoyWindow and the null check before
     * removal in removeSmallBuoyWindow.
     */
    public final Object lock = new Object();

    /**
     * Set to true at the start of checkAndShowBuoy, before any early return, so it reports that a
     * show was asked for, not that a window is on screen.
     */
    public boolean requestShow = false;

    public boolean isGameboxShown = false;

    /**
     * -1 means no red info is known yet; resetBigBuoyState puts it back to -1, and
     * parseBuoyRedInfo stores the raw isNeedRed value.
     */
    public int buoyRedState = -1;

    public Context mContext;

    public AppInfo appInfo;

    /**
     * Built lazily by getMsgHandler and cached once mContext is set.
     */
    public Handler msgHandler;

    /**
     * appId, cpId and packageName are copied from appInfo in initBuoyParams and sent with every
     * BuoyApiClient request.
     */
    public String appId;

    public String cpId;

    public String packageName;

    public int createMode;

    public BuoyCallback buoyCallback;

    /**
     * Set once overlay flags are applied in getLayoutParams; nothing shown here resets it.
     */
    public boolean isLayoutAdjusted;

    /**
     * Both listeners are registered with BuoyApiClient each time showSmallBuoyWindow creates a new
     * view.
     */
    public BuoyStateListener visibilityListener = new BuoyVisibilityListener(this);

    public BuoyStateListener hideListener = new BuoyHideListener(this);

    /**
     * Callback for querying buoy red info
     */
    public BuoyRequestHandler.ResultListener gameboxCallback = new BuoyRedInfoCallback(this);

    public FloatWindowManager() {

    }

    /**
     * Expects a JSON object with an integer isNeedRed. For {"isNeedRed":1}, buoyRedState becomes 1
     * and MSG_RED_INFO is posted. If the input is not JSON or the key is missing, the
     * JSONException is logged and buoyRedState keeps its old value.
     */
    void parseBuoyRedInfo(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            int i = jSONObject.getInt("isNeedRed");
            BuoyLog.d(TAG, "getBuoyRedInfo isNeedRed:" + i);
            FloatWindowManager.getInstance().buoyRedState = i;
            Message message = new Message();
            message.what = MSG_RED_INFO;
            getMsgHandler().sendMessage(message);
        } catch (JSONException e) {
            BuoyLog.e(TAG, "getBuoyRedInfo resp JSONException");
        } catch (IllegalArgumentException e2) {
            BuoyLog.e(TAG, "getBuoyRedInfo resp IllegalArgumentException");
        }
    }

    /**
     * reset big buoy state
     *
     * @param state boolean
     */
    private void resetBigBuoyState(boolean state) {
        // Clearing the red state makes the point read as hidden until red info is queried again.
        isGameboxShown = state;
        buoyRedState = -1;
    }

    /**
     * record whether should show buoy
     *
     * @param isRequestShow need to show buoy
     */
    private void setRequestShow(boolean isRequestShow) {
        BuoyLog.d(TAG, "setRequestShow:" + isRequestShow);
        requestShow = isRequestShow;
    }

    /**
     * Handles the reply to showGameboxRequest. A parsed retCode is reported first. Then 0 marks
     * the game box shown and 2 marks it not shown, and each posts a refresh. 1 and other codes
     * change nothing.
     */
    private class GameboxBuoyCallback implements BuoyRequestHandler.ResultListener {

        private GameboxBuoyCallback() {
        }

        @Override
        public void onResult(int result, String data) {
            BuoyLog.i(TAG, "showGameboxBuoyWindow onResult:" + result + ", data:" + data);
            // A nonzero result or empty data skips parsing, so isGameboxShown is left unchanged.
            if (0 == result && !TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int retCode = jsonObject.getInt("retCode");
                    BuoyReporter.getInstance().reportResult(mContext, appInfo, retCode);
                    switch (retCode) {
                        case 0:
                            isGameboxShown = true;
                            Message message1 = new Message();
                            message1.what = MSG_REFRESH_VISIBLE;
                            getMsgHandler().sendMessage(message1);
                            break;
                        case 1:
                            break;
                        case 2:
                            isGameboxShown = false;
                            Message message3 = new Message();
                            message3.what = MSG_REFRESH_VISIBLE;
                            getMsgHandler().sendMessage(message3);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    BuoyLog.e(TAG, "showGameboxBuoyWindow onResult JSONException");
                }
            }

            // Checked separately from the parse branch. Result 10 posts MSG_BIND_FAILED only while
            // a context is set, because getMsgHandler needs one to reach the main looper.
            if (10 == result) {
                BuoyLog.e(TAG, "Bind higame failed.");
                if (null != mContext) {
                    Message message = new Message();
                    message.what = MSG_BIND_FAILED;
                    getMsgHandler().sendMessage(message);
                }
            }
        }
    }

    /**
     * Passes the finish request's reply straight to finishBigBuoyResult.
     */
    private class FinishBigBuoyCallback implements BuoyRequestHandler.ResultListener {
        private FinishBigBuoyCallback() {
        }

        @Override
        public void onResult(int result, String data) {
            finishBigBuoyResult(result, data);
        }
    }

    private WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * add small window
     */
    void addSmallWindow() {
        try {
            if (smallWindow != null) {
                WindowStateHelper.getInstance().onSmallWindowAdded(mContext);
                getWindowManager(mContext).addView(smallWindow, layoutParams);
                BuoyReporter.getInstance().reportShow(mContext, appInfo);
                BuoyLog.i(TAG, "end addSmallWindow");
            } else {
                BuoyLog.e(TAG, "smallWindow is null when add view!");
            }
        } catch (Exception e) {
            BuoyLog.e(TAG, "add small window exception");
        }
    }

    /**
     * Decision order: missing context or appInfo, multi-window mode, or an app in the background
     * stops the show. Otherwise the hide-event store decides. With no stored event the bridge
     * opens. With an event, FORCE_SHOW clears it and opens the bridge, and any other mode arms
     * auto-hide and queries the remote status, unless the mode is 2 and the app has not been
     * relaunched.
     */
    private void checkAndShowBuoy() {
        setRequestShow(true);
        if (mContext == null || appInfo == null) {
            BuoyLog.w(TAG, "mContext = " + mContext
                    + ",appInfo is null?" + (appInfo == null));
            return;
        }

        if (MultiWindowAdapter.getInstance().isInMultiWindowMode()) {
            BuoyLog.e(TAG, "current window is on multi window state");
            return;
        }

        if (PackageManagerHelper.isAppInBackground(mContext, appInfo.getPackageName())) {
            BuoyLog.e(TAG, "app in background not show buoy");
            return;
        }
        // Each call that gets this far registers a new MultiWindowListener, and the adapter keeps
        // every one in its list.
        getInstance().registerMultiWindowListener();

        // Read before the SHOW and DEFAULT_HIDE adjustments below, so the mode-2 check further
        // down uses this earlier value.
        int currentHideMode = BuoyHideEventStore.getInstance().getHideMode(mContext,
                appInfo.getAppId(), appInfo.getPackageName());

        BuoyLog.i(TAG, "createMode:" + createMode + ",currentHideMode:" + currentHideMode);
        // Removing the mode-1 event lets the hasHideEvent check below fall through to
        // openBuoyBridge.
        if (createMode == CREATE_MODE_SHOW && currentHideMode == 1) {
            BuoyLog.i(TAG, "need to show buoy, remove hide event");
            BuoyHideEventStore.getInstance().removeHideEvent(mContext, appInfo);
        }
        // Example: DEFAULT_HIDE with no stored event saves mode 1, so hasHideEvent below is true
        // and the buoy goes to autoHideSmallWindow and queryBuoyStatus instead of showing.
        if (createMode == CREATE_MODE_DEFAULT_HIDE && !BuoyHideEventStore.getInstance().hasHideEvent(mContext, appInfo)) {
            BuoyLog.i(TAG, "need to default hide buoy, save default hide event");
            BuoyHideEventStore.getInstance().saveHideEvent(mContext, appInfo, 1);
        }

        if (BuoyHideEventStore.getInstance().hasHideEvent(mContext, appInfo)) {
            if (createMode == CREATE_MODE_FORCE_SHOW) {
                BuoyLog.i(TAG, "remove hide event, force show buoy");
                BuoyHideEventStore.getInstance().removeHideEvent(mContext, appInfo);
                BuoyAutoHideController.getInstance().cancelAutoHide();
                openBuoyBridge();
            } else {
                getInstance().autoHideSmallWindow();
                // Mode 2 without a relaunch keeps the buoy hidden and sends no status query.
                if (currentHideMode == 2
                        && !BuoyHideEventStore.getInstance().shouldHideOnRelaunch(mContext, appInfo)) {
                    BuoyLog.d(TAG, "app not relaunch, continue hide buoy");
                } else {
                    queryBuoyStatus();
                }
            }
        } else {
            openBuoyBridge();
        }
    }

    private void queryBuoyStatus() {
        // The reply goes to a new BuoyCheckCallback bound to this manager.
        BuoyApiClient.getInstance().queryBuoyStatus(mContext, new BuoyCheckCallback(this), appId, cpId, packageName);
    }

    /**
     * The cached handler runs on mContext's main looper, so posted work runs on the UI thread
     * whatever thread sent it. With no context it returns an uncached plain Handler, which has no
     * message handling of its own. It is bound to the calling thread's looper, and creating it on
     * a thread without a looper throws.
     */
    private Handler getMsgHandler() {
        if (msgHandler != null) {
            return msgHandler;
        }

        if (mContext == null) {
            BuoyLog.e(TAG, "mContext is null, getMsgHandler failed");
            return new Handler();
        }

        msgHandler = new BuoyMessageHandler(this, mContext.getMainLooper());

        return msgHandler;
    }

    public static synchronized FloatWindowManager getInstance() {
        if (null == instance) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    /**
     * gen buoy's params
     *
     * @return WindowManager.LayoutParams
     */
    private WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams params;
        if ("com.huawei.hwid".equals(mContext.getPackageName()) || !(mContext instanceof Activity)) {
            params = new WindowManager.LayoutParams(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        // With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner of the screen.
        params.gravity = Gravity.LEFT | Gravity.TOP;

        // This is computed when showSmallBuoyWindow has no params yet. No view usually exists at
        // that point, so getBuoyY subtracts no top-bar height.
        params.x = getInstance().getBuoyX();
        params.y = getInstance().getBuoyY();
        params.setTitle("com.huawei.hms.game.circle");

        // Extra overlay flags apply only when overlays are available and this package is allowed
        // to use them; isLayoutAdjusted records that they were applied.
        if (OverlayHelper.getInstance().isOverlayAvailable(mContext)
                && OverlayHelper.getInstance().isPackageOverlayAllowed(mContext, appInfo.getPackageName())) {
            OverlayHelper.getInstance().applyOverlayFlags(params);
            isLayoutAdjusted = true;
        }

        return params;
    }

    private void registerMultiWindowListener() {
        if (!MultiWindowAdapter.getInstance().isSupported()) {
            BuoyLog.w(TAG, "register failed, not support multi window mode");
            return;
        }
        // 注册多窗监听
        MultiWindowAdapter.getInstance().registerListener(new MultiWindowListener(this));
    }

    /**
     * destroy small window
     */
    void removeSmallWindow() {
        try {
            if (smallWindow != null) {
                getWindowManager(mContext).removeView(smallWindow);
                WindowStateHelper.getInstance().onSmallWindowRemoved(mContext);
                BuoyLog.i(TAG, "end removeBuoyCircle");
            }
        } catch (Exception e) {
            BuoyLog.w(TAG, "remove smallWindow failed");
        } finally {
            smallWindow = null;
            layoutParams = null;
        }
    }

    void updateSmallWindowVisibility() {
        if (null != smallWindow) {
            // The red point is drawn only when the state is exactly RED_SHOWN (1); -1 and 0 both
            // hide it.
            smallWindow.updateRedPoint(buoyRedState == RED_SHOWN);
        }
    }

    /**
     * When overlays are available and no overlay request has been recorded yet, this asks for the
     * permission and does not show the window. An Activity asks directly. Any other context starts
     * the bridge activity with FLAG_ACTIVITY_NEW_TASK, which Android needs for a start from
     * outside an Activity.
     */
    void openBuoyBridge() {
        if (OverlayHelper.getInstance().isOverlayAvailable(mContext)
                && OverlayHelper.getInstance().getOverlayRequest(mContext) == null) {
            if (mContext instanceof Activity) {
                OverlayHelper.getInstance().requestOverlayPermission((Activity) mContext);
            } else {
                Intent intent = BuoyBridgeActivity.createBridgeIntent(mContext,
                        OverlayPermissionActivity.class.getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        } else {
            showSmallBuoyWindow();
        }
    }

    /**
     * set buoy red point visibility
     *
     * @param state int
     */
    private void setRedState(int state) {
        buoyRedState = state;
        updateSmallWindowVisibility();
    }

    public boolean isGameboxShown() {
        return isGameboxShown;
    }

    /**
     * check whether showing the buoy was requested
     *
     * @return requestShow
     */
    public boolean isRequestShow() {
        BuoyLog.d(TAG, "isRequestShow:" + requestShow);
        return requestShow;
    }

    /**
     * hide small window automatically
     */
    public void autoHideSmallWindow() {
        BuoyLog.d(TAG, "smallWindow is auto hide");
        if (BuoyAutoHideController.getInstance().canAutoHide(mContext)) {
            BuoyAutoHideController.getInstance().setAutoHideListener(new AutoHideListener(this));
        }
    }

    /**
     * remove small buoy
     */
    public void removeSmallBuoyWindow() {
        BuoyLog.i(TAG, "start remove small buoy window");

        setRequestShow(false);
        if (null == mContext || null == appInfo) {
            BuoyLog.w(TAG, "mContext = " + mContext
                    + ",appInfo is null?" + (appInfo == null));
            smallWindow = null;
            layoutParams = null;
            return;
        }

        // A stored hide event may have armed auto-hide, so it is cancelled before removal.
        if (BuoyHideEventStore.getInstance().hasHideEvent(mContext, appInfo)) {
            BuoyAutoHideController.getInstance().cancelAutoHide();
        }

        synchronized (lock) {
            if (null != smallWindow) {
                Message message = new Message();
                message.what = MSG_REMOVE_SMALL_WINDOW;
                getMsgHandler().sendMessage(message);
            }
        }
    }

    /**
     * 显示小红点悬浮窗
     */
    public void showSmallBuoyWindow() {
        BuoyLog.i(TAG, "start show small buoy window");
        // Initialized before getLayoutParams, which reads the screen width and height through
        // getBuoyX and getBuoyY.
        ScreenUtils.init(mContext);
        // Params are reused across calls until removeSmallWindow or removeSmallBuoyWindow clears
        // them.
        if (layoutParams == null) {
            layoutParams = getLayoutParams();
        }
        synchronized (lock) {
            if (null != smallWindow) {
                BuoyLog.i(TAG, "small buoy window has exist, refresh visible");
                Message message = new Message();
                message.what = MSG_REFRESH_VISIBLE;
                getMsgHandler().sendMessage(message);
            } else {
                // The view is built on the calling thread and added later through
                // MSG_ADD_SMALL_WINDOW.
                smallWindow = new FloatWindowSmallView(mContext, appInfo);
                smallWindow.setWindowParams(layoutParams);
                smallWindow.initView();
                BuoyLog.d(TAG, "add small window:" + layoutParams.x + "," + layoutParams.y);
                Message message = new Message();
                message.what = MSG_ADD_SMALL_WINDOW;
                getMsgHandler().sendMessage(message);
                BuoySdkManager.getInstance().registerEvent("finishBuoyDialog", new FinishBuoyDialogListener(this));
                BuoyApiClient.getInstance().registerListener(hideListener);
                BuoyApiClient.getInstance().registerVisibilityListener(visibilityListener);
            }
        }
    }

    /**
     * Hidden means the game box is not shown: isHidden true sets isGameboxShown to false, resets
     * the red state to -1 and posts a refresh.
     */
    public void onHideStateChanged(boolean isHidden) {
        resetBigBuoyState(!isHidden);
        Message message = new Message();
        message.what = MSG_REFRESH_VISIBLE;
        getMsgHandler().sendMessage(message);
    }

    /**
     * send finish big buoy request
     *
     * @param context Context
     */
    public void finishBigBuoy(Context context) {
        if (context == null) {
            BuoyLog.w(TAG, "finish big buoy, context is null");
            return;
        }
        BuoyApiClient.getInstance().finishBigBuoyRequest(context, new FinishBigBuoyCallback(), appId, cpId, packageName);
    }

    /**
     * query small buoy red point
     */
    public void queryBuoyRedInfo(Context context) {
        if (context == null) {
            BuoyLog.w(TAG, "get buoy red info, context is null");
            return;
        }
        PackageManagerHelper buoyPm = new PackageManagerHelper(context);
        // Inside the game box itself the query always goes out. Elsewhere the app market must be
        // at version code 90000000 or newer; older markets get RED_HIDDEN, which setRedState hides
        // the red point for.
        if ("com.huawei.gamebox".equals(context.getPackageName())) {
            BuoyLog.i(TAG, "small buoy is applied in gamebox h5");
            BuoyApiClient.getInstance().queryRedInfo(context, gameboxCallback, appId, cpId, packageName);
            return;
        } else if (buoyPm.getPackageVersionCode("com.huawei.appmarket") >= 90000000) {
            BuoyApiClient.getInstance().queryRedInfo(context, gameboxCallback, appId, cpId, packageName);
        } else {
            FloatWindowManager.getInstance().setRedState(RED_HIDDEN);
        }
    }

    /**
     * Acts only on result 0 with non-empty JSON. retCode 0 terminates the SDK through
     * BuoySdkManager. retCode 2 posts a refresh and marks the game box not shown. Other codes and
     * parse failures leave state unchanged.
     */
    public void finishBigBuoyResult(int result, String data) {
        BuoyLog.i(TAG, "finishBigBuoy onResult result:" + result + ", data:" + data);
        if (0 == result && !TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int retCode = jsonObject.getInt("retCode");
                switch (retCode) {
                    case 0:
                        BuoySdkManager.getInstance().terminate();
                        break;
                    case 2:
                        Message message1 = new Message();
                        message1.what = MSG_REFRESH_VISIBLE;
                        getMsgHandler().sendMessage(message1);
                        isGameboxShown = false;
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                BuoyLog.e(TAG, "finishBigBuoy onResult JSONException:");
            }
        }
    }

    /**
     * Clears the hide events stored for mContext, so the next checkAndShowBuoy starts with no
     * stored hide event.
     */
    public void performDestroy() {
        BuoyHideEventStore.getInstance().clear(mContext);
    }

    /**
     * show gamebox buoy window
     */
    public void showGameboxBuoyWindow(Context context, int mode) {
        BuoyApiClient.getInstance().showGameboxRequest(context, new GameboxBuoyCallback(), mode, appId, cpId, packageName);

        BuoyApiClient.getInstance().registerListener(new BuoyCallbackRelay(mContext, buoyCallback));
    }

    /**
     * get buoy right position in width
     *
     * @return int
     */
    public int getBuoyX() {
        float buoyXPercent = BuoyPositionStore.getInstance(mContext).getXPercent();
        if (buoyXPercent > 0) {
            return (int) (buoyXPercent * ScreenUtils.getScreenWidth(mContext));
        } else {
            return ScreenUtils.getDefaultBuoyX(mContext);
        }
    }

    /**
     * get buoy right position in height
     *
     * @return int
     */
    public int getBuoyY() {
        float buoyYPercent = BuoyPositionStore.getInstance(mContext).getYPercent();
        if (buoyYPercent >= 0) {
            int y = (int) (buoyYPercent * ScreenUtils.getScreenHeight(mContext));
            if (smallWindow != null) {
                return y - smallWindow.getTopBarHeight();
            }
            return y;
        } else {
            return ScreenUtils.getDefaultBuoyY(mContext);
        }
    }

    public boolean isLayoutAdjusted() {
        return isLayoutAdjusted;
    }

    /**
     * The context is stored even when null. A null appInfo keeps the previous ids, so
     * setCurrentPackage then receives the earlier package name, or null on first use. The target
     * package is the game box only when the host itself is the game box; otherwise it is the app
     * market.
     */
    private void initBuoyParams(Context context, AppInfo appInfo, int mode) {
        mContext = context;
        createMode = mode;
        String targetPackage = "com.huawei.appmarket";
        if (null != mContext) {
            AppContextHolder.setContext(mContext);
            if ("com.huawei.gamebox".equals(mContext.getPackageName())) {
                targetPackage = "com.huawei.gamebox";
            }
        }

        if (null != appInfo) {
            this.appId = appInfo.getAppId();
            this.cpId = appInfo.getCpId();
            this.packageName = appInfo.getPackageName();
            this.appInfo = appInfo;
        }

        // set target package in BuoySdkManager
        BuoySdkManager.getInstance().setTargetPackage(targetPackage);
        BuoySdkManager.getInstance().setCurrentPackage(this.packageName);
    }

    /**
     * init params and show buoy
     *
     * @param context Context
     * @param appInfo AppInfo
     * @param mode    int
     */
    public void showBuoy(Context context, AppInfo appInfo, int mode) {
        initBuoyParams(context, appInfo, mode);
        checkAndShowBuoy();
    }

    /**
     * set buoy callback listener
     *
     * @param buoyCallback buoy callback
     */
    public void setBuoyCallback(BuoyCallback buoyCallback) {
        this.buoyCallback = buoyCallback;
    }
}
