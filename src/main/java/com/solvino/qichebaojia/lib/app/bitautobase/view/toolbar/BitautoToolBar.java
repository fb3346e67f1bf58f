/*
 * Replaces the stock Toolbar content with an inflated layout that holds a navigation view, a title
 * TextView and a menu container, and sends title, navigation-click and menu calls to those views
 * instead of the built-in ones. The menu view is created lazily by the first getMenu or ensureMenu
 * call and added to the container. Item clicks travel from that view through an internal listener
 * to the most recently set Toolbar listener. Callbacks given to setMenuCallbacks reach the menu
 * view only when it is created, so they must be set before the first getMenu call.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.view.toolbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.bitautobase.menu.BitautoMenuView;

public class BitautoToolBar extends Toolbar {
    private View navigationView;
    private TextView titleView;

    private ViewGroup menuContainer;
    private BitautoMenuView mMenuView;
    /**
     * Kept apart from the superclass listener and read at click time, so it can be replaced after
     * the menu view exists.
     */
    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener;

    private BitautoMenuView.OnMenuItemClickListener mMenuViewItemClickListener;

    private MenuBuilder.Callback mMenuBuilderCallback;
    private MenuPresenter.Callback mActionMenuPresenterCallback;

    @Override
    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        // Not passed to super; only clicks coming from mMenuView reach this listener.
        mOnMenuItemClickListener = listener;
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

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        mMenuViewItemClickListener = new BitautoMenuView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With no listener set this returns false, so the click counts as unhandled.
                return mOnMenuItemClickListener != null && mOnMenuItemClickListener.onMenuItemClick(item);
            }
        };
        // Inflates the layout as children of this toolbar; the three lookups below depend on its
        // ids.
        inflate(context, R.layout.bitauto__tool_bar, this);
        navigationView = findViewById(R.id.navigation_view);
        titleView = (TextView) findViewById(R.id.title_view);
        menuContainer = (ViewGroup) findViewById(R.id.menu_container);

        // Zero minimum height, padding and content insets let the inflated layout fill the toolbar
        // edge to edge.
        setMinimumHeight(0);
        setPadding(0,0,0,0);
        setContentInsetsRelative(0,0);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // A title equal to the app name resource leaves the current text untouched.
        if (R.string.app_name != resId) {
            titleView.setText(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Compares the resolved app name string with the given text; the null check skips the
        // update while titleView is not yet set.
        if (titleView != null && !getResources().getString(R.string.app_name).equals(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void setNavigationOnClickListener(OnClickListener listener) {
        // The listener goes to the custom navigation view, not the stock navigation button.
        navigationView.setOnClickListener(listener);
    }

    @Override
    public Menu getMenu() {
        ensureMenu();
        return mMenuView.getMenu();
    }

    @Override
    public void setMenuCallbacks(MenuPresenter.Callback pcb, MenuBuilder.Callback mcb) {
        mActionMenuPresenterCallback = pcb;
        mMenuBuilderCallback = mcb;
    }

    private void ensureMenuView() {
        // Only the first call builds the view; later calls keep the same instance, listener and
        // callbacks.
        if (mMenuView == null) {
            mMenuView = new BitautoMenuView(getContext());
            mMenuView.setOnMenuItemClickListener(mMenuViewItemClickListener);
            mMenuView.setMenuCallbacks(mActionMenuPresenterCallback, mMenuBuilderCallback);
            menuContainer.addView(mMenuView);
        }
    }

    protected void ensureMenu() {
        ensureMenuView();
        // getMenu is called only when peekMenu returns null, and its result is discarded.
        if (mMenuView.peekMenu() == null) {
            mMenuView.getMenu();
        }
    }
}
