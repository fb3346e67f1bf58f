package cn.callalin.android.saturn.topiclist.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import app.topic.publish.TopicPublisher;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topiclist.mvp.subtab.TagSubTab;

/**
 * The topics of a tag, hottest or newest first. When the tag itself could not be loaded, a tap
 * on the failure tip asks the page to load the tag again.
 */
public class TagTopicListFragment extends ChannelTopicListFragment {
    static final String ARG_TAG_DETAIL = "__tag_detail__";
    static final String ARG_TAG_TYPE = "__tag_type__";
    static final String ARG_SUB_TAB = "__sub_tab__";
    static final String ARG_TOPIC_TYPE = "__topic_type__";

    private long tagId;
    private boolean tagLoaded;
    private int topicType;

    public static Bundle buildArguments(long tagId, TagDetailJsonData tagDetail, boolean standalone,
                                        int tagType, TagSubTab subTab) {
        Bundle args = createArguments(tagId, subTab == TagSubTab.NEW, standalone);
        args.putSerializable(ARG_TAG_DETAIL, tagDetail);
        args.putInt(ARG_TAG_TYPE, tagType);
        args.putSerializable(ARG_SUB_TAB, subTab);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        tagId = args.getLong(ARG_CHANNEL_ID);
        tagLoaded = args.getSerializable(ARG_TAG_DETAIL) != null;
        topicType = args.getInt(ARG_TOPIC_TYPE);
    }

    @Override
    protected boolean namesHost() {
        return false;
    }

    @Override
    protected FetchMoreResponse<TopicListJsonData> fetchPage(FetchMoreRequest request) throws Exception {
        return new TopicApi().fetchTopicList(tagId, 0, isNewest(), topicType, request);
    }

    /** A topic published from a tag's page has the tag chosen (the tag is no club). */
    @Override
    public void bindPublishButton(ImageView publishButton) {
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TopicPublisher.TopicPublishBuilder().setTagId((int) tagId).isValid();
            }
        });
    }

    @Override
    protected void retry() {
        if (!tagLoaded && getActivity() instanceof OnReloadListener) {
            ((OnReloadListener) getActivity()).onReload();
        } else {
            super.retry();
        }
    }

    /** The page loads the tag (and this list with it) again. */
    public interface OnReloadListener {
        void onReload();
    }
}
