/*
 * A base activity that wraps every screen in a shared layout with a top toolbar slot and a content
 * container, then hands control to subclass hooks. onCreate fixes the order: parse the intent
 * extras, add the toolbar, inflate the subclass layout, call onCreated, then register a receiver
 * for the event classes the subclass lists. Content comes either from getLayoutId or from
 * replaceFragment, which places a fragment into the same container and remembers it. That
 * remembered fragment feeds the back-navigation statistics and decides whether saved fragment
 * state is discarded.
 */
package com.solvino.qichebaojia.lib.app.bitautobase;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.ui.framework.fragment.KeyEventHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.bitautobase.view.toolbar.BitautoToolBar;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.utils.event.EventBroadcastReceiver;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 比价BaseActivity.
 *
 */
public abstract class BitautoBaseActivity extends CallalinActivity implements ActivityContract {

    /**
     * Filled only by the subclass inside registerBroadcastEvents; an empty list means no receiver
     * is created.
     */
    private List<Class<? extends Event>> broadcastEvents = new ArrayList<>();
    private EventBroadcastReceiver broadcastEventReceiver;

    /**
     * 顶部工具栏.
     */
    private Toolbar toolBar;

    /**
     * 内容container.
     */
    private ViewGroup contentContainer;

    /**
     * 标识是否替换了fragment.
     */
    private boolean replaceFragment = false;

    /**
     * The last fragment passed to replaceFragment; read when logging back events so statistics can
     * be tied to the visible page.
     */
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout supplies both the top bar container and the content container looked up
        // below, so it must be set before either lookup.
        setContentView(R.layout.bitauto__base_activity);
        initExtras(getIntent().getExtras());
        ViewGroup topBarContainer = (ViewGroup) findViewById(R.id.bitauto__top_bar_container);
        contentContainer = (ViewGroup) findViewById(R.id.bitauto__activity_content_container);
        // 获取toolBar
        if (getToolBar() != null) {
            toolBar = getToolBar();
        }
        if (toolBar != null) {
            topBarContainer.addView(toolBar);
            setSupportActionBar(toolBar);
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar's navigation button closes the activity and then reports a
                    // click-back, passing the current fragment's stat provider or null.
                    finish();
                    UserBehaviorStatisticsUtils.onEventClickBack(getFragmentUserBehaviorStatProvider());
                }
            });
        }
        // The default getLayoutId returns 0, so subclasses that rely only on replaceFragment skip
        // inflation here.
        if (getLayoutId() > 0) {
            View contentView = LayoutInflater.from(this).inflate(getLayoutId(), contentContainer, false);
            // The layout is inflated with attachToRoot false and added at index 0, so views added
            // to the container later are placed after it.
            contentContainer.addView(contentView, 0);
        }
        // Runs after extras are parsed and views exist, so subclasses can look up views and read
        // their fields here.
        onCreated();

        // 事件广播处理
        registerBroadcastEvents(broadcastEvents);
        if (CollectionUtils.isNotEmpty(broadcastEvents)) {
            broadcastEventReceiver = new EventBroadcastReceiver() {
                @Override
                public void handleEvent(Event event) {
                    BitautoBaseActivity.this.handleBroadcastEvent(event);
                }
            };
            //noinspection unchecked
            EventUtils.registerReceiver(this, broadcastEventReceiver, broadcastEvents.toArray(new Class[broadcastEvents.size()]));
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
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
        EventUtils.send(this, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 事件接受广播接触注册
        EventUtils.unregisterReceiver(this, broadcastEventReceiver);
    }

    @Override
    public <T extends View> T findCastedViewById(int id) {
        //noinspection unchecked
        return (T) findViewById(id);
    }

    protected Toolbar getToolBar() {
        return new BitautoToolBar(this);
    }

    /**
     * 替换fragment.
     *
     * @param fragment
     */
    protected void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, null);
    }

    /**
     * 替换fragment.
     *
     * @param fragment Fragment实例
     * @param params   fragment参数
     */
    protected void replaceFragment(Fragment fragment, Bundle params) {
        // Ignored once the activity is finishing, so no transaction is started for a closing
        // screen.
        if (!isFinishing()) {
            if (params != null) {
                if (fragment.getArguments() != null) {
                    // putAll copies params into the existing arguments, so a key present in both
                    // takes the value from params.
                    fragment.getArguments().putAll(params);
                } else {
                    fragment.setArguments(params);
                }
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.bitauto__activity_content_container, fragment)
                    .commitAllowingStateLoss();
            this.fragment = fragment;
            // Marks that this activity manages its fragment by hand, which onSaveInstanceState
            // checks.
            replaceFragment = true;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // The title is mirrored onto the toolbar, since the toolbar was set as the support action
        // bar and shows its own title.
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

        if (outState != null) {
            if (replaceFragment) {
                // Removing the support library's saved fragment state means a recreated activity
                // starts with no restored fragments, so its fragment has to be set again rather
                // than restored twice.
                outState.remove("android:support:fragments");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed on key down, so neither fragments nor the framework see it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (CollectionUtils.isNotEmpty(fragmentList)) {
            // Fragments are asked in the order the manager returns them; the first KeyEventHandler
            // returning true consumes the key and later fragments are not asked.
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof KeyEventHandler) {
                    if (((KeyEventHandler) fragment).onKeyDown(keyCode, event)) {
                        return true;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UserBehaviorStatisticsUtils.onEventPressBack(getFragmentUserBehaviorStatProvider());
    }


    private UserBehaviorStatProvider getFragmentUserBehaviorStatProvider() {
        // Returns the tracked fragment only when it implements UserBehaviorStatProvider; otherwise
        // null is passed to the statistics calls.
        if (fragment == null || !(fragment instanceof UserBehaviorStatProvider)) {
            return null;
        }
        return (UserBehaviorStatProvider) fragment;
    }
}
