/*
 * Shows a paged list of recommended question topics for one tag and lets the user open a new-topic
 * screen that is pre-tagged with that tag. newInstance packs the channel id, tag name and result
 * count into the arguments. onInflated reads them back into tagId, name and count, starts an
 * asynchronous tag-detail request that fills tagDetailData, and registers with the event center so
 * that any topic-list change calls refreshData. The page loader reads tagId, name and count as
 * they stand whenever it builds a page.
 */
package tag.school;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import app.adapter.BaseListAdapter;
import cn.callalin.android.core.utils.StringUtils;
import builder.TopicListBuilder;
import callback.DataCallback;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.android.saturn.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.topiclist.data.model.TagDetailResponse;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import loader.PageLoader;
import listener.TopicListCallbackBase;
import navigation.TopicNavigator;
import request.TagDetailRequestBuilder;
import saturn.events.SaturnEventCenter;
import topiclist.TopicListAdapter;

import java.util.List;

public class AskRecommendFragment extends BaseTagFragment {
    public static final String EXTRA_TAG_NAME = "extra.tag.name";
    public static final String EXTRA_RESULT_COUNT = "extra.result.count";

    public String name;
    public int count;
    /**
     * Set only by loadTagDetail's success callback and null until then. The publish button passes
     * whatever value it holds at click time to addTag.
     */
    public TagDetailJsonData tagDetailData;
    /**
     * Registered in onInflated. Any topic-list change reloads the whole list rather than patching
     * a single item.
     */
    public TopicListCallbackBase topicListCallback = new TopicListCallbackBase() {
        @Override
        public void onTopicListChanged(TopicListJsonData topic) {
            refreshData();
        }
    };

    /**
     * The values travel in a Bundle so Fragment.instantiate can recreate the fragment with them.
     * The channel id uses a literal key that onInflated must read back with the same string.
     */
    public static AskRecommendFragment newInstance(Context context, long channelId, String tagName, int resultCount) {
        Bundle args = new Bundle();
        args.putLong("extra.channel.id", channelId);
        args.putString(EXTRA_TAG_NAME, tagName);
        args.putInt(EXTRA_RESULT_COUNT, resultCount);
        return (AskRecommendFragment) Fragment.instantiate(context, AskRecommendFragment.class.getName(), args);
    }

    @Override
    public BaseListAdapter<TopicItemViewModel> createAdapter() {
        return new TopicListAdapter(false, null);
    }

    @Override
    public PageLoader<TopicItemViewModel> createFetcher() {
        return new PageLoader<TopicItemViewModel>() {
            @Override
            public List<TopicItemViewModel> loadPage(PageModel pageModel) {
                // The tag name and result count fill the title format's placeholders in that
                // order.
                return TopicListBuilder.buildAskRecommendList(pageModel, tagId,
                        StringUtils.getString(R.string.saturn__ask_recommend_title, name, count));
            }
        };
    }

    @Override
    public int getLayoutResId() {
        return R.layout.saturn__fragment_list_ask_recommend;
    }

    @Override
    public void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        contentView.findViewById(R.id.publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = "发帖问答帖";
                if (StringUtils.isEmpty(content)) {
                    return;
                }
                // Topic type 105 serves both as the topic type and as the key for looking up the
                // entry type, and the tag id is used as the channel id. If the detail request has
                // not finished, addTag receives null.
                NewTopicParams params = new NewTopicParams.Builder().setTopicType(105)
                        .setEntryType(NewTopicParams.getEntryByTopicType(105)).setChannelId(tagId)
                        .addTag(tagDetailData)
                        .build();
                TopicNavigator.openNewTopic(params);
            }
        });

        // Without arguments, name stays null and count stays 0.
        if (getArguments() != null) {
            tagId = getArguments().getLong("extra.channel.id");
            name = getArguments().getString(EXTRA_TAG_NAME);
            count = getArguments().getInt(EXTRA_RESULT_COUNT);
        }
        // Started after tagId is read, because the request is built from it.
        loadTagDetail();
        SaturnEventCenter.getInstance().addListener(topicListCallback);
    }

    private void loadTagDetail() {
        new TagDetailRequestBuilder()
                .setTagId(tagId)
                .setDataCallback(new DataCallback<TagDetailResponse>() {
                    @Override
                    public void onSuccess(@NonNull TagDetailResponse tagDetailResponse) {
                        tagDetailData = tagDetailResponse.getData();
                    }

                    @Override
                    public void onError(RequestException exception) {

                    }
                })
                .build()
                .execute();
    }
}
