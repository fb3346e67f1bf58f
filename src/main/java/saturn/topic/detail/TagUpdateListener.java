/*
 * Keeps a topic's tag list in step with tag edits. Added tags are appended to the holder's topic
 * data and removed tags are taken out. Then the derived label list is rebuilt, the tag presenter
 * is rebound with the new list, and the change is passed to TagEventHelper.
 */
package saturn.topic.detail;

import cn.callalin.android.saturn.newly.channel.mvp.model.ChannelTagModelList;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import label.TagUtils;
import manage.TagChangeListener;
import tagevent.TagEventHelper;
import cn.callalin.android.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;

public class TagUpdateListener implements TagChangeListener {

    public final TopicCommonHolder holder;

    public TagUpdateListener(TopicCommonHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTagsChanged(Collection<TagDetailJsonData> addedTags, Collection<TagDetailJsonData> removedTags) {
        // A missing list is replaced with an empty one first, so addAll and removeAll have a
        // target.
        if (holder.viewModel.topicData.getTagList() == null) {
            holder.viewModel.topicData.setTagList(new ArrayList<TagDetailJsonData>());
        }
        if (CollectionUtils.isNotEmpty(addedTags)) {
            // List.addAll appends without checking for duplicates, while removeAll drops every
            // element equal to one in removedTags, so the tags' equality decides what is removed.
            holder.viewModel.topicData.getTagList().addAll(addedTags);
        }
        if (CollectionUtils.isNotEmpty(removedTags)) {
            holder.viewModel.topicData.getTagList().removeAll(removedTags);
        }
        // The labels are derived from the tag list, so they are rebuilt only after both edits.
        holder.viewModel.tagLabelList = TagUtils.toTagLabelList(holder.viewModel.topicData.getTagList());
        holder.tagPresenter.bind(new ChannelTagModelList(holder.viewModel.topicData.getTagList(), holder.viewModel.tagId, true, holder.viewModel.topicData));
        TagEventHelper.notifyTagsChanged(holder.viewModel.topicData.getTagList());
    }
}
