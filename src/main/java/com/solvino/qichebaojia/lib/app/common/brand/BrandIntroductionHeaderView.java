/*
 * Layout class for a brand header row. Once inflated, it finds its logo image, title and subtitle
 * children by id and hands them out through getters, so callers fill the row without searching for
 * views themselves.
 */
package com.solvino.qichebaojia.lib.app.common.brand;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * The brand row above a brand's serial list: logo, name and the link to the brand's story.
 */
public class BrandIntroductionHeaderView extends LinearLayout {
    /**
     * These three stay null until onFinishInflate runs, which happens only when the view is
     * inflated from XML.
     */
    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvSubTitle;

    public BrandIntroductionHeaderView(Context context) {
        super(context);
    }

    public BrandIntroductionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Inflation has added the children by now, so the lookups by id can find them.
        super.onFinishInflate();
        ivImage = (ImageView) findViewById(R.id.iv_brand_introduction_image);
        tvTitle = (TextView) findViewById(R.id.tv_brand_introduction_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_brand_introduction_sub_title);
    }

    public ImageView getIvImage() {
        return ivImage;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Never filled here; setting its text is left to the caller.
     */
    public TextView getTvSubTitle() {
        return tvSubTitle;
    }
}
