/*
 * Holds the views of a two-car comparison topic in a list: construction inflates the layout into
 * this vertical LinearLayout and caches two logo views, two name views and four tag views, which a
 * binder then fills through the getters.
 */
package cn.callalin.android.saturn.topiclist.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the attribute constructor exists, so this view is created by XML inflation. It shows two
 * car slots, each pairing a logo view with a name view by index.
 */
public class TopicSimplePkView extends LinearLayout implements BaseView {

    private CallalinImageView carLogoView1;
    private CallalinImageView carLogoView2;
    private TextView carNameView1;
    private TextView carNameView2;
    /**
     * Filled once in initView and never rebuilt; getTagViews hands out this same list, so callers
     * see it and can change it.
     */
    private List<TextView> tagViews = new ArrayList<TextView>();

    public TopicSimplePkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs from the constructor before any getter can be used, since every view field stays null
     * until the layout is inflated here.
     */
    private void initView() {
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.view_home_saturn_pk, this);
        carLogoView1 = (CallalinImageView) findViewById(R.id.iv_carlog_1);
        carLogoView2 = (CallalinImageView) findViewById(R.id.iv_carlog_2);
        carNameView1 = (TextView) findViewById(R.id.tv_car_name_1);
        carNameView2 = (TextView) findViewById(R.id.tv_car_name_2);
        // tagViews keeps the tag views in layout order, tv_tag_1 through tv_tag_4, so index 0 is
        // the first tag.
        tagViews.add((TextView) findViewById(R.id.tv_tag_1));
        tagViews.add((TextView) findViewById(R.id.tv_tag_2));
        tagViews.add((TextView) findViewById(R.id.tv_tag_3));
        tagViews.add((TextView) findViewById(R.id.tv_tag_4));
    }

    public CallalinImageView getCarLogoView1() {
        return carLogoView1;
    }

    public CallalinImageView getCarLogoView2() {
        return carLogoView2;
    }

    public TextView getCarNameView1() {
        return carNameView1;
    }

    public TextView getCarNameView2() {
        return carNameView2;
    }

    /**
     * Always four entries, one per tag slot, whatever number of tags a binder has to show.
     */
    public List<TextView> getTagViews() {
        return tagViews;
    }

    @Override
    public View getView() {
        return this;
    }
}
