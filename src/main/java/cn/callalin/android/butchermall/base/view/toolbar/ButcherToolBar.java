/*
 * A support Toolbar that draws its own inflated layout, with a navigation view, title text and
 * menu container, in place of the stock parts. Title, navigation-click and menu calls are
 * redirected to those views, and the menu view is built lazily on the first getMenu, picking up
 * the click listener and menu callbacks stored up to then.
 */
package cn.callalin.android.butchermall.base.view.toolbar;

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

import cn.callalin.android.butchermall.base.menu.ButcherMenuView;
import cn.callalin.android.tufumall.lib.R;

public class ButcherToolBar extends Toolbar {

    private ViewGroup menuContainer;
    private View navigationView;
    private TextView titleView;
    private ButcherMenuView menuView;

    public ButcherToolBar(Context context) {
        this(context, null);
    }

    public ButcherToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButcherToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The wrapper reads mOnMenuItemClickListener at click time, so a listener set later still
        // takes effect; with none it reports the click as unhandled.
        menuItemClickListener = new ButcherMenuView.MenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return mOnMenuItemClickListener != null ? mOnMenuItemClickListener.onMenuItemClick(item) : false;
            }
        };

        inflate(context, R.layout.butcher__tool_bar, this);

        this.navigationView = findViewById(R.id.navigation_view);
        this.titleView = (TextView) findViewById(R.id.title_view);
        this.menuContainer = (ViewGroup) findViewById(R.id.menu_container);


        // Zeroing minimum height, padding and content insets lets the inflated layout fill the bar
        // edge to edge.
        setMinimumHeight(0);
        setPadding(0, 0, 0, 0);
        setContentInsetsRelative(0, 0);

    }

    // The app name set as the default title is ignored
    @Override
    public void setTitle(@StringRes int resId) {
        if (R.string.app_name != resId) {
            this.titleView.setText(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        String appName = getResources().getString(R.string.app_name);
        // String.equals matches only another String with the same characters, so a styled
        // CharSequence with the app name's text is still shown.
        if (String.valueOf(appName).equals(title)) {
            return;
        }
        this.titleView.setText(title);
    }

    @Override
    public void setNavigationOnClickListener(OnClickListener listener) {
        // Goes to the custom navigation view, not to the stock navigation button.
        this.navigationView.setOnClickListener(listener);
    }

    @Override
    public Menu getMenu() {
        ensureMenu();
        return menuView.getMenu();
    }


    private MenuPresenter.Callback mActionMenuPresenterCallback;
    private MenuBuilder.Callback mMenuBuilderCallback;
    private ButcherMenuView.MenuItemClickListener menuItemClickListener;

    @Override
    public void setMenuCallbacks(MenuPresenter.Callback pcb, MenuBuilder.Callback mcb) {
        // These callbacks are copied into the menu view only when ensureMenuView creates it, so
        // they must be set before the first getMenu call to reach it.
        mActionMenuPresenterCallback = pcb;
        mMenuBuilderCallback = mcb;
    }


    private OnMenuItemClickListener mOnMenuItemClickListener;

    @Override
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    private void ensureMenuView() {
        // The body runs once; later calls reuse the same menu view, which stays in the container.
        if (menuView == null) {
            menuView = new ButcherMenuView(getContext());
            menuView.setOnMenuItemClickListener(menuItemClickListener);
            menuView.setMenuCallbacks(mActionMenuPresenterCallback, mMenuBuilderCallback);
            menuContainer.addView(menuView);
        }
    }

    protected void ensureMenu() {
        ensureMenuView();
        if (menuView.peekMenu() == null) {
            // Creates the menu on first access
            menuView.getMenu();
        }
    }
}
