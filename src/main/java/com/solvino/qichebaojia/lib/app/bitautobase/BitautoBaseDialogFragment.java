/*
 * A base dialog fragment that builds its content from getLayoutId, drives a fixed setup sequence,
 * and sizes and places its window. onCreateView picks a layout: when both getWidth and getHeight
 * report MATCH_PARENT on Lollipop or later without a navigation bar, the content is wrapped in a
 * base layout and the status bar is coloured; otherwise the content layout is the root view.
 * onViewCreated then runs extras, views, event registration, load-view wiring, presenters,
 * listeners, a keyboard watcher, data and loading in that order. onActivityCreated sets the window
 * size, gravity and animation from getDisplayPosition. A UserBehaviorInterceptor built with this
 * fragment is told about resume and pause, and the stat methods describe the fragment to it.
 */
package com.solvino.qichebaojia.lib.app.bitautobase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.LoadViewDataServiceContextCallback;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadErrorView;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadViewStatus;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorInterceptor;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventBroadcastReceiver;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * DialogFragment.
 *
 */
public abstract class BitautoBaseDialogFragment extends DialogFragment
        implements FragmentContract, LoadViewDataServiceContextCallback.LoadViewSource, UserBehaviorStatProvider {
    /**
     * Not read by any shown method; getWidth and getHeight default to MATCH_PARENT instead.
     */
    public static final float DEFAULT_HEIGHT_PERCENT = 0.8f;
    public static final float DEFAULT_WIDTH_PERCENT = 0.75f;

    private List<Class<? extends Event>> broadcastEvents = new ArrayList<>();
    private EventBroadcastReceiver broadcastEventReceiver;

    /**
     * The root of the subclass layout, even when it is wrapped in the base container; view
     * lookups, the load view and the keyboard watcher all use it.
     */
    protected View contentView;

    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the style from getStyle, so subclasses change the dialog theme by overriding that
        // method.
        setStyle(DialogFragment.STYLE_NO_TITLE, getStyle());
    }

    @Override
    public void onCreated() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Asks the window to drop its title bar before any content is inflated.
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
        // Both defaults are MATCH_PARENT, so a plain subclass takes this branch; overriding
        // getWidth to return e.g. 810 for a 1080-pixel screen sends it to the plain inflate below.
        if (getWidth(getResources().getDisplayMetrics().widthPixels) == WindowManager.LayoutParams.MATCH_PARENT &&
                getHeight(getResources().getDisplayMetrics().heightPixels) == WindowManager.LayoutParams.MATCH_PARENT) {
            // 适配5.0及以上手机
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    getDialog() != null &&
                    !checkDeviceHasNavigationBar(getActivity())) {
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        // The window draws the status bar background itself and fills it with the
                        // shared status bar colour.
                        window.setStatusBarColor(getResources().getColor(R.color.core__status_bar_color));
                    }
                }
                view = inflater.inflate(R.layout.bitauto__base_dialog_fragment, container, false);
                ViewGroup contentContainer = (ViewGroup) view.findViewById(R.id.bitauto__dialog_fragment_content_container);
                // The subclass layout goes into the wrapper's content container at index 0, while
                // contentView still points at the subclass root.
                contentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), contentContainer, false);
                contentContainer.addView(contentView, 0);
            } else {
                contentView = inflater.inflate(getLayoutId(), container, false);
                view = contentView;
            }
        } else {
            contentView = inflater.inflate(getLayoutId(), container, false);
            view = contentView;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initExtras runs only when arguments were set; a fragment created without arguments skips
        // it.
        if (getArguments() != null) {
            initExtras(getArguments());
        }
        initViews();

        // 事件广播处理
        registerBroadcastEvents(broadcastEvents);
        // A receiver is created and registered with the host activity only when the subclass
        // listed at least one event class.
        if (CollectionUtils.isNotEmpty(broadcastEvents)) {
            broadcastEventReceiver = new EventBroadcastReceiver() {
                @Override
                public void handleEvent(Event event) {
                    BitautoBaseDialogFragment.this.handleBroadcastEvent(event);
                }
            };
            //noinspection unchecked
            EventUtils.registerReceiver(getActivity(), broadcastEventReceiver, broadcastEvents.toArray(new Class[broadcastEvents.size()]));
        }

        LoadView loadView = getLoadView();
        // Wiring applies only when the layout root is a LoadView; a reload from the error view
        // restarts loading through onStartLoading.
        if (loadView != null) {
            loadView.setOnReloadListener(new LoadErrorView.OnReloadListener() {
                @Override
                public void onReload() {
                    onStartLoading();
                }
            });
            loadView.setLoadViewStatusChangedListener(new LoadView.LoadViewStatusChangedListener() {
                @Override
                public void onLoadViewStatusChanged(LoadViewStatus status) {
                    // Each status change invalidates the host's options menu so it is rebuilt for
                    // the new state.
                    getActivity().supportInvalidateOptionsMenu();
                }
            });
        }

        initPresenters();
        initListeners();

        // add keyboard listener
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // Loading starts last, after presenters and listeners exist, so callbacks from loading
        // find them ready.
        initData();
        onStartLoading();
    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends Event>> broadcastEvents) {
    }

    @Override
    public <E extends Event> void handleBroadcastEvent(E event) {
    }

    @Override
    public void handleBroadcastEvent(Intent intent) {
    }

    @Override
    public <E extends Event> void sendBroadcastEvent(E event) {
        EventUtils.send(getActivity(), event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 事件接受广播接触注册
        try {
            EventUtils.unregisterReceiver(getActivity(), broadcastEventReceiver);
        } catch (Exception e) {
            // Any exception from unregistering is logged at debug level and dropped, so the
            // listener removal below still runs.
            LogUtils.d("Exception", e);
        }

        // remove keyboard listener
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        } else {
            // The listener added in onViewCreated is removed here, keeping add and remove paired
            // per view.
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @Override
    public <T extends View> T findCastedViewById(int id) {
        //noinspection unchecked
        return (T) contentView.findViewById(id);
    }

    @Override
    public LoadView getLoadView() {
        // Only the layout root is checked, so a LoadView nested deeper is not found.
        if (contentView instanceof LoadView) {
            return (LoadView) contentView;
        }
        return null;
    }

    /**
     * Visible bottom edge recorded on the first layout pass; 0 means not yet recorded.
     */
    private int initBottom = 0;
    private boolean keyboardShow = false;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visibleRect = new Rect();
            contentView.getWindowVisibleDisplayFrame(visibleRect);
            // Only the bottom edge is compared below, so the top is zeroed.
            visibleRect.top = 0;

            // The first layout pass only records the baseline and reports nothing.
            if (initBottom == 0) {
                initBottom = visibleRect.bottom;
                return;
            }

            // Example: baseline 1920, a later frame bottom of 1100 reports the keyboard shown
            // once; returning to 1920 reports it hidden. The flag keeps repeated layouts from
            // firing the same callback twice.
            if (visibleRect.bottom < initBottom) {
                if (!keyboardShow) {
                    keyboardShow = true;
                    onShowKeyboard();
                }
            } else {
                if (keyboardShow) {
                    keyboardShow = false;
                    onHideKeyboard();
                }
            }
        }
    };

    /**
     * Called when the soft keyboard is shown.
     */
    protected void onShowKeyboard() {
    }

    /**
     * Called when the soft keyboard is hidden.
     */
    protected void onHideKeyboard() {
    }

    /**
     * 开始加载.
     */
    public abstract void onStartLoading();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Touches outside the dialog follow isCanceledOnTouchOutside, which is true unless
        // overridden.
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // RIGHT pins a full-height panel to the right with getWidth as width, BOTTOM a full-width
        // panel to the bottom with getHeight as height, and NONE sizes both dimensions from the
        // overrides.
        switch (getDisplayPosition()) {
            case RIGHT:
                getDialog().getWindow().setWindowAnimations(R.style.bitauto__rightDialogWindowAnim);
                params.width = getWidth(getResources().getDisplayMetrics().widthPixels);
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.RIGHT;
                break;
            case BOTTOM:
                getDialog().getWindow().setWindowAnimations(R.style.bitauto__bottomDialogWindowAnim);
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = getHeight(getResources().getDisplayMetrics().heightPixels);
                params.gravity = Gravity.BOTTOM;
                break;
            default:
                params.width = getWidth(getResources().getDisplayMetrics().widthPixels);
                params.height = getHeight(getResources().getDisplayMetrics().heightPixels);
                break;
        }

        // The changed attributes take effect only once they are written back to the window.
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * 点击Dialog外部是否关闭Dialog，默认是TRUE,即允许点击Dialog外部关闭这个Dialog,
     * 若想改变这个行为，可以在onActivityCreated之后设置getDialog().setCanceledOnTouchOutside(false);
     */
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * 设置宽度，默认是match_parent，改变请重写
     */
    public int getWidth(int screenWidth) {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * 设置高度，默认是match_parent，改变请重写
     */
    public int getHeight(int screenHeight) {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected DisplayPosition getDisplayPosition() {
        return DisplayPosition.NONE;
    }

    public enum DisplayPosition {
        NONE,
        RIGHT,
        BOTTOM
    }

    public static boolean checkDeviceHasNavigationBar(Context activity) {
        boolean hasNavigationBar = false;
        Resources rs = activity.getResources();
        // Starts from the framework's own boolean resource; when it is absent the result stays
        // false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // A system property read by reflection can override the resource: "1" forces false and
            // "0" forces true. Any failure in the reflective lookup is ignored and leaves the
            // resource value.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception ignored) {
        }
        return hasNavigationBar;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 用户行为统计
        userBehaviorInterceptor.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // 用户行为统计  onPause
        userBehaviorInterceptor.onPause();
    }

    /**
     * Built at construction with this fragment as its provider, before any lifecycle method runs.
     */
    private UserBehaviorInterceptor userBehaviorInterceptor = new UserBehaviorInterceptor(this);

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public PlaceMode getPlaceMode() {
        return PlaceMode.NORMAL;
    }

    @Override
    public UserBehaviorStatProvider getCurrentChildPauseStatProvider() {
        return null;
    }

    @Override
    public String getStatName() {
        // Uses the runtime class name, so each subclass reports under its own name without
        // overriding.
        return getClass().getName();
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public UserBehaviorInterceptor getUserBehaviorInterceptor() {
        return userBehaviorInterceptor;
    }

    protected int getStyle() {
        return R.style.bitauto__dialog_fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            // The external listener runs after the framework's own dismiss handling; it is only
            // called when one was set.
            onDismissListener.onDismiss(dialog);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
}
