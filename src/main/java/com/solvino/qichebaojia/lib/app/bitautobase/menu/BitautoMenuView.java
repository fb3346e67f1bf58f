/*
 * Horizontal bar that shows a support-library menu as a row of BitautoMenuItemView children.
 * getMenu creates the MenuBuilder lazily and registers a BitautoMenuPresenter. Whenever the menu
 * changes, the presenter's updateMenuView calls back into updateForMenu to rebuild the row. Clicks
 * on the row and MenuBuilder selections both reach the OnMenuItemClickListener, the latter through
 * MenuBuilderCallback.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.menu;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.view.menu.MenuView;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;

public class BitautoMenuView extends LinearLayout implements MenuView {
    private MenuBuilder mMenu;
    private MenuPresenter.Callback mActionMenuPresenterCallback;
    private MenuBuilder.Callback mMenuBuilderCallback;
    private BitautoMenuPresenter mPresenter;
    private OnMenuItemClickListener onMenuItemClickListener;

    public BitautoMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BitautoMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BitautoMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public Menu getMenu() {
        if (mMenu == null) {
            Context context = getContext();
            mMenu = new MenuBuilder(context);
            mMenu.setCallback(new MenuBuilderCallback());
            mPresenter = new BitautoMenuPresenter(this);
            // The presenter callback is chosen once, here. A later setMenuCallbacks call does not
            // reach an existing presenter, so callbacks must be set before the first getMenu or
            // the no-op MenuPresenterCallback stays in place.
            mPresenter.setCallback(mActionMenuPresenterCallback != null ? mActionMenuPresenterCallback
                    : new MenuPresenterCallback());
            mMenu.addMenuPresenter(mPresenter, getContext());
        }
        return mMenu;
    }

    public void updateForMenu(boolean isChanged) {
        // All children are removed first, so each update rebuilds the row from scratch and leaves
        // it empty when no menu exists.
        removeAllViews();

        if (mMenu == null) return;
        int length = mMenu.size();
        for (int i = 0; i < length; i++) {
            final MenuItem menuItem = mMenu.getItem(i);
            // Hidden items get no view, so a child's index need not match its menu item's index.
            if (!menuItem.isVisible()) continue;
            BitautoMenuItemView menuItemView = new BitautoMenuItemView(getContext());
            menuItemView.getMenuItemText().setText(menuItem.getTitle());
            if (menuItem.getIcon() != null) {
                menuItemView.getMenuItemIcon().setImageDrawable(menuItem.getIcon());
            }
            // The click calls the listener directly with the captured item rather than going
            // through the MenuBuilder, and its boolean result is discarded.
            menuItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(menuItem);
                    }
                }
            });
            // Each item is as wide as its content and as tall as the title bar height dimension.
            addView(menuItemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.core__title_bar_height)));
        }
    }

    @Override
    public void initialize(MenuBuilder menu) {
        mMenu = menu;
    }

    @Override
    public int getWindowAnimations() {
        return 0;
    }

    /**
     * Retrieves an existing {@link android.view.Menu} if created.
     * If the Menu hasn't been created yet, this method will return null.
     */
    public Menu peekMenu() {
        return mMenu;
    }

    /**
     * mcb only receives forwarded onMenuModeChange calls, while item selection goes to
     * onMenuItemClickListener instead.
     */
    public void setMenuCallbacks(MenuPresenter.Callback pcb, MenuBuilder.Callback mcb) {
        mActionMenuPresenterCallback = pcb;
        mMenuBuilderCallback = mcb;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private class MenuPresenterCallback implements MenuPresenter.Callback {

        @Override
        public boolean onOpenSubMenu(MenuBuilder subMenu) {
            return false;
        }

        @Override
        public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        }

    }

    private class MenuBuilderCallback implements MenuBuilder.Callback {
        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            // A selection counts as handled only when a listener exists and returns true.
            return onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClick(item);
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {
            if (mMenuBuilderCallback != null) {
                mMenuBuilderCallback.onMenuModeChange(menu);
            }
        }
    }
}
