/*
 * Every setContentView path ends in the View overload. It inflates the base layout holding the
 * title bar, adds the content below it to fill the rest, and then runs initActivity. initActivity
 * binds the title views once and calls the subclass hooks initView, initData, initListener and
 * afterInitView in turn. The title methods use fields set there, so they work only after the
 * content is set.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * Base of the news screens: the content goes under the news title bar (back button, title, a right
 * text button and a right image button); once the content is set the screen's views, data and
 * listeners are set up in that order.
 */
public abstract class BaseActivity extends CallalinActivity implements View.OnClickListener {

    protected ImageButton titleLeftButton;
    protected ImageButton titleRightButton;
    protected TextView titleTextView;
    private View titleBar;
    private boolean titleBarVisible = true;
    private boolean initialized;

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the root layout params of the content layout; the
        // View overload gives it new ones.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.toutiao__activity_base, null);
        titleBar = root.findViewById(R.id.title_bar_container);
        // Applies a visibility that may have been chosen before the content existed.
        titleBar.setVisibility(titleBarVisible ? View.VISIBLE : View.GONE);
        // Height 0 with weight 1 makes the content take all the space left under the title bar.
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        initActivity();
    }

    /**
     * Finds the title bar and sets up the screen; runs once, when the content is set.
     */
    protected void initActivity() {
        // A second setContentView swaps the layout but does not run the hooks again.
        if (initialized) {
            return;
        }
        initialized = true;
        titleLeftButton = (ImageButton) findViewById(R.id.title_bar_left);
        titleRightButton = (ImageButton) findViewById(R.id.title_bar_right_image);
        titleTextView = (TextView) findViewById(R.id.title_bar_title);
        // The right image button also reports to onClick, which subclasses override to handle it.
        titleLeftButton.setOnClickListener(this);
        titleRightButton.setOnClickListener(this);
        initView();
        initData();
        initListener();
        afterInitView();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void afterInitView() {
    }

    /**
     * The back button closes the screen.
     */
    @Override
    public void onClick(View v) {
        if (v == titleLeftButton) {
            finish();
        }
    }

    public void setTitleBarVisible(boolean visible) {
        titleBarVisible = visible;
        // Before setContentView the choice is only stored; it is applied when the bar is created.
        if (titleBar != null) {
            titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showTitle(String title) {
        titleTextView.setText(title);
    }

    public void setTopTitle(String title) {
        showTitle(title);
    }

    /**
     * @param sizePx the title's text size in pixels
     */
    public void setTitleSize(int sizePx) {
        // COMPLEX_UNIT_PX takes the value as raw pixels, not scaled by screen density.
        titleTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    /**
     * Whether the content draws under a translucent status bar (API 19 and up).
     */
    public void setStatusBarTranslucent(boolean translucent) {
        // Below KitKat this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (translucent) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }
}
