/*
 * Base screen that drives setup from setContentView: title bar, then initViews, initEvents and
 * initData, in that order. Subclasses therefore call setContentView in onCreate and find their
 * views already bound when initData runs. Title bar taps go to onClick, which closes the screen on
 * the left button. The class also offers helpers for state backgrounds, a lazily made loading
 * dialog, toasts and launching screens with a bundle.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.xiaomi.android.wz.R;

/**
 * Base of the violation screens. After the content view is set it wires the title bar (layout
 * wz_title_bar: back on the left, an action on the right, both to onClick), then runs initViews,
 * initEvents and initData; clearData runs when the screen is destroyed.
 */
public abstract class BaseActivity extends cn.callalin.android.core.base.BaseActivity
        implements View.OnClickListener, Handler.Callback {

    protected Button leftButton;
    protected Button rightButton;
    protected Button refreshButton;
    protected TextView titleText;
    /**
     * Created on first showLoading and reused afterwards.
     */
    private ProgressDialog loadingDialog;

    protected void initViews() {
    }

    protected void initEvents() {
    }

    protected abstract void initData();

    protected void clearData() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Calling this again reruns the whole setup sequence, including initData.
        super.setContentView(layoutResID);
        initTitleBar();
        initViews();
        initEvents();
        initData();
    }

    /** Finds the title bar's views and sends their taps to onClick. */
    protected void initTitleBar() {
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        titleText = (TextView) findViewById(R.id.tv_title);
        // Layouts may leave any of the buttons out; missing ones are skipped.
        for (View button : new View[]{leftButton, rightButton, refreshButton}) {
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
    }

    public void setTitleText(String text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    /** Puts the view in the middle of the title bar, in place of the title. */
    public void setTitleView(View view, ViewGroup.LayoutParams params) {
        // Assumes the layout has the center container; the title text view is removed along with
        // any earlier view.
        ViewGroup center = (ViewGroup) findViewById(R.id.layout_title_center);
        center.removeAllViews();
        center.addView(view, params);
    }

    /**
     * Gives the button a background per state: normal and pressed, and focused and disabled where
     * given (-1: none).
     */
    public void setButtonBackground(Button button, int normal, int pressed, int focused, int disabled) {
        StateListDrawable states = new StateListDrawable();
        // The pressed state is always added, so pressed must be a real resource, unlike focused
        // and disabled.
        states.addState(new int[]{android.R.attr.state_pressed}, getResources().getDrawable(pressed));
        if (focused != -1) {
            states.addState(new int[]{android.R.attr.state_focused}, getResources().getDrawable(focused));
        }
        if (disabled != -1) {
            // A negative attribute matches when the state is absent, so this entry applies to
            // disabled buttons.
            states.addState(new int[]{-android.R.attr.state_enabled}, getResources().getDrawable(disabled));
        }
        // StateListDrawable uses the first entry that matches, so the empty-state normal entry
        // must come last; added first it would match every state.
        states.addState(new int[]{}, getResources().getDrawable(normal));
        button.setBackgroundDrawable(states);
    }

    /** Like setButtonBackground, with colour resources. */
    public void setButtonColors(Button button, int normal, int pressed, int focused, int disabled) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(getResources().getColor(pressed)));
        if (focused != -1) {
            states.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(getResources().getColor(focused)));
        }
        if (disabled != -1) {
            states.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(getResources().getColor(disabled)));
        }
        states.addState(new int[]{}, new ColorDrawable(getResources().getColor(normal)));
        button.setBackgroundDrawable(states);
    }

    public void setRightButtonText(String text) {
        if (rightButton != null) {
            rightButton.setText(text);
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideRightButton() {
        if (rightButton != null) {
            rightButton.setVisibility(View.GONE);
        }
    }

    /** The title bar's refresh button in place of the right button. */
    public void showRefreshButton() {
        hideRightButton();
        if (refreshButton != null) {
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    /** Before a load: the refresh button a failed load showed goes away again. */
    protected void prepareLoad() {
        if (refreshButton != null) {
            refreshButton.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("正在加载...");
        }
        // Skips showing on a screen that is already closing.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Opens the screen with the bundle under the extra "bundle". */
    public void launchActivity(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(this, activityClass);
        // Receivers read the bundle with getBundleExtra("bundle"), not from the intent's top-level
        // extras.
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /** Back in the title bar: the screen closes. */
    public void back(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Compared by reference; subclasses that override onClick replace this handling.
        if (v == leftButton) {
            back(v);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false marks the message as not handled.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super so the dialog goes while its window still exists; clearData runs
        // after the core teardown.
        hideLoading();
        super.onDestroy();
        clearData();
    }
}
