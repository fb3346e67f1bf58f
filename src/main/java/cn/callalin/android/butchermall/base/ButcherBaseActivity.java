/*
 * Base activity that builds a shared frame, puts a toolbar in its top container and the subclass
 * layout in its content container, then runs subclass hooks in a fixed order. onCreate calls
 * initExtras, builds the toolbar and content, calls onCreated, then collects event classes through
 * onPrepareEvents. A receiver is registered only if classes were added; it forwards typed events
 * to onBroadcastEvent and other intents to handleBroadcastEvent, and onDestroy unregisters it.
 * replaceFragment swaps the content container for a fragment and marks the activity so saved
 * fragment state is dropped. Key presses go to KeyEventHandler fragments first, and finish hides
 * the soft keyboard.
 */
package cn.callalin.android.butchermall.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import cn.callalin.android.butchermall.base.broadcastevent.BroadcastEvent;
import cn.callalin.android.butchermall.base.broadcastevent.BroadcastEventReceiver;
import cn.callalin.android.butchermall.base.broadcastevent.BroadcastEventRegistry;
import cn.callalin.android.butchermall.base.view.toolbar.ButcherToolBar;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.fragment.KeyEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的Activity
 */
public abstract class ButcherBaseActivity extends CallalinActivity implements ActivityInitializer {
    /**
     * Filled only by a subclass in onPrepareEvents; it stays empty by default, and then no
     * receiver is registered.
     */
    private List<Class<? extends BroadcastEvent>> broadcastEvents = new ArrayList<>();
    /**
     * Stays null when no events were declared; onDestroy passes it to unregister either way.
     */
    private BroadcastEventReceiver broadcastReceiver;

    private Toolbar toolBar;
    private ViewGroup contentContainer;    // 当前Activity的内容容器
    /**
     * Set once a fragment replacement has been committed; onSaveInstanceState reads it to drop
     * saved fragment state.
     */
    private boolean replaceFragment = false; // 是否使用过Fragment替换

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.butcher__base_activity);

        // Runs before any view lookup or inflation, so subclasses cannot touch views here; the
        // bundle is null when the intent carries no extras.
        initExtras(getIntent().getExtras());

        ViewGroup toolbarContainer = (ViewGroup) findViewById(R.id.bitauto__top_bar_container);
        contentContainer = (ViewGroup) findViewById(R.id.bitauto__activity_content_container);

        // getToolBar is called a second time for the assignment, so an override should return a
        // usable toolbar on every call, or null to run without one.
        if (getToolBar() != null) {
            toolBar = getToolBar();
        }
        if (toolBar != null) {
            toolbarContainer.addView(toolBar);
            setSupportActionBar(toolBar);
            // The navigation icon closes the screen through the finish override below, which also
            // hides the keyboard.
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // The default id 0 inflates nothing; such activities are expected to fill the container
        // through replaceFragment.
        if (getLayoutId() > 0) {
            // attachToRoot is false so the container supplies layout params; the view is then
            // added as the container's first child.
            View childView = LayoutInflater.from(this).inflate(getLayoutId(), contentContainer, false);
            contentContainer.addView(childView, 0);
        }

        // Called after toolbar and content exist but before events are registered.
        onCreated();

        onPrepareEvents(broadcastEvents);
        // An empty list skips creating and registering a receiver.
        if (CollectionUtils.isNotEmpty(broadcastEvents)) {
            broadcastReceiver = new BroadcastEventReceiver(broadcastEvents) {
                @Override
                public void handleBroadcastEventData(BroadcastEvent event) {
                    ButcherBaseActivity.this.onBroadcastEvent(event);
                }

                @Override
                public void handleBroadcastEvent(Intent intent) {
                    ButcherBaseActivity.this.handleBroadcastEvent(intent);
                }
            };
            BroadcastEventRegistry.register(this, broadcastReceiver, broadcastEvents);
        }
    }

    @Override
    public void initExtras(Bundle extras) {

    }

    /**
     * Activity创建完成之后调用
     */
    public void onCreated() {

    }

    /**
     * 返回内容区域的LayoutId
     *
     * @return layout的id
     */
    @Override
    public int getLayoutId() {
        return 0;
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
    protected void onDestroy() {
        super.onDestroy();
        // broadcastReceiver may still be null here when no events were declared.
        BroadcastEventRegistry.unregister(this, broadcastReceiver);
    }

    /**
     * ToolBar相关，默认实现返回为ButcherToolBar，若不需要toolBar，可覆写此方法
     *
     * @return Toolbar
     */
    protected Toolbar getToolBar() {
        // Each call builds a new toolbar; return null from an override to hide the bar.
        return new ButcherToolBar(this);
    }

    // --------------改变此Activity所注入的Fragment------------------------------------------------------------------------------
    protected void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, null);
    }

    /**
     * Does nothing once the activity is finishing. Arguments are merged with putAll, so a key
     * present in both bundles takes the new value; a fragment without arguments receives this
     * bundle itself. commitAllowingStateLoss lets the commit happen even after state was saved, at
     * the risk of losing it.
     */
    protected void replaceFragment(Fragment fragment, Bundle arguments) {
        if (!isFinishing()) {
            if (arguments != null) {
                if (fragment.getArguments() != null) {
                    fragment.getArguments().putAll(arguments);
                } else {
                    fragment.setArguments(arguments);
                }
            }
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.bitauto__activity_content_container, fragment)
                    .commitAllowingStateLoss();
            replaceFragment = true;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (toolBar != null) {
            toolBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (toolBar != null) {
            toolBar.setTitle(titleId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removes the key under which the support fragment manager saves its fragments, so after
        // recreation replaced fragments are not restored from saved state.
        if (outState != null && replaceFragment) {
            outState.remove("android:support:fragments");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed and never reaches fragments or the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        // Fragments are asked in list order and the first KeyEventHandler returning true consumes
        // the key; null entries fail the instanceof test and are skipped.
        List<Fragment> nestedFragmentList = getSupportFragmentManager().getFragments();
        if (CollectionUtils.isNotEmpty(nestedFragmentList)) {
            for (Fragment nestedFragment : nestedFragmentList) {
                if (nestedFragment instanceof KeyEventHandler &&
                        ((KeyEventHandler) nestedFragment).onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        try {
            // Any error while hiding the keyboard is only logged, so the activity still finishes.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                IBinder iBinder = getWindow().getDecorView().getWindowToken();
                if (iBinder != null) {
                    imm.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            LogUtils.error("ButcherBaseActivity", "退出时关闭键盘", e);
        }

        super.finish();
    }
}
