/*
 * Connects the support library's menu framework to one ButcherMenuView. The presenter keeps the
 * MenuBuilder it is initialised with, returns that same view for any root, and redraws it whenever
 * the menu reports a change. Opening a sub-menu and closing the menu are passed on to the callback
 * that the menu system sets. It takes no part in flagging action items, expandable action views or
 * saved state.
 */
package cn.callalin.android.butchermall.base.menu;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.view.menu.MenuView;
import android.support.v7.view.menu.SubMenuBuilder;
import android.view.ViewGroup;

/**
 * Shows a MenuBuilder's items in a ButcherMenuView: every change of the menu rebuilds the row.
 */
public class ButcherActionMenuPresenter implements MenuPresenter {
    private final ButcherMenuView menuView;
    private MenuBuilder menu;
    private Callback callback;

    public ButcherActionMenuPresenter(ButcherMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        this.menu = menu;
    }

    @Override
    public MenuView getMenuView(ViewGroup root) {
        return menuView;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        // The cleared flag is ignored and false is always passed, so every update takes the same
        // redraw path.
        menuView.updateForMenu(false);
    }

    @Override
    public void setCallback(Callback cb) {
        this.callback = cb;
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // With no callback set, no sub-menu opens and false is returned.
        return callback != null && callback.onOpenSubMenu(subMenu);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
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
        return null;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
    }
}
