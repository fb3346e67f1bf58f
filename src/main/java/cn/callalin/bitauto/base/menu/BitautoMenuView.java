/*
 * Horizontal menu bar that shows each visible item of its menu as a BitautoMenuItemView and
 * reports taps to an OnMenuItemClickListener. The menu comes from initialize, or it is created on
 * the first getMenu call, which also builds a BitautoMenuPresenter over this view. The presenter's
 * updateMenuView calls updateForMenu, which rebuilds the children. Item selection through the
 * menu's own callback goes to the same listener.
 */
package cn.callalin.bitauto.base.menu;

import android.content.Context;
import android.support.v7.view.menu.f;
import android.support.v7.view.menu.m;
import android.support.v7.view.menu.n;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.bitauto.R;

public class BitautoMenuView extends LinearLayout implements n {

    private f mMenu;
    private m.a mActionMenuPresenterCallback;
    private f.a mMenuBuilderCallback;
    private BitautoMenuPresenter mPresenter;

    public BitautoMenuView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public BitautoMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public BitautoMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void initialize(f menu) {
        mMenu = menu;
    }

    public int getWindowAnimations() {
        return 0;
    }

    public Menu peekMenu() {
        return mMenu;
    }

    /**
     * Creation happens only once, and the presenter callback is chosen at that moment, so
     * setMenuCallbacks must run before the first call for that callback to take effect.
     */
    public Menu getMenu() {
        if (mMenu == null) {
            Context context = getContext();
            mMenu = new f(context);
            mMenu.a(new MenuBuilderCallback());
            mPresenter = new BitautoMenuPresenter(this);
            mPresenter.setCallback(mActionMenuPresenterCallback != null ? mActionMenuPresenterCallback : new MenuPresenterCallback());
            mMenu.a(mPresenter, getContext());
        }
        return mMenu;
    }

    public void updateForMenu(boolean cleared) {
        // Every call rebuilds all children from scratch; the cleared flag is not used.
        removeAllViews();
        if (mMenu != null) {
            final int size = mMenu.size();
            for (int i = 0; i < size; i++) {
                final MenuItem item = mMenu.getItem(i);
                // Hidden items get no view, so a three-item menu with the middle item hidden
                // yields two children.
                if (item.isVisible()) {
                    BitautoMenuItemView menuItemView = new BitautoMenuItemView(getContext());
                    menuItemView.getMenuItemText().setText(item.getTitle());
                    if (item.getIcon() != null) {
                        menuItemView.getMenuItemIcon().setImageDrawable(item.getIcon());
                    }
                    menuItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is read at click time, so it may be set after the views
                            // are built; its return value is ignored here.
                            if (onMenuItemClickListener != null) {
                                onMenuItemClickListener.onMenuItemClick(item);
                            }
                        }
                    });
                    // Each item is as wide as its content and as tall as the title bar height
                    // resource.
                    addView(menuItemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            getResources().getDimensionPixelSize(R.dimen.core__title_bar_height)));
                }
            }
        }
    }

    public void setMenuCallbacks(m.a actionMenuPresenterCallback, f.a menuBuilderCallback) {
        mActionMenuPresenterCallback = actionMenuPresenterCallback;
        mMenuBuilderCallback = menuBuilderCallback;
    }

    OnMenuItemClickListener onMenuItemClickListener;

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public static interface OnMenuItemClickListener {

        /**
         * The result becomes the return value of the menu callback's onMenuItemSelected.
         */
        boolean onMenuItemClick(MenuItem item);
    }

    /**
     * Fallback used when no presenter callback was given: it ignores menu closing and reports
     * sub-menus as not opened.
     */
    private class MenuPresenterCallback implements m.a {

        @Override
        public void onCloseMenu(f menu, boolean allMenusAreClosing) {
        }

        @Override
        public boolean onOpenSubMenu(f subMenu) {
            return false;
        }
    }

    private class MenuBuilderCallback implements f.a {

        @Override
        public boolean onMenuItemSelected(f menu, MenuItem item) {
            return onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClick(item);
        }

        @Override
        public void onMenuModeChange(f menu) {
            // Only mode changes reach the callback given to setMenuCallbacks; item selection goes
            // to the listener instead.
            if (mMenuBuilderCallback != null) {
                mMenuBuilderCallback.onMenuModeChange(menu);
            }
        }
    }
}
