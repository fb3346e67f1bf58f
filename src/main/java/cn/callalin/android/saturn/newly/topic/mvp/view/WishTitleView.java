/*
 * Defines what a presenter can set on a wish topic's title row; the score row also takes a button
 * text colour and a new-topic button resource.
 */
package cn.callalin.android.saturn.newly.topic.mvp.view;

import android.view.View;

import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * The title row of a wish topic: its colour, the redeem icon and, once redeemed, the score.
 */
public interface WishTitleView extends BaseView {
    void setTitleColor(int color);

    void setRedeemIcon(int resId);

    void showRedeemedScore(int score, int colorBtnText, int resBtnNewTopic);

    void setRedeemIconClickListener(View.OnClickListener listener);
}
