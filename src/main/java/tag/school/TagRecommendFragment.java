/*
 * A list fragment over numbered pages: topic rows come from a TopicListAdapter and are loaded
 * through a RecommendListFetcher, in its own layout with a back button.
 */
package tag.school;

import android.os.Bundle;
import android.view.View;

import app.adapter.BaseListAdapter;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import loader.PageLoader;
import topiclist.TopicListAdapter;

/**
 * The recommended tags, each with its topics and members; a tag opens its page, the back button
 * closes the page.
 */
public class TagRecommendFragment extends LoadingListFragment<TopicItemViewModel> {

    @Override
    public PageModel.PageMode getMode() {
        // PAGE mode pages by number, unlike the cursor paging of the tag lists.
        return PageModel.PageMode.PAGE;
    }

    @Override
    public BaseListAdapter<TopicItemViewModel> createAdapter() {
        // A new adapter is made on each call; nothing here keeps a reference to it.
        return new TopicListAdapter(false, null);
    }

    @Override
    public PageLoader<TopicItemViewModel> createFetcher() {
        return new RecommendListFetcher(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.saturn__fragment_tag_recommend;
    }

    @Override
    public void onInflated(View contentView, Bundle savedInstanceState) {
        // The base inflation runs first; the back button's listener gets this fragment.
        super.onInflated(contentView, savedInstanceState);
        contentView.findViewById(R.id.communityrest__back).setOnClickListener(new BackClickListener(this));
    }
}
