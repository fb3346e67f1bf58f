/*
 * Toolbar that swaps the standard content for its own inflated layout, which holds a navigation
 * view, a title text and a menu container, and sets padding, content insets and minimum height to
 * zero. Menus go through a BitautoMenuView that is created lazily inside the container on the
 * first getMenu or ensureMenu call. Item clicks reach the listener set here through an inner
 * forwarder. The two callbacks given to setMenuCallbacks are passed to the menu view only when it
 * is created, so they must be set before the first getMenu call to take effect.
 */
package cn.callalin.bitauto.base.view.toolbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.view.menu.f;
import android.support.v7.view.menu.m;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.menu.BitautoMenuView;

public class BitautoToolBar extends Toolbar {
    private TextView titleView;
    private View navigationView;
    private BitautoMenuView mMenuView;
    private ViewGroup menuContainer;

    /**
     * Read at click time by the inner forwarder, so it can be set or replaced after the menu view
     * already exists.
     */
    Toolbar.c mOnMenuItemClickListener;

    private m.a mActionMenuPresenterCallback;
    private f.a mMenuBuilderCallback;

    public void setOnMenuItemClickListener(c onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public BitautoToolBar(Context context) {
        this(context, null);
    }

    public BitautoToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BitautoToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unused")
    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.bitauto__tool_bar, this);

        navigationView = findViewById(R.id.navigation_view);

        titleView = (TextView) findViewById(R.id.title_view);
        menuContainer = (ViewGroup) findViewById(R.id.menu_container);

        setMinimumHeight(0);
        setPadding(0, 0, 0, 0);

        setContentInsetsRelative(0, 0);

        // Goes through the CharSequence overload below, which writes to titleView instead of the
        // standard toolbar title.
        setTitle("");
    }

    /**
     * Unlike the CharSequence overload, this one has no null check, so it must not be called
     * before init has found titleView.
     */
    public void setTitle(@StringRes int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        // The null check covers calls made before init has assigned titleView, such as from the
        // superclass constructor.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        navigationView.setOnClickListener(listener);
    }

    public Menu getMenu() {
        ensureMenu();
        return mMenuView.getMenu();
    }

    public void setMenuCallbacks(m.a pcb, f.a mcb) {
        mActionMenuPresenterCallback = pcb;
        mMenuBuilderCallback = mcb;
    }

    /**
     * Builds the menu view only once. Callbacks and the click forwarder are captured at this
     * moment, so later setMenuCallbacks calls do not reach an existing menu view.
     */
    private void ensureMenuView() {
        if (mMenuView == null) {
            mMenuView = new BitautoMenuView(getContext());
            mMenuView.setOnMenuItemClickListener(mMenuViewItemClickListener);
            mMenuView.setMenuCallbacks(mActionMenuPresenterCallback, mMenuBuilderCallback);

            menuContainer.addView(mMenuView);
        }
    }

    protected void ensureMenu() {
        ensureMenuView();
        if (mMenuView.peekMenu() == null) {
            // Initialize a new menu for the first time.
            mMenuView.getMenu();
        }
    }

    /**
     * Forwards menu item clicks to mOnMenuItemClickListener and returns false, meaning not
     * handled, when none is set.
     */
    private final BitautoMenuView.OnMenuItemClickListener mMenuViewItemClickListener =
            new BitautoMenuView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(android.view.MenuItem item) {
                    if (mOnMenuItemClickListener != null) {
                        return mOnMenuItemClickListener.onMenuItemClick(item);
                    }
                    return false;
                }
            };
}
