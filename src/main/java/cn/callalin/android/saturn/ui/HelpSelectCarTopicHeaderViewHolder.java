/*
 * Binds the demand header of a car-help topic: a budget line and a flow of tag chips built in
 * code. The holder looks up its views once in the given layout. setTags can be called again with
 * new data because it clears the previous chips first.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.ListUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.view.LineConfigurableFlowLayout;
import cn.callalin.android.ui.widget.flowlayout.FlowLayout;

import java.util.List;

/**
 * 内容： 多标签，预算数字， 为多行自定义flowlayout
 */
public class HelpSelectCarTopicHeaderViewHolder {

    private final View layout;
    TextView bugetText;
    LineConfigurableFlowLayout tagsView;
    private final View budgetLayout;
    private final View requirementRoot;


    public HelpSelectCarTopicHeaderViewHolder(View layout) {
        this.layout = layout;
        tagsView = (LineConfigurableFlowLayout) this.layout.findViewById(R.id.fv_demand_tags);
        bugetText = (TextView) this.layout.findViewById(R.id.tv_budget);
        budgetLayout = this.layout.findViewById(R.id.budget_layout);
        requirementRoot = layout.findViewById(R.id.requirement);
    }

    /**
     * Only the first budget is shown. A null or empty budget list hides the whole budget row.
     */
    public void setTags(List<String> budgets, List<String> tags) {

        //赋值预算
        if (ListUtils.isNotEmpty(budgets)) {
            //预算选项 先只加载第一个预算
            bugetText.setText(budgets.get(0));
            budgetLayout.setVisibility(View.VISIBLE);
        } else {
            budgetLayout.setVisibility(View.GONE);
        }
        //赋值标签
        tagsView.removeAllViews();
        // One LayoutParams object is shared by every chip, and each chip gets a 6dp top and left
        // margin.
        FlowLayout.LayoutParams tagParams = new FlowLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tagParams.setMargins(DensityUtils.dipToPx(6), DensityUtils.dipToPx(6), 0, 0);

        for (int i = 0; i < tags.size(); i++) {
            tagsView.addView(getTagTextView(this.layout.getContext(), tagParams, tags.get(i)));
        }

        // An empty tag list hides the requirement block.
        requirementRoot.setVisibility(ListUtils.isEmpty(tags) ? View.GONE : View.VISIBLE);


    }

    private TextView getTagTextView(
            Context context,
            ViewGroup.LayoutParams params,
            String text) {
        TextView tagTextView = new TextView(context);
        tagTextView.setLayoutParams(params);
        tagTextView.setText(text);
        // The size is converted to pixels and passed with the pixel unit. The text is therefore
        // 12dp rather than 12sp and does not follow the user's font scale.
        tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dipToPx(12));
        tagTextView.setTextColor(context.getResources().getColor(R.color.saturn__bangxuanche_demand_tag_color));
        tagTextView.setBackgroundResource(R.drawable.saturn__bangxuanche_demand_tag_bg);
        // Padding is 8dp on the left and right, 4dp on top and 5dp at the bottom.
        tagTextView.setPadding(DensityUtils.dipToPx(8), DensityUtils.dipToPx(4), DensityUtils.dipToPx(8), DensityUtils.dipToPx(5));
        return tagTextView;
    }

    public LineConfigurableFlowLayout getTagsView() {
        return tagsView;
    }


}
