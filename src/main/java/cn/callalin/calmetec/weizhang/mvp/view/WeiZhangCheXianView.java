/*
 * Passive view for the insurance card: after inflation it looks up its child widgets and hands
 * them out through getters. WeiZhangCheXianPresenter fills them, shows or hides them and attaches
 * all click handling.
 */
package cn.callalin.calmetec.weizhang.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.calmetec.R;

public class WeiZhangCheXianView extends LinearLayout implements BaseView {

    /**
     * Shown in remaining-time mode; it holds monthSuffix, which shows the months left.
     */
    private LinearLayout remainMonthLayout;
    private TextView monthSuffix;
    /**
     * Shown in input mode; it holds the date, month and price fields.
     */
    private LinearLayout editCheXianLayout;
    private TextView dateHint; // 爱车注册日期选择
    private TextView monthHint; // 车险到期月
    private TextView moneyHint; // 购车价格
    /**
     * Its label is set by the presenter according to the current mode.
     */
    private Button complete; // 完成/重新输入按钮
    private Button calculation; // 车险计算
    private LinearLayout adGroup;
    /**
     * Container that receives the ad view once an ad loads.
     */
    private FrameLayout adLayout;

    public WeiZhangCheXianView(Context context) {
        super(context);
    }

    public WeiZhangCheXianView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so every getter returns null before this runs,
        // including for a view built with the constructors in code.
        initView();
    }

    private void initView() {
        remainMonthLayout = (LinearLayout) findViewById(R.id.remain_month_layout);
        monthSuffix = (TextView) findViewById(R.id.month_suffix);
        editCheXianLayout = (LinearLayout) findViewById(R.id.edit_che_xian_layout);
        dateHint = (TextView) findViewById(R.id.date_hint);
        monthHint = (TextView) findViewById(R.id.month_hint);
        moneyHint = (TextView) findViewById(R.id.money_hint);
        complete = (Button) findViewById(R.id.complete);
        calculation = (Button) findViewById(R.id.calculation);
        adGroup = (LinearLayout) findViewById(R.id.ad_group);
        adLayout = (FrameLayout) findViewById(R.id.ad_layout);
    }

    public LinearLayout getRemainMonthLayout() {
        return remainMonthLayout;
    }

    public TextView getMonthSuffix() {
        return monthSuffix;
    }

    public LinearLayout getEditCheXianLayout() {
        return editCheXianLayout;
    }

    public TextView getDateHint() {
        return dateHint;
    }

    public TextView getMonthHint() {
        return monthHint;
    }

    public TextView getMoneyHint() {
        return moneyHint;
    }

    public LinearLayout getAdGroup() {
        return adGroup;
    }

    public FrameLayout getAdLayout() {
        return adLayout;
    }

    public Button getComplete() {
        return complete;
    }

    public Button getCalculation() {
        return calculation;
    }

    @Override
    public View getView() {
        return this;
    }
}
