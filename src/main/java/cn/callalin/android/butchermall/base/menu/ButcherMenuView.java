/*
 * Lays out a support-library MenuBuilder's visible items as a horizontal row of
 * ButcherMenuItemView children and reports item taps to a single MenuItemClickListener. getMenu
 * creates the menu lazily and also attaches a ButcherActionMenuPresenter and the callbacks stored
 * by setMenuCallbacks. updateForMenu then rebuilds the row from the menu's current items. Taps on
 * the row and selections routed through the MenuBuilder both end at the same listener.
 */
package cn.callalin.android.butchermall.base.menu;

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

import cn.callalin.android.tufumall.lib.R;

public class ButcherMenuView extends LinearLayout implements MenuView {
    private MenuBuilder mMenu;

    private ButcherActionMenuPresenter actionMenuPresenter;

    private MenuPresenter.Callback mActionMenuPresenterCallback;

    private MenuBuilder.Callback mMenuBuilderCallback;

    private MenuItemClickListener menuItemClickListener;

    public ButcherMenuView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public ButcherMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public ButcherMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void initialize(MenuBuilder menu) {
        // A menu supplied here makes getMenu return it as is, without creating the presenter or
        // the builder callback adapter.
        mMenu = menu;
    }

    @Override
    public int getWindowAnimations() {
        return 0;
    }

    /**
     * 首次调用时创建MenuBuilder及其Presenter
     */
    public Menu getMenu() {
        // setMenuCallbacks must run before the first call here for its presenter callback to be
        // used. Later calls only change the builder callback, which is read on each mode change.
        if (mMenu == null) {
            Context context = getContext();
            mMenu = new MenuBuilder(context);
            mMenu.setCallback(new MenuBuilderCallbackAdapter());

            actionMenuPresenter = new ButcherActionMenuPresenter(this);
            actionMenuPresenter.setCallback(mActionMenuPresenterCallback != null ? mActionMenuPresenterCallback :
                    new EmptyPresenterCallback());

            mMenu.addMenuPresenter(actionMenuPresenter, getContext());

        }
        return mMenu;
    }

    /**
     * Unlike getMenu, this never creates the menu, so it returns null until one exists.
     */
    public Menu peekMenu() {
        return mMenu;
    }

    public void setMenuCallbacks(MenuPresenter.Callback pcb, MenuBuilder.Callback mcb) {
        mActionMenuPresenterCallback = pcb;
        mMenuBuilderCallback = mcb;
    }

    public void updateForMenu(boolean isForAction) {
        // Each call discards all children and builds new ones, so the row matches the menu's items
        // as of this call.
        removeAllViews();

        if (mMenu != null) {
            final int N = mMenu.size();
            for (int i = 0; i < N; i++) {
                final MenuItem menuItem = mMenu.getItem(i);
                // Items whose isVisible is false get no view.
                if (!menuItem.isVisible())
                    continue;

                ButcherMenuItemView menuItemView = new ButcherMenuItemView(getContext());
                menuItemView.getMenuItemText().setText(menuItem.getTitle());
                if (menuItem.getIcon() != null) {
                    menuItemView.getMenuItemIcon().setImageDrawable(menuItem.getIcon());
                }
                // The listener is read at click time, so setting it after the row is built still
                // takes effect.
                menuItemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuItemClickListener != null) {
                            menuItemClickListener.onMenuItemClick(menuItem);
                        }
                    }
                });

                // Each entry is as wide as its content and as tall as the title bar height
                // dimension.
                addView(menuItemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        getResources().getDimensionPixelSize(R.dimen.core__title_bar_height)));
            }
        }
    }

    /**
     * 未设置Presenter回调时使用的空实现
     */
    private class EmptyPresenterCallback implements MenuPresenter.Callback {
        @Override
        public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {

        }

        @Override
        public boolean onOpenSubMenu(MenuBuilder menu) {
            return false;
        }
    }

    private class MenuBuilderCallbackAdapter implements MenuBuilder.Callback {

        @Override
        public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
            // Reports false, meaning not handled, when no listener is set.
            return menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item);
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {
            if (mMenuBuilderCallback != null) {
                mMenuBuilderCallback.onMenuModeChange(menu);
            }
        }

    }

    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public interface MenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
