/*
 * Holds one promotion row, inflated into this LinearLayout from one item layout: a tag image, a
 * car logo, a title, a progress bar with join-count text, and an action label. init only caches
 * these children. The getters hand them out so the row's content can be bound elsewhere, and
 * nothing here sets text, images or progress.
 */
package cn.callalin.android.butchermall.onemoneybuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.butchermall.views.ColorProgressBar;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class OneMoneyBuyPromotionItemView extends LinearLayout implements MvpView {

    private CallalinImageView tagView;

    private ImageView carLogoView;

    private TextView titleView;

    private ColorProgressBar joinCountProgressView;
    private TextView joinCountInfoView;

    private TextView actionView;

    /**
     * Only XML-based constructors exist, and orientation is not set in code, so it comes from XML
     * attributes or LinearLayout's horizontal default.
     */
    public OneMoneyBuyPromotionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneMoneyBuyPromotionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.tufu__one_money_buy_list_item, this);

        // tag_view must be a CallalinImageView, not a plain ImageView, or the cast throws.
        tagView = (CallalinImageView) findViewById(R.id.tag_view);
        carLogoView = (ImageView) findViewById(R.id.car_logo_view);
        titleView = (TextView) findViewById(R.id.title_view);

        // Like tag_view, these ids must hold views of the cast types, ColorProgressBar and
        // TextView, or construction throws ClassCastException.
        joinCountProgressView = (ColorProgressBar) findViewById(R.id.join_count_progress_view);
        joinCountInfoView = (TextView) findViewById(R.id.join_count_info_view);

        actionView = (TextView) findViewById(R.id.action_view);
    }

    public CallalinImageView getTagView() {
        return tagView;
    }

    public ImageView getCarLogoView() {
        return carLogoView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ColorProgressBar getJoinCountProgressView() {
        return joinCountProgressView;
    }

    public TextView getJoinCountInfoView() {
        return joinCountInfoView;
    }

    public TextView getActionView() {
        return actionView;
    }

    /**
     * Returns itself, so the MVP layer works with this row directly.
     */
    @Override
    public View getView() {
        return this;
    }
}
