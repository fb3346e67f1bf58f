/*
 * Opens a reward list entry's action link when its row is tapped. The row holder is stored
 * alongside the item, and the link is passed to RedirectUtils unchanged.
 */
package saturn.topic.detail;

import android.view.View;

import cn.callalin.android.saturn.api.data.detail.TopicRewardItemData;

import cn.callalin.android.core.activity.RedirectUtils;

public class RewardItemClickListener implements View.OnClickListener {
    public final TopicRewardItemData rewardItem;
    public final RewardListAdapter.RewardItemHolder holder;

    public RewardItemClickListener(RewardListAdapter.RewardItemHolder holder, TopicRewardItemData rewardItem) {
        this.holder = holder;
        this.rewardItem = rewardItem;
    }

    @Override
    public void onClick(View v) {
        RedirectUtils.openUrl(rewardItem.getActionLink());
    }
}
