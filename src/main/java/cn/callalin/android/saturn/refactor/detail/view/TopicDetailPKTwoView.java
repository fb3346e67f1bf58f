/*
 * Holds the child views of the two-car PK topic detail item: car images, names, prices, selection
 * markers, vote buttons, percentages, total vote count, vote progress bar, demand tags and an
 * extra entry. onFinishInflate looks up every child once and styles the progress bar. The getters
 * then expose them so other code can bind data and click handlers. If the view is built without
 * this layout, the fields stay null and so do the getters' results.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.topic.view.CarVoteProgressApart;
import cn.callalin.android.saturn.topic.view.VoteImageView;
import cn.callalin.android.saturn.topiclist.mvp.view.TopicHelpDemandView;
import cn.callalin.android.saturn.ui.TopicExtraSolvinoEntry;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class TopicDetailPKTwoView extends TopicDetailCommonView implements BaseView {

    private VoteImageView voteButtonLeft;
    private VoteImageView voteButtonRight;
    private TextView voteCount;
    private TextView votePercentLeft;
    private TextView votePercentRight;
    private CarVoteProgressApart voteProgress;

    private TextView carNameLeft;
    private TextView carNameRight;
    private TextView carPriceLeft;
    private TextView carPriceRight;
    private View pkContainer;
    private TopicHelpDemandView demandView;
    private TopicExtraSolvinoEntry solvinoEntry;
    private CallalinImageView carImageLeft;
    private CallalinImageView carImageRight;
    private View carSelectedLeft;
    private View carSelectedRight;

    public static TopicDetailPKTwoView inflateFrom(ViewGroup parent) {
        // Inflates with the parent so its layout params apply; the cast requires the layout root
        // to be this class.
        return (TopicDetailPKTwoView) ViewUtils.inflateWithParent(parent, R.layout.saturn__item_topic_detail_pk_two);
    }

    public TopicDetailPKTwoView(Context context) {
        super(context);
    }

    public TopicDetailPKTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The base class handles inflation first, then this class's own children are looked up.
        super.onFinishInflate();

        // help demand
        demandView = (TopicHelpDemandView) findViewById(R.id.help_demands);
        // Integer.MAX_VALUE removes the line limit, so every demand tag is laid out instead of
        // being cut off.
        demandView.getDemandTags().setTagMaxLineCount(Integer.MAX_VALUE);

        carImageLeft = (CallalinImageView) findViewById(R.id.car_image_left);
        carImageRight = (CallalinImageView) findViewById(R.id.car_image_right);

        carSelectedLeft = findViewById(R.id.car_selected_left);
        carSelectedRight = findViewById(R.id.car_selected_right);

        carNameLeft = (TextView) findViewById(R.id.car_name_left);
        carNameRight = (TextView) findViewById(R.id.car_name_right);
        carPriceLeft = (TextView) findViewById(R.id.car_price_left);
        carPriceRight = (TextView) findViewById(R.id.car_price_right);

        voteCount = (TextView) findViewById(R.id.vote_count);

        voteProgress = (CarVoteProgressApart) findViewById(R.id.vote_progress);
        voteButtonLeft = (VoteImageView) findViewById(R.id.vote_button_left);
        voteButtonRight = (VoteImageView) findViewById(R.id.vote_button_right);
        votePercentLeft = (TextView) findViewById(R.id.vote_percent_left);
        votePercentRight = (TextView) findViewById(R.id.vote_percent_right);

        solvinoEntry = (TopicExtraSolvinoEntry) findViewById(R.id.solvino_entry);
        pkContainer = findViewById(R.id.pk_container);

        // The progress bar is styled once here. 0.1f and 0.02f are fractions of its width (10% and
        // 2%) for the minimum kept share and the centre gap, and the two side colours come from
        // resources.
        voteProgress.setMinKeepPercent(0.1f);
        voteProgress.setCenterGapPercent(0.02f);
        voteProgress.setProgressLeftColor(getResources().getColor(R.color.saturn__bangxuanche_color_coral));
        voteProgress.setProgressRightColor(getResources().getColor(R.color.saturn__bangxuanche_color_mainclor3));
    }

    /**
     * Getters return the fields assigned in onFinishInflate; none of them does its own lookup.
     */
    public TopicHelpDemandView getDemandView() {
        return demandView;
    }

    public TopicExtraSolvinoEntry getSolvinoEntry() {
        return solvinoEntry;
    }

    public CallalinImageView getCarImageLeft() {
        return carImageLeft;
    }

    public CallalinImageView getCarImageRight() {
        return carImageRight;
    }

    public View getCarSelectedLeft() {
        return carSelectedLeft;
    }

    public View getCarSelectedRight() {
        return carSelectedRight;
    }

    public VoteImageView getVoteButtonLeft() {
        return voteButtonLeft;
    }

    public VoteImageView getVoteButtonRight() {
        return voteButtonRight;
    }

    public TextView getVoteCount() {
        return voteCount;
    }

    public TextView getVotePercentLeft() {
        return votePercentLeft;
    }

    public TextView getVotePercentRight() {
        return votePercentRight;
    }

    public CarVoteProgressApart getVoteProgress() {
        return voteProgress;
    }

    public TextView getCarNameLeft() {
        return carNameLeft;
    }

    public TextView getCarNameRight() {
        return carNameRight;
    }

    public TextView getCarPriceLeft() {
        return carPriceLeft;
    }

    public TextView getCarPriceRight() {
        return carPriceRight;
    }

    public View getPkContainer() {
        return pkContainer;
    }

    @Override
    public View getView() {
        return this;
    }
}
