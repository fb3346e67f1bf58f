/*
 * onCreate sets the layout, finds the title bar and the divider, then calls setupTitleBar, which
 * shows getTitleText(). Subclasses override getLayoutId or setupTitleBar to change either of
 * these. setTitle also updates the bar once it exists. replaceFragment records the fragment before
 * the base class shows it.
 */
package cn.callalin.android.ui.framework.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.core.base.BaseActivity;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.activity.title.TitleBar2;

/**
 * Screen of a title bar over one fragment. The layout (getLayoutId()) holds the title bar
 * (ui_framework__title_bar), the line under it (ui_framework__title_bar_divider) and the fragment
 * container (fragment_container, where {@link BaseActivity#replaceFragment} puts the fragment).
 */
public abstract class BaseTitleActivity extends BaseActivity {
    protected Fragment fragment;
    private TitleBar2 titleBar;
    private View titleBarDivider;

    protected abstract String getTitleText();

    /** Screens are named for statistics by their title. */
    @Override
    public String getStatName() {
        // getTitleText must therefore also work for statistics, and not only for the bar.
        return getTitleText();
    }

    protected int getLayoutId() {
        return R.layout.ui_framework__activity_base_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The cast requires the view with this id to be a TitleBar2. A custom layout that drops
        // the id leaves titleBar null, and setupTitleBar then fails.
        titleBar = (TitleBar2) findViewById(R.id.ui_framework__title_bar);
        titleBarDivider = findViewById(R.id.ui_framework__title_bar_divider);
        setupTitleBar();
    }

    protected void setupTitleBar() {
        titleBar.setTitle(getTitleText());
    }

    public TitleBar2 getTitleBar() {
        return titleBar;
    }

    /**
     * Returns the same object as getTitleBar; both return null before onCreate.
     */
    public TitleBar2 getTitleView() {
        return titleBar;
    }

    public View getTitleBarDivider() {
        return titleBarDivider;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleBar is null before onCreate finds it; until then only the activity's own title
        // changes.
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void replaceFragment(Fragment fragment) {
        // Stored first, so the field already names the new fragment while the base class swaps it
        // in.
        this.fragment = fragment;
        super.replaceFragment(fragment);
    }
}
