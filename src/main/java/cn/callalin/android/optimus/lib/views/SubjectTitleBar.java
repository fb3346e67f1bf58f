/*
 * A title bar that inflates its layout, fills in the title, subtitle and two icons from XML
 * attributes, and reports taps on its click area to a listener. initView() removes every child and
 * inflates the layout again, so each call rebuilds the bar from the stored fields; setHideRight
 * uses it to apply a new setting. The listener is kept in a field, so it survives these rebuilds.
 */
package cn.callalin.android.optimus.lib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.optimuslib.R;

public class SubjectTitleBar extends RelativeLayout implements View.OnClickListener {

    private TextView subTitleView;
    private BarClickListener barClickListener;
    private Drawable leftImage;
    private Drawable indicatorImage;
    private String title;
    private String subTitle;

    private boolean hideRight;


    private ImageView leftIconView;
    private ImageView indicatorIconView;
    private View clickArea;
    private View rootView;
    private TextView mTitle;

    public void setHideRight(boolean hide) {
        hideRight = hide;
        initView();
    }


    /**
     * Builds the bar with no title, subtitle or icons.
     */
    public SubjectTitleBar(Context context) {
        super(context);
        initView();
    }


    /**
     * Without attrs nothing is inflated, so the bar stays empty until setHideRight is called.
     */
    public SubjectTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.optimuslib__SubjectTitleBar);
            this.leftImage = a.getDrawable(R.styleable.optimuslib__SubjectTitleBar_barViw_leftImg);
            this.indicatorImage = a.getDrawable(R.styleable.optimuslib__SubjectTitleBar_barViw_indicatorImg);
            this.title = a.getString(R.styleable.optimuslib__SubjectTitleBar_barViw_titleInfo);
            this.subTitle = a.getString(R.styleable.optimuslib__SubjectTitleBar_barViw_subTitleInfo);
            this.hideRight = a.getBoolean(R.styleable.optimuslib__SubjectTitleBar_barViw_hideRight, false);
            a.recycle();

            initView();
        }
    }

    private void initView() {
        // Clearing first keeps repeated calls from stacking copies of the layout.
        removeAllViews();
        // Passing this with attachToRoot false gives the root layout params generated by this
        // RelativeLayout; the root is then attached by the addView call below.
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.optimuslib__subject_title_bar, this, false);
        mTitle = (TextView) this.rootView.findViewById(R.id.title);
        this.subTitleView = (TextView) this.rootView.findViewById(R.id.subtitle);
        this.leftIconView = (ImageView) this.rootView.findViewById(R.id.left_icon);
        this.indicatorIconView = (ImageView) this.rootView.findViewById(R.id.indicator_icon);
        this.clickArea = this.rootView.findViewById(R.id.click_area);
        mTitle.setText(title);
        this.subTitleView.setText(this.subTitle);
        this.leftIconView.setImageDrawable(this.leftImage);
        this.indicatorIconView.setImageDrawable(this.indicatorImage);

        // hideRight takes the click area out of the layout, which also leaves nothing to tap.
        this.clickArea.setVisibility(hideRight ? GONE : VISIBLE);

        this.clickArea.setOnClickListener(this);
        addView(this.rootView);
    }


    @Override
    public void onClick(View view) {
        if (barClickListener != null) {
            // This bar registers itself only on the click area, so that area is what arrives as
            // view.
            barClickListener.onBarClick(this, view);
        }
    }


    public void setOnBarClickListener(BarClickListener barClickListener) {
        this.barClickListener = barClickListener;
    }

    public static interface BarClickListener {
        void onBarClick(ViewGroup barViw, View clickArea);
    }

}
