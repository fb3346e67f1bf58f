/*
 * Base dialog fragment that inflates the subclass layout, optionally wraps it in a full-screen
 * frame, and runs setup hooks in a fixed order once the view exists. onViewCreated reads
 * arguments, builds views, registers broadcast events, wires an optional load view, then
 * presenters and listeners, a keyboard-detecting layout listener, onViewsReady and finally
 * onStartLoading. onActivityCreated sizes and places the dialog window according to
 * getDisplayPosition, getWidth and getHeight. The layout listener compares the visible frame
 * bottom with the first one seen to call onShowKeyboard or onHideKeyboard. onDestroyView
 * unregisters the receiver and the layout listener.
 */
package cn.callalin.android.butchermall.base;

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

import cn.callalin.android.butchermall.base.ui.event.KeyEventAware;
import cn.callalin.android.butchermall.base.broadcastevent.BroadcastEvent;
import cn.callalin.android.butchermall.base.broadcastevent.BroadcastEventReceiver;
import cn.callalin.android.butchermall.base.broadcastevent.BroadcastEventRegistry;
import cn.callalin.android.butchermall.base.view.loadview.LoadViewStatus;
import cn.callalin.android.butchermall.base.view.loadview.LoadView;
import cn.callalin.android.butchermall.base.view.loadview.ReloadableView;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.tufumall.lib.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * DialogFragment 基类
 */
public abstract class ButcherBaseDialogFragment extends DialogFragment implements KeyEventAware.OnKeyDownListener, DialogLifecycle {
    /**
     * 需要显示的位置
     */
    public enum DisplayPosition {
        /**
         * Leaves the window attributes as the dialog style sets them.
         */
        NONE,
        RIGHT,
        BOTTOM
    }

    /**
     * Filled only by a subclass in onPrepareEvents; empty means no receiver is registered.
     */
    private List<Class<? extends BroadcastEvent>> broadcastEvents = new ArrayList<>();
    private BroadcastEventReceiver broadcastReceiver;
    /**
     * Always the subclass layout root, even when it is wrapped in the full-screen frame, so view
     * lookups and getLoadView work the same in both paths.
     */
    protected View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Butcher_DialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Wrapping needs both size hooks to return MATCH_PARENT (the defaults), API 21 or later,
        // an existing dialog and no navigation bar; otherwise the plain inflation below is used.
        if (getWidth(getResources().getDisplayMetrics().widthPixels) == ViewGroup.LayoutParams.MATCH_PARENT
                && getHeight(getResources().getDisplayMetrics().heightPixels) == ViewGroup.LayoutParams.MATCH_PARENT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getDialog() != null
                    && !checkDeviceHasNavigationBar(getActivity())) {
                Window window = getDialog().getWindow();
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(getResources().getColor(R.color.core__status_bar_color));
                }
                ViewGroup baseView = (ViewGroup) inflater.inflate(R.layout.butcher__base_dialog_fragment, container, false);

