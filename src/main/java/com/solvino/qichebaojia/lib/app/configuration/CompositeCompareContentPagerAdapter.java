/*
 * Pages a ViewPager through a list of entity pairs, each page comparing the left and right entity
 * of one pair side by side. A page has eight text rows filled by updateValueItem, eight bar rows
 * filled by updateLineItem (the larger side gets the wider bar), and an icon pair per text row
 * that marks the side with the better value. Page views come from a pool: the first miss inflates
 * the page and also pre-fills the pool to MAX_CACHE_SIZE, and destroyItem detaches each page and
 * returns it to the pool for the next instantiateItem. Because getItemPosition returns
 * POSITION_NONE, each setDataList call makes the pager rebuild its pages from the new list.
 */
package com.solvino.qichebaojia.lib.app.configuration;

import android.support.percent.PercentLayoutHelper;
import android.support.v4.util.Pair;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.CarComprehensiveCompareEntity;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class CompositeCompareContentPagerAdapter extends PagerAdapter {
    /**
     * Both the capacity of the pool and the number of spare views the first pool miss inflates
     * ahead of time.
     */
    private int MAX_CACHE_SIZE = 4;
    /**
     * SimplePool.release returns false when the pool is already full and throws if the same view
     * is released twice; acquire returns null when the pool is empty.
     */
    private Pools.Pool<View> mCachedViews = new Pools.SimplePool<>(MAX_CACHE_SIZE);

    /**
     * Tracks how many views the pool holds. It goes up only when release succeeds and down only
     * when acquire returns a view, so it stays between 0 and MAX_CACHE_SIZE and can bound the
     * pre-fill loop.
     */
    private int mCachedSize = 0;
    private List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> dataList;
    /**
     * Text shown for a side whose entity is null or whose value falls outside the range that field
     * accepts.
     */
    private final String DEFAULT_TEXT = "--";
    /**
     * Keeps at most one decimal and drops a trailing zero, so 6.0 becomes "6" and 4.56 becomes
     * "4.6".
     */
    private NumberFormat numberFormat = new DecimalFormat("#.#");

    /**
     * The list is kept by reference, so changing it later without calling this again is not
     * reported to the pager.
     */
    public void setDataList(List<Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity>> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as gone, so notifyDataSetChanged makes the ViewPager destroy and
        // re-create all live pages and bind them to the current list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return McbdUtils.size(dataList);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = acquireView();
        // When the pool is empty, one view is inflated for this page and the loop inflates spares
        // until mCachedSize reaches MAX_CACHE_SIZE. For example, the first page inflates 1 + 4
        // views, and the next pages are served from the pool until it runs dry. Views are inflated
        // without being attached; the addView at the end does that.
        if (view == null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.mcbd__composite_compare_content_item, container, false);
            while (mCachedSize < MAX_CACHE_SIZE) {
                recycleView(LayoutInflater.from(container.getContext()).inflate(R.layout.mcbd__composite_compare_content_item, container, false));
            }
        }
        //Init
        View guidePriceViewValueItem = view.findViewById(R.id.layout_composite_compare_content_item_value_guide_price);
        View declinePriceViewValueItem = view.findViewById(R.id.layout_composite_compare_content_item_value_decline_price);
        View saleViewViewValueItem = view.findViewById(R.id.layout_composite_compare_content_item_value_sale);
        View reputationViewValueItem = view.findViewById(R.id.layout_composite_compare_content_item_value_reputation);
        View oilViewValueItem = view.findViewById(R.id.layout_composite_compare_content_item_value_oil);
        View maintainViewValueItem = view.findViewById(R.id.layout_composite_compare_content_item_value_maintain);
        View speedViewValueItem = view.findViewById(R.id.layout_composite_compare_content_item_value_speed);
        View accelerationViewValueItem = view.findViewById(R.id.layout_composite_compare_content_item_value_acceleration);

        // Bar rows: each shows a number per side, and updateLineItem sizes its two texts by
        // comparing the numbers.
        View lengthViewLineItem = view.findViewById(R.id.layout_composite_compare_content_item_line_length);
        View widthViewLineItem = view.findViewById(R.id.layout_composite_compare_content_item_line_width);
        View heightViewLineItem = view.findViewById(R.id.layout_composite_compare_content_item_line_height);
        View wheelbaseViewLineItem = view.findViewById(R.id.layout_composite_compare_content_item_line_wheelbase);
        View powerViewLineItem = view.findViewById(R.id.layout_composite_compare_content_item_line_power);
        View torqueViewLineItem = view.findViewById(R.id.layout_composite_compare_content_item_line_torque);
        View oilBoxViewLineItem = view.findViewById(R.id.layout_composite_compare_content_item_line_oil_box);
        View journeyViewLineItem = view.findViewById(R.id.layout_composite_compare_content_item_line_journey);

        // Icons shown beside the winning side of a text row; the price pair compares maximum
        // decline rather than guide price.
        View ivPriceLeft = view.findViewById(R.id.iv_composite_compare_content_item_value_price_left);
        View ivPriceRight = view.findViewById(R.id.iv_composite_compare_content_item_value_price_right);
        View ivSaleLeft = view.findViewById(R.id.iv_composite_compare_content_item_value_sale_left);
        View ivSaleRight = view.findViewById(R.id.iv_composite_compare_content_item_value_sale_right);
        View ivReputationLeft = view.findViewById(R.id.iv_composite_compare_content_item_value_reputation_left);
        View ivReputationRight = view.findViewById(R.id.iv_composite_compare_content_item_value_reputation_right);
        View ivOilLeft = view.findViewById(R.id.iv_composite_compare_content_item_value_oil_left);
        View ivOilRight = view.findViewById(R.id.iv_composite_compare_content_item_value_oil_right);
        View ivMaintainLeft = view.findViewById(R.id.iv_composite_compare_content_item_value_maintain_left);
        View ivMaintainRight = view.findViewById(R.id.iv_composite_compare_content_item_value_maintain_right);
        View ivSpeedLeft = view.findViewById(R.id.iv_composite_compare_content_item_value_speed_left);
        View ivSpeedRight = view.findViewById(R.id.iv_composite_compare_content_item_value_speed_right);
        View ivAccelerationLeft = view.findViewById(R.id.iv_composite_compare_content_item_value_acceleration_left);
        View ivAccelerationRight = view.findViewById(R.id.iv_composite_compare_content_item_value_acceleration_right);

        // A position beyond the list leaves the view's rows as they were when it was inflated or
        // pooled.
        if (position < McbdUtils.size(dataList)) {
            Pair<CarComprehensiveCompareEntity, CarComprehensiveCompareEntity> pair = dataList.get(position);
            // Either side of the pair may be null; every expression below checks for null first
            // and falls back to DEFAULT_TEXT.
            CarComprehensiveCompareEntity leftEntity = pair.first;
            CarComprehensiveCompareEntity rightEntity = pair.second;

            // Only a positive price is formatted; 0 or below shows DEFAULT_TEXT.
            String guidePriceLeft = leftEntity != null && leftEntity.getPrice() > 0 ? McbdUtils.formatPriceWithW(leftEntity.getPrice()) : DEFAULT_TEXT;
            String guidePriceRight = rightEntity != null && rightEntity.getPrice() > 0 ? McbdUtils.formatPriceWithW(rightEntity.getPrice()) : DEFAULT_TEXT;
            updateValueItem(guidePriceViewValueItem, "指导价", guidePriceLeft, guidePriceRight);

            // Three outcomes: a null entity gives DEFAULT_TEXT, a decline below 100 gives the
            // "暂无优惠" text, and 100 or more is formatted. For example, 80 falls into the second
            // case and 100 into the third.
            String declinePriceLeft = leftEntity != null ? (leftEntity.getMaxDecline() >= 100 ? McbdUtils.formatPriceWithW(leftEntity.getMaxDecline()) : "暂无优惠") : DEFAULT_TEXT;
            String declinePriceRight = rightEntity != null ? (rightEntity.getMaxDecline() >= 100 ? McbdUtils.formatPriceWithW(rightEntity.getMaxDecline()) : "暂无优惠") : DEFAULT_TEXT;
            updateValueItem(declinePriceViewValueItem, "降价", declinePriceLeft, declinePriceRight);

            // The check is >= 0, so a count of 0 is shown as "0辆" and only negative values become
            // DEFAULT_TEXT.
            String saleLeft = leftEntity != null && leftEntity.getInquiry() >= 0 ? leftEntity.getInquiry() + "辆" : DEFAULT_TEXT;
            String saleRight = rightEntity != null && rightEntity.getInquiry() >= 0 ? rightEntity.getInquiry() + "辆" : DEFAULT_TEXT;
            updateValueItem(saleViewViewValueItem, "30天销量", saleLeft, saleRight);

            // A score of 0 is still shown; 4.56 becomes "4.6分" through numberFormat.
            String reputationLeft = leftEntity != null && leftEntity.getCommentScore() >= 0.0d ? numberFormat.format(leftEntity.getCommentScore()) + "分" : DEFAULT_TEXT;
            String reputationRight = rightEntity != null && rightEntity.getCommentScore() >= 0.0d ? numberFormat.format(rightEntity.getCommentScore()) + "分" : DEFAULT_TEXT;
            updateValueItem(reputationViewValueItem, "车友评分", reputationLeft, reputationRight);

            // Fuel use, speed and acceleration require strictly positive values, so 0 shows
            // DEFAULT_TEXT.
            String oilLeft = leftEntity != null && leftEntity.getFuel100km() > 0.0d ? numberFormat.format(leftEntity.getFuel100km()) + "L" : DEFAULT_TEXT;
            String oilRight = rightEntity != null && rightEntity.getFuel100km() > 0.0d ? numberFormat.format(rightEntity.getFuel100km()) + "L" : DEFAULT_TEXT;
            updateValueItem(oilViewValueItem, "百公里油耗", oilLeft, oilRight);

            String maintainLeft = leftEntity != null && leftEntity.getDealerCount() >= 0 ? leftEntity.getDealerCount() + "家" : DEFAULT_TEXT;
            String maintainRight = rightEntity != null && rightEntity.getDealerCount() >= 0 ? rightEntity.getDealerCount() + "家" : DEFAULT_TEXT;
            updateValueItem(maintainViewValueItem, "经销商", maintainLeft, maintainRight);

            String speedLeft = leftEntity != null && leftEntity.getMaxSpeed() > 0.0d ? numberFormat.format(leftEntity.getMaxSpeed()) + "km/h" : DEFAULT_TEXT;
            String speedRight = rightEntity != null && rightEntity.getMaxSpeed() > 0.0d ? numberFormat.format(rightEntity.getMaxSpeed()) + "km/h" : DEFAULT_TEXT;
            updateValueItem(speedViewValueItem, "最高车速", speedLeft, speedRight);

            String accelerationLeft = leftEntity != null && leftEntity.getSpeedTime() > 0.0d ? numberFormat.format(leftEntity.getSpeedTime()) + "s" : DEFAULT_TEXT;
            String accelerationRight = rightEntity != null && rightEntity.getSpeedTime() > 0.0d ? numberFormat.format(rightEntity.getSpeedTime()) + "s" : DEFAULT_TEXT;
            updateValueItem(accelerationViewValueItem, "百公里加速", accelerationLeft, accelerationRight);

            //Line Item
            double leftLength = leftEntity != null && leftEntity.getLength() > 0 ? leftEntity.getLength() : 0d;
            // A null entity or non-positive value becomes 0, which both selects DEFAULT_TEXT and
            // lets updateLineItem treat the missing side as the smaller one.
            String leftLengthTxt = leftLength > 0 ? leftEntity.getLength() + "" : DEFAULT_TEXT;
            double rightLength = rightEntity != null && rightEntity.getLength() > 0 ? rightEntity.getLength() : 0d;
            String rightLengthTxt = rightLength > 0 ? rightEntity.getLength() + "" : DEFAULT_TEXT;
            // Values greater than 0 are shown as the raw getter value turned into a string,
            // without numberFormat.
            updateLineItem(lengthViewLineItem, "长", leftLength, leftLengthTxt, rightLength, rightLengthTxt);

            double leftWidth = leftEntity != null && leftEntity.getWidth() > 0 ? leftEntity.getWidth() : 0d;
            String leftWidthTxt = leftWidth > 0 ? leftEntity.getWidth() + "" : DEFAULT_TEXT;
            double rightWidth = rightEntity != null && rightEntity.getWidth() > 0 ? rightEntity.getWidth() : 0d;
            String rightWidthTxt = rightWidth > 0 ? rightEntity.getWidth() + "" : DEFAULT_TEXT;
            updateLineItem(widthViewLineItem, "宽", leftWidth, leftWidthTxt, rightWidth, rightWidthTxt);

            double leftHeight = leftEntity != null && leftEntity.getHeight() > 0 ? leftEntity.getHeight() : 0d;
            String leftHeightTxt = leftHeight > 0 ? leftEntity.getHeight() + "" : DEFAULT_TEXT;
            double rightHeight = rightEntity != null && rightEntity.getHeight() > 0 ? rightEntity.getHeight() : 0d;
            String rightHeightTxt = rightHeight > 0 ? rightEntity.getHeight() + "" : DEFAULT_TEXT;
            updateLineItem(heightViewLineItem, "高", leftHeight, leftHeightTxt, rightHeight, rightHeightTxt);

            double leftWheelbase = leftEntity != null && leftEntity.getWheelbase() > 0 ? leftEntity.getWheelbase() : 0d;
            String leftWheelbaseTxt = leftWheelbase > 0 ? leftEntity.getWheelbase() + "" : DEFAULT_TEXT;
            double rightWheelbase = rightEntity != null && rightEntity.getWheelbase() > 0 ? rightEntity.getWheelbase() : 0d;
            String rightWheelbaseTxt = rightWheelbase > 0 ? rightEntity.getWheelbase() + "" : DEFAULT_TEXT;
            updateLineItem(wheelbaseViewLineItem, "轴距", leftWheelbase, leftWheelbaseTxt, rightWheelbase, rightWheelbaseTxt);

            double leftPower = leftEntity != null && leftEntity.getHorsePower() > 0.0d ? leftEntity.getHorsePower() : 0d;
            // The int cast truncates rather than rounds, so 150.9 shows as "150P·s"; torque and
            // tank size do the same.
            String leftPowerTxt = leftPower > 0 ? (int) leftPower + "P·s" : DEFAULT_TEXT;
            double rightPower = rightEntity != null && rightEntity.getHorsePower() > 0.0d ? rightEntity.getHorsePower() : 0d;
            String rightPowerTxt = rightPower > 0 ? (int) rightPower + "P·s" : DEFAULT_TEXT;
            updateLineItem(powerViewLineItem, "最大马力", leftPower, leftPowerTxt, rightPower, rightPowerTxt);

            double leftTorque = leftEntity != null && leftEntity.getTorque() > 0.0d ? leftEntity.getTorque() : 0d;
            String leftTorqueTxt = leftTorque > 0 ? (int) leftTorque + "N·m" : DEFAULT_TEXT;
            double rightTorque = rightEntity != null && rightEntity.getTorque() > 0.0d ? rightEntity.getTorque() : 0d;
            String rightTorqueTxt = rightTorque > 0 ? (int) rightTorque + "N·m" : DEFAULT_TEXT;
            updateLineItem(torqueViewLineItem, "最大扭矩", leftTorque, leftTorqueTxt, rightTorque, rightTorqueTxt);

            double leftOilBox = leftEntity != null && leftEntity.getBulk() > 0.0d ? leftEntity.getBulk() : 0d;
            String leftOilBoxTxt = leftOilBox > 0 ? (int) leftOilBox + "L" : DEFAULT_TEXT;
            double rightOilBox = rightEntity != null && rightEntity.getBulk() > 0.0d ? rightEntity.getBulk() : 0d;
            String rightOilBoxTxt = rightOilBox > 0 ? (int) rightOilBox + "L" : DEFAULT_TEXT;
            updateLineItem(oilBoxViewLineItem, "油箱大小", leftOilBox, leftOilBoxTxt, rightOilBox, rightOilBoxTxt);

            double leftJourney = leftEntity != null && leftEntity.getEndurance() > 0.0d ? leftEntity.getEndurance() : 0d;
            // Range is formatted like the text rows, so 512.36 shows as "512.4km".
            String leftJourneyTxt = leftJourney > 0 ? numberFormat.format(leftJourney) + "km" : DEFAULT_TEXT;
            double rightJourney = rightEntity != null && rightEntity.getEndurance() > 0.0d ? rightEntity.getEndurance() : 0d;
            String rightJourneyTxt = rightJourney > 0 ? numberFormat.format(rightJourney) + "km" : DEFAULT_TEXT;
            updateLineItem(journeyViewLineItem, "单箱油续航", leftJourney, leftJourneyTxt, rightJourney, rightJourneyTxt);
            //Line Item over

            //图标是否显示
            ivPriceLeft.setVisibility(leftEntity != null && rightEntity != null && leftEntity.getMaxDecline() > rightEntity.getMaxDecline() && leftEntity.getMaxDecline() >= 100 && rightEntity.getMaxDecline() >= 100 ? View.VISIBLE : View.INVISIBLE);
            // As with the price icon above, an icon appears only when both entities exist, both
            // values are in range and the values differ. A tie shows neither icon, and INVISIBLE
            // keeps the icon's space so the row does not shift. For example, declines of 500 and
            // 80 show neither icon, since 80 is below 100.
            ivPriceRight.setVisibility(leftEntity != null && rightEntity != null && leftEntity.getMaxDecline() < rightEntity.getMaxDecline() && leftEntity.getMaxDecline() >= 100 && rightEntity.getMaxDecline() >= 100 ? View.VISIBLE : View.INVISIBLE);
            // Sales, score, dealer count and top speed favour the higher value; for sales, 0
            // against 5 puts the icon on the right.
            ivSaleLeft.setVisibility(leftEntity != null && rightEntity != null && leftEntity.getInquiry() > rightEntity.getInquiry() && leftEntity.getInquiry() >= 0 && rightEntity.getInquiry() >= 0 ? View.VISIBLE : View.INVISIBLE);
            ivSaleRight.setVisibility(leftEntity != null && rightEntity != null && leftEntity.getInquiry() < rightEntity.getInquiry() && leftEntity.getInquiry() >= 0 && rightEntity.getInquiry() >= 0 ? View.VISIBLE : View.INVISIBLE);
            ivReputationLeft.setVisibility(leftEntity != null && rightEntity != null && leftEntity.getCommentScore() > rightEntity.getCommentScore() && leftEntity.getCommentScore() >= 0.0d && rightEntity.getCommentScore() >= 0.0d ? View.VISIBLE : View.INVISIBLE);
            ivReputationRight.setVisibility(leftEntity != null && rightEntity != null && leftEntity.getCommentScore() < rightEntity.getCommentScore() && leftEntity.getCommentScore() >= 0.0d && rightEntity.getCommentScore() >= 0.0d ? View.VISIBLE : View.INVISIBLE);
            // For fuel use and acceleration time, the lower value wins. Here the range check is > 0,
            // as for the text, so a 0 value shown as "--" cannot win the icon.
            ivOilLeft.setVisibility(leftEntity != null && rightEntity != null && leftEntity.getFuel100km() < rightEntity.getFuel100km() && leftEntity.getFuel100km() > 0.0d && rightEntity.getFuel100km() > 0.0d ? View.VISIBLE : View.INVISIBLE);
            ivOilRight.setVisibility(leftEntity != null && rightEntity != null && leftEntity.getFuel100km() > rightEntity.getFuel100km() && leftEntity.getFuel100km() > 0.0d && rightEntity.getFuel100km() > 0.0d ? View.VISIBLE : View.INVISIBLE);
            ivMaintainLeft.setVisibility(leftEntity != null && rightEntity != null && leftEntity.getDealerCount() > rightEntity.getDealerCount() && leftEntity.getDealerCount() >= 0 && rightEntity.getDealerCount() >= 0 ? View.VISIBLE : View.INVISIBLE);
            ivMaintainRight.setVisibility(leftEntity != null && rightEntity != null && leftEntity.getDealerCount() < rightEntity.getDealerCount() && leftEntity.getDealerCount() >= 0 && rightEntity.getDealerCount() >= 0 ? View.VISIBLE : View.INVISIBLE);
            ivSpeedLeft.setVisibility(leftEntity != null && rightEntity != null && leftEntity.getMaxSpeed() > rightEntity.getMaxSpeed() && leftEntity.getMaxSpeed() >= 0.0d && rightEntity.getMaxSpeed() >= 0.0d ? View.VISIBLE : View.INVISIBLE);
            ivSpeedRight.setVisibility(leftEntity != null && rightEntity != null && leftEntity.getMaxSpeed() < rightEntity.getMaxSpeed() && leftEntity.getMaxSpeed() >= 0.0d && rightEntity.getMaxSpeed() >= 0.0d ? View.VISIBLE : View.INVISIBLE);
            ivAccelerationLeft.setVisibility(leftEntity != null && rightEntity != null && leftEntity.getSpeedTime() < rightEntity.getSpeedTime() && leftEntity.getSpeedTime() > 0.0d && rightEntity.getSpeedTime() > 0.0d ? View.VISIBLE : View.INVISIBLE);
            ivAccelerationRight.setVisibility(leftEntity != null && rightEntity != null && leftEntity.getSpeedTime() > rightEntity.getSpeedTime() && leftEntity.getSpeedTime() > 0.0d && rightEntity.getSpeedTime() > 0.0d ? View.VISIBLE : View.INVISIBLE);
        }
        // The view is added whether or not it was bound, and the ViewPager gets it back as the
        // page key.
        container.addView(view);
        return view;
    }

    /**
     * The row view must contain the three value-row TextView ids; the texts are replaced on every
     * bind because pooled views keep old text.
     */
    private void updateValueItem(View view, String title, String textValueLeft, String textValueRight) {
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_composite_compare_content_item_value_label);
        TextView tvValueLeft = (TextView) view.findViewById(R.id.tv_composite_compare_content_item_value_left);
        TextView tvValueRight = (TextView) view.findViewById(R.id.tv_composite_compare_content_item_value_right);

        tvTitle.setText(title);
        tvValueLeft.setText(textValueLeft);
        tvValueRight.setText(textValueRight);
    }

    /**
     * The larger side gets widthPercent 1.0 and the other 0.75. Equal positive values give both
     * sides 1.0, and two zeros give both 0.75. For example, 4800 against 4600 makes the left bar
     * 1.0 and the right 0.75. The width is changed only when the text sits in a percent layout
     * whose params are PercentLayoutParams; otherwise the text is set and the width stays as it
     * was.
     */
    private void updateLineItem(View view, String title, double valueLeft, String textValueLeft, double valueRight, String textValueRight) {
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_composite_compare_content_item_line_label);
        TextView tvValueLeft = (TextView) view.findViewById(R.id.tv_composite_compare_content_item_line_left);
        TextView tvValueRight = (TextView) view.findViewById(R.id.tv_composite_compare_content_item_line_right);

        tvTitle.setText(title);
        tvValueLeft.setText(textValueLeft);
        tvValueRight.setText(textValueRight);

        ViewGroup.LayoutParams paramsLeft = tvValueLeft.getLayoutParams();
        if (paramsLeft instanceof PercentLayoutHelper.PercentLayoutParams) {
            PercentLayoutHelper.PercentLayoutParams px = (PercentLayoutHelper.PercentLayoutParams) paramsLeft;
            px.getPercentLayoutInfo().widthPercent = valueLeft >= valueRight && valueLeft > 0.0d ? 1.0f : 0.75f;
            // The params are set back on the view so the changed percent is applied on the next
            // layout.
            tvValueLeft.setLayoutParams(paramsLeft);
        }

        ViewGroup.LayoutParams paramsRight = tvValueRight.getLayoutParams();
        if (paramsRight instanceof PercentLayoutHelper.PercentLayoutParams) {
            PercentLayoutHelper.PercentLayoutParams pc = (PercentLayoutHelper.PercentLayoutParams) paramsRight;
            pc.getPercentLayoutInfo().widthPercent = valueRight >= valueLeft && valueRight > 0.0d ? 1.0f : 0.75f;
            tvValueRight.setLayoutParams(paramsRight);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed before it goes into the pool; addView on a view that still has a
        // parent throws, so a pooled view must be detached before the next instantiateItem adds
        // it.
        View view = (View) object;
        container.removeView(view);
        recycleView(view);
    }

    /**
     * When the pool is full the view is simply dropped, and the count stays the same.
     */
    private void recycleView(View view) {
        if (mCachedViews.release(view)) {
            mCachedSize++;
        }
    }

    /**
     * Returns null on an empty pool, which makes instantiateItem inflate a new view and pre-fill
     * the pool.
     */
    private View acquireView() {
        View view = mCachedViews.acquire();
        if (view != null) {
            mCachedSize--;
        }
        return view;
    }
}
