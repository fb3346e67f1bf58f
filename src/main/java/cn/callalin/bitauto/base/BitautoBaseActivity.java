/*
 * Gives screens a common shell. onCreate inflates a fixed base layout, places a toolbar in its top
 * container and inflates the subclass's layout into the content container. It then calls the
 * subclass hooks in a set order: initExtras, then onCreated, then registerBroadcastEvents. If the
 * subclass registers any event classes, one receiver forwards matching broadcasts to the
 * handleBroadcastEvent overloads until onDestroy unregisters it. Once a fragment has been swapped
 * into the content container through replaceFragment, onSaveInstanceState drops the saved fragment
 * state.
 */
package cn.callalin.bitauto.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventReceiver;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventUtils;
import cn.callalin.bitauto.base.view.toolbar.BitautoToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Bitauto base activity.
 */
public abstract class BitautoBaseActivity extends CallalinActivity implements ActivityContract {

    private Toolbar toolBar;
    private ViewGroup contentContainer;
    private BroadcastEventReceiver broadcastEventReceiver;
    /**
     * The subclass fills this list in registerBroadcastEvents during onCreate. If nothing is
     * added, it stays empty and no receiver is created.
     */
    private List<Class<? extends BroadcastEvent>> broadcastEvents
            = new ArrayList();
    /**
     * Set by the first replaceFragment commit and never reset, so every later state save for this
     * activity drops the fragment state.
     */
    private boolean replaceFragment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bitauto__base_activity);
        // initExtras runs before any view lookup and before onCreated. getExtras returns null when
        // the intent carries no extras, so initExtras must accept null.
        initExtras(getIntent().getExtras());
        ViewGroup topContainer = (ViewGroup) findViewById(R.id.bitauto__top_bar_container);
        contentContainer = (ViewGroup) findViewById(R.id.bitauto__activity_content_container);
        // A subclass that overrides getToolBar to return null gets no toolbar, no support action
        // bar and no navigation handler.
        if (getToolBar() != null) {
            toolBar = getToolBar();
        }
        if (toolBar != null) {
            topContainer.addView(toolBar);
            setSupportActionBar(toolBar);
            // The toolbar's navigation button simply finishes the activity.
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (getLayoutId() > 0) {
            // The view is inflated with attachToRoot false and added at index 0, so it becomes the
            // first child of the content container. A layout ID of 0, the default, leaves the
            // container empty for fragments placed by replaceFragment.
            View view = LayoutInflater.from(this).inflate(getLayoutId(), contentContainer, false);
            contentContainer.addView(view, 0);
        }
        onCreated();
        // Events are registered after onCreated, so subclasses may decide what to listen for based
        // on state they set up there.
        registerBroadcastEvents(broadcastEvents);
        if (CollectionUtils.isNotEmpty(broadcastEvents)) {
            broadcastEventReceiver = new BroadcastEventReceiver() {
                @Override
                public <E extends BroadcastEvent> void handleBroadcastEvent(E broadcastEvent) {
                    BitautoBaseActivity.this.handleBroadcastEvent(broadcastEvent);
                }

                @Override
                public void handleBroadcastEvent(Intent intent) {
                    BitautoBaseActivity.this.handleBroadcastEvent(intent);
                }
            };
            BroadcastEventUtils.registerReceivers(this, broadcastEventReceiver, broadcastEvents);
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> events) {
    }

    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E broadcastEvent) {
    }

    @Override
    public void handleBroadcastEvent(Intent intent) {
    }

    @Override
    public <E extends BroadcastEvent> void sendBroadcastEvent(E broadcastEvent) {
        BroadcastEventUtils.sendBroadcastEvent(this, broadcastEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastEventUtils.unregisterReceiver(this, broadcastEventReceiver);
    }

    @Override
    public <T extends View> T findCastedViewById(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment, not inside this method.
        return (T) findViewById(id);
    }

    /**
     * 默认的BitautoToolBar
     */
    protected Toolbar getToolBar() {
        return new BitautoToolBar(this);
    }

    protected void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, null);
    }

    protected void replaceFragment(Fragment fragment, Bundle bundle) {
        // Does nothing once the activity is finishing, so no transaction is started.
        if (isFinishing()) {
            return;
        }
        if (bundle != null) {
            // New arguments are merged into an existing arguments bundle rather than replacing it.
            // Keys set earlier survive unless the new bundle overrides them.
            if (fragment.getArguments() != null) {
                fragment.getArguments().putAll(bundle);
            } else {
                fragment.setArguments(bundle);
            }
        }
        // The fragment replaces whatever occupies the content container, including a view added
        // from getLayoutId. commitAllowingStateLoss lets the swap go through even after state has
        // been saved, in which case the change is not recorded in that saved state.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.bitauto__activity_content_container, fragment)
                .commitAllowingStateLoss();
        replaceFragment = true;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the toolbar title in step with the activity title. Both setTitle overloads do the
        // same.
        super.setTitle(title);
        if (toolBar != null) {
            toolBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int id) {
        super.setTitle(id);
        if (toolBar != null) {
            toolBar.setTitle(id);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The removed key is the one the support library stores its fragment state under, so after
        // a replaceFragment a restored activity starts with no fragments brought back from saved
        // state.
        if (outState != null && replaceFragment) {
            //替换过Activity中的Fragment时，手动移除已保存的Fragment状态
            outState.remove("android:support:fragments");
        }
    }
}
