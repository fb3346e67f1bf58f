package cn.callalin.xiaomi.android.wz.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Base of the violation screens: after the content view is set it wires the title bar (back on the
 * left, an action on the right, both to onClick), then runs initViews, initEvents and initData;
 * clearData runs when the screen is destroyed.
 */
public abstract class BaseActivity extends cn.callalin.android.core.base.BaseActivity
        implements View.OnClickListener, Handler.Callback {

    protected void initViews() {
    }

    protected void initEvents() {
    }

    protected abstract void initData();

    protected void clearData() {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
        initEvents();
        initData();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearData();
    }
}
