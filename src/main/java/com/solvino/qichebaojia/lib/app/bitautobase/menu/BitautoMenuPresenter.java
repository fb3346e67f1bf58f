/*
 * Connects a support-library MenuBuilder to one BitautoMenuView. When the menu reports changes,
 * updateMenuView asks that view to rebuild its item views. Submenu opens and closes go to the
 * callback set by the owner. Action items, action views, ids and saved state are not used, and the
 * methods for them return false, 0 or null.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.menu;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.view.menu.MenuView;
import android.support.v7.view.menu.SubMenuBuilder;
import android.view.ViewGroup;

/**
 * 自定义的{@link MenuPresenter}，保留Menu对象，并把菜单更新交给{@link BitautoMenuView}
 */
public class BitautoMenuPresenter implements MenuPresenter {
    private final BitautoMenuView menuView;
    private MenuBuilder mMenu;
    private Callback mCallback;

    public BitautoMenuPresenter(BitautoMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        mMenu = menu;
    }

    @Override
    public MenuView getMenuView(ViewGroup root) {
        return menuView;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        // The cleared flag is passed unchanged, and BitautoMenuView rebuilds all item views
        // whatever its value.
        menuView.updateForMenu(cleared);
    }

    @Override
    public void setCallback(Callback cb) {
        mCallback = cb;
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // With no callback set, a submenu selection is reported as not handled.
        if (mCallback != null) {
            return mCallback.onOpenSubMenu(subMenu);
        }
        return false;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (mCallback != null) {
            mCallback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // No state is saved, so onRestoreInstanceState has nothing to apply.
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

    }
}
