/*
 * Applies tag add and remove notifications to the shown topic. It updates the topic's tag list in
 * place and rebuilds the cached tag labels from it. It then rebinds the tag strip with the same
 * list, current tag id and topic, and reports the resulting tags. The presenter's common model
 * must be set before any notification arrives.
 */
package saturn.topic.detail;

import cn.callalin.android.saturn.newly.channel.mvp.model.ChannelTagModelList;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.util.ArrayList;
import java.util.Collection;

import tags.TagUtils;
import tagevents.TagEventHelper;
import cn.callalin.android.core.utils.CollectionUtils;
import tagchange.TagChangeListener;

/**
 * @description 通知标签更新通知观察者
 */
public class TagUpdateCallback implements TagChangeListener  {

    public final TopicDetailPresenter presenter;

    public TagUpdateCallback(TopicDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTagsChanged(Collection<TagDetailJsonData> tagAdded, Collection<TagDetailJsonData> tagRemoved) {
        // A null list is replaced with an empty one first, so the addAll and removeAll below
        // always have a list to change.
        if (presenter.commonModel.topicData.getTagList() == null) {
            presenter.commonModel.topicData.setTagList(new ArrayList<TagDetailJsonData>());
        }
        if (CollectionUtils.isNotEmpty(tagAdded)) {
            // Additions run before removals, so a tag in both collections ends up absent.
            // removeAll also deletes every equal entry, including duplicates added earlier.
            presenter.commonModel.topicData.getTagList().addAll(tagAdded);
        }
        if (CollectionUtils.isNotEmpty(tagRemoved)) {
            presenter.commonModel.topicData.getTagList().removeAll(tagRemoved);
        }
        // The labels and the tag strip are rebuilt from the whole list each time rather than
        // patched, so they stay equal to the list.
        presenter.commonModel.tagLabelList = TagUtils.buildTagLabelList(presenter.commonModel.topicData.getTagList());
        presenter.tagBinder.bind(new ChannelTagModelList(presenter.commonModel.topicData.getTagList(), presenter.commonModel.tagId, true, presenter.commonModel.topicData));

        TagEventHelper.reportTags(presenter.commonModel.topicData.getTagList());
    }
}
