/*
 * Connects a menu to a BitautoMenuView. It returns the wrapped view as the menu view, passes
 * refresh requests to that view's updateForMenu, and forwards sub-menu selection and menu closing
 * to the callback set through setCallback. Action items, action views, ids and saved state are not
 * supported: those methods return false, 0 or null, or do nothing.
 */
package cn.callalin.bitauto.base.menu;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.view.menu.f;
import android.support.v7.view.menu.h;
import android.support.v7.view.menu.m;
import android.support.v7.view.menu.n;
import android.support.v7.view.menu.q;
import android.view.ViewGroup;

public class BitautoMenuPresenter implements m {

    private f mMenu;
    private final BitautoMenuView menuView;
    private m.a mCallback;

    public BitautoMenuPresenter(BitautoMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void initForMenu(Context context, f menu) {
        this.mMenu = menu;
    }

    /**
     * The root is ignored; the view passed to the constructor is always returned.
     */
    public n getMenuView(ViewGroup root) {
        return menuView;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        menuView.updateForMenu(cleared);
    }

    public void setCallback(m.a callback) {
        mCallback = callback;
    }

    @Override
    public boolean onSubMenuSelected(q subMenu) {
        // With no callback set, sub-menu selection is reported as not handled.
        if (mCallback != null) {
            return mCallback.onOpenSubMenu(subMenu);
        }
        return false;
    }

    @Override
    public void onCloseMenu(f menu, boolean allMenusAreClosing) {
        if (mCallback != null) {
            mCallback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public boolean expandItemActionView(f menu, h item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(f menu, h item) {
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
