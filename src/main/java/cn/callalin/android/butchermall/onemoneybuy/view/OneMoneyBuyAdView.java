/*
 * Lays out an ad block as a vertical white LinearLayout, all inflated from one layout: a top
 * spacer, a header row with a more label and arrow, an AdView, and a bottom line. init runs once
 * from the constructor chain and caches each child. The getters return these children so another
 * class can fill, show or hide them; nothing here sets their content.
 */
package cn.callalin.android.butchermall.onemoneybuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class OneMoneyBuyAdView extends LinearLayout implements MvpView {

    private View topSpaceView;

    private View headerTitleView;
    private TextView moreTextView;
    private ImageView moreArrowView;

    private AdView adView;

    private View bottomLineView;

    public OneMoneyBuyAdView(Context context) {
        this(context, null);
    }

    public OneMoneyBuyAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneMoneyBuyAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // These params apply when the view is added in code without params of its own; inflating
        // it from XML or passing params to addView replaces them.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        // Inflation must come before the lookups below, which search the newly added children, and
        // an id absent from the layout leaves its field null.
        inflate(context, R.layout.tufu__one_money_buy_ad_view, this);

        setBackgroundResource(android.R.color.white);

        topSpaceView = findViewById(R.id.top_space_view);

        headerTitleView = findViewById(R.id.header_title_view);
        moreTextView = (TextView) findViewById(R.id.more_text_view);
        moreArrowView = (ImageView) findViewById(R.id.more_arrow_view);

        // The cast requires ad_view to be an AdView, or construction throws ClassCastException.
        adView = (AdView) findViewById(R.id.ad_view);

        bottomLineView = findViewById(R.id.bottom_line_view);
    }

    public View getTopSpaceView() {
        return topSpaceView;
    }

    public View getHeaderTitleView() {
        return headerTitleView;
    }

    public TextView getMoreTextView() {
        return moreTextView;
    }

    public ImageView getMoreArrowView() {
        return moreArrowView;
    }

    public AdView getAdView() {
        return adView;
    }

    public View getBottomLineView() {
        return bottomLineView;
    }

    @Override
    public View getView() {
        return this;
    }

}
