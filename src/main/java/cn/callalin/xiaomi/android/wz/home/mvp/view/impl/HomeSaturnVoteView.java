/*
 * Compare-style block that inflates a layout with four car logos, four car names and four tags,
 * and keeps references to them; the class itself only looks up the views and sets no content.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.xiaomi.android.wz.R;

import java.util.ArrayList;
import java.util.List;

public class HomeSaturnVoteView extends LinearLayout {
    private CallalinImageView carLogoView1;
    private CallalinImageView carLogoView2;
    private CallalinImageView carLogoView3;
    private CallalinImageView carLogoView4;
    private TextView carNameView1;
    private TextView carNameView2;
    private TextView carNameView3;
    private TextView carNameView4;
    /**
     * Holds the four tag views in order, so index 0 is tag 1 and index 3 is tag 4; it is filled
     * once in initView.
     */
    private List<TextView> tagViews = new ArrayList<TextView>();

    /**
     * The only constructor takes attributes, so the view can be created from a layout file but not
     * from a context alone in code.
     */
    public HomeSaturnVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.view_home_saturn_compare, this);
        carLogoView1 = (CallalinImageView) findViewById(R.id.iv_carlog_1);
        carLogoView2 = (CallalinImageView) findViewById(R.id.iv_carlog_2);
        carLogoView3 = (CallalinImageView) findViewById(R.id.iv_carlog_3);
        carLogoView4 = (CallalinImageView) findViewById(R.id.iv_carlog_4);
        carNameView1 = (TextView) findViewById(R.id.tv_car_name_1);
        carNameView2 = (TextView) findViewById(R.id.tv_car_name_2);
        carNameView3 = (TextView) findViewById(R.id.tv_car_name_3);
        carNameView4 = (TextView) findViewById(R.id.tv_car_name_4);

        tagViews.add((TextView) findViewById(R.id.tv_tag_1));
        tagViews.add((TextView) findViewById(R.id.tv_tag_2));
        tagViews.add((TextView) findViewById(R.id.tv_tag_3));
        tagViews.add((TextView) findViewById(R.id.tv_tag_4));
    }

}