                ViewGroup contentContainer = (ViewGroup) baseView.findViewById(R.id.bitauto__dialog_fragment_content_container);
                // Inflated into the frame's content container and added as its first child, while
                // the frame itself becomes the fragment view.
                contentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), contentContainer, false);
                contentContainer.addView(contentView, 0);

                return baseView;
            }
        }

        contentView = inflater.inflate(getLayoutId(), container, false);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Unlike the activity, initExtras is skipped entirely when no arguments were set.
        if (getArguments() != null) {
            initExtras(getArguments());
        }
        initViews();

        onPrepareEvents(broadcastEvents);
        if (CollectionUtils.isNotEmpty(broadcastEvents)) {
            broadcastReceiver = new BroadcastEventReceiver(broadcastEvents) {
                @Override
                public void handleBroadcastEventData(BroadcastEvent event) {
                    ButcherBaseDialogFragment.this.onBroadcastEvent(event);
                }

                @Override
                public void handleBroadcastEvent(Intent intent) {
                    ButcherBaseDialogFragment.this.handleBroadcastEvent(intent);
                }
            };
            BroadcastEventRegistry.register(getActivity(), broadcastReceiver, broadcastEvents);
        }

        LoadView loadView = getLoadView();
        // Only when the layout root is a LoadView: a reload request runs onStartLoading again, and
        // each status change refreshes the host's options menu.
        if (loadView != null) {
            loadView.setOnReloadListener(new ReloadableView.OnReloadListener() {
                @Override
                public void onReload() {
                    onStartLoading();
                }
            });

            loadView.setLoadViewStatusChangedListener(new LoadView.OnLoadViewStatusChangedListener() {
                @Override
                public void onLoadViewStatusChanged(LoadViewStatus status) {
                    if (getActivity() != null) {
                        getActivity().supportInvalidateOptionsMenu();
                    }
                }
            });
        }

        initPresenters();
        initListeners();

        // Registered on the subclass layout's tree and removed in onDestroyView.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        onViewsReady();

        // Runs last, so loading starts only after views, events, presenters and listeners are
        // ready.
        onStartLoading();
    }

    /**
     * 声明你想要监听的广播事件。每一个广播事件必须是BroadcastEvent的继承类处理。
     *
     * @param events 加入你想要监听的广播事件类
     */
    public void onPrepareEvents(List<Class<? extends BroadcastEvent>> events) {

    }

    /**
     * 广播事件发生时被调用，根据event事件内容做处理。需要注意的是，该方法必须在主线程执行，因此不宜做耗时操作。
     *
     * @param event 广播事件内容
     */
    public <E extends BroadcastEvent> void onBroadcastEvent(E event) {

    }

    /**
     * 处理其他广播,如静态广播。
     */
    public void handleBroadcastEvent(Intent intent) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // unregister receives a null receiver when no events were declared; any exception is
        // logged so view teardown continues.
        try {
            BroadcastEventRegistry.unregister(getActivity(), broadcastReceiver);
        } catch (Exception e) {
            LogUtils.exception("Exception", e);
        }

        // Before API 16 only the older method name exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        } else {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findCastedViewById(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // result is assigned; only the subclass layout is searched, not the wrapping frame.
        return (T) contentView.findViewById(id);
    }

    @Override
    public LoadView getLoadView() {
        return contentView instanceof LoadView ? (LoadView) contentView : null;
    }

    /**
     * 显示键盘
     */
    protected void onShowKeyboard() {

    }

    /**
     * 隐藏键盘
     */
    protected void onHideKeyboard() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        // RIGHT gives full height and the width from getWidth(screen width), e.g. returning three
        // quarters of a 1080 px screen yields 810; BOTTOM gives full width and the height from
        // getHeight(screen height). Each also sets gravity and a window animation.
        switch (getDisplayPosition()) {
            case RIGHT:
                getDialog().getWindow().setWindowAnimations(R.style.Butcher_RightDialogWindowAnim);
                params.width = getWidth(getResources().getDisplayMetrics().widthPixels);
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.RIGHT;
                break;
            case BOTTOM:
                getDialog().getWindow().setWindowAnimations(R.style.Butcher_BottomDialogWindowAnim);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = getHeight(getResources().getDisplayMetrics().heightPixels);
                params.gravity = Gravity.BOTTOM;
                break;
            default:
                break;
        }

        getDialog().getWindow().setAttributes(params);
    }

    /**
     * 是否点击其他区域可退出
     */
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * 获取窗口的宽度
     *
     * @param defaultWidth 屏幕宽度
     * @return 宽度
     */
    public int getWidth(int defaultWidth) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 获取窗口的高度
     *
     * @param defaultHeight 屏幕高度
     * @return 高度
     */
    public int getHeight(int defaultHeight) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 定义对话框的显示位置
     *
     * @return 显示位置
     */
    protected DisplayPosition getDisplayPosition() {
        return DisplayPosition.NONE;
    }

    /**
     * The first layout pass records the visible bottom, e.g. 1920. A later bottom of 1100 calls
     * onShowKeyboard once, and a return to 1920 calls onHideKeyboard once; keyboardShow keeps
     * repeated passes from firing twice.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            contentView.getWindowVisibleDisplayFrame(r);
            r.top = 0;
            if (initBottom == 0) {
                initBottom = r.bottom;
            } else if (r.bottom < initBottom) {
                if (!keyboardShow) {
                    keyboardShow = true;
                    onShowKeyboard();
                }
            } else if (keyboardShow) {
                keyboardShow = false;
                onHideKeyboard();
            }
        }
    };

    private boolean keyboardShow = false;
    /**
     * Zero means no baseline has been recorded yet.
     */
    private int initBottom = 0;

    /**
     * Starts from the framework's config_showNavigationBar boolean, defaulting to false when the
     * resource is absent. The qemu.hw.mainkeys system property, read by reflection, then overrides
     * it: "1" forces false and "0" forces true. Any reflection failure is ignored and the resource
     * value is kept.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;

    }
}
