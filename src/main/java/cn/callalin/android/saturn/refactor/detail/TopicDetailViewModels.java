/*
 * Builds the single topic row of the detail page from the topic's JSON data. It wraps the user,
 * the name line and the like state in their helper models and collects the tag label names. It
 * then parses the title and text and picks the row type from the topic type. The finished row also
 * carries the tag and channel the page was opened from.
 */
package cn.callalin.android.saturn.refactor.detail;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.model.AvatarModel;
import cn.callalin.android.saturn.model.TopicUserNameTitleModel;
import cn.callalin.android.saturn.model.ZanModel;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailBaseViewModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailCommonViewModel;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;
import cn.callalin.android.saturn.utils.TopicContentUtils;

/**
 * The topic's own row on the detail page, typed by the topic's type.
 */
public class TopicDetailViewModels {

    private TopicDetailViewModels() {
    }

    /** The detail row shows all of the text: maxContentLines is left to the list rows. */
    public static TopicDetailBaseViewModel createViewModel(TopicDetailJsonData topic, int maxContentLines,
                                                           PageLocation pageLocation, long tagId, long channelId) {
        AvatarModel avatarModel = new AvatarModel(topic.getUser());
        avatarModel.setUserIdentity(topic.getIdentity());
        TopicUserNameTitleModel userNameModel = new TopicUserNameTitleModel(topic);
        userNameModel.setTopicDetail(true);
        // A null pageLocation gives the like model a null location name instead of throwing.
        ZanModel zanModel = new ZanModel(pageLocation == null ? null : pageLocation.name(), topic);
        zanModel.setTopicType(topic.getTopicType());
        List<String> tagLabels = new ArrayList<>();
        // A topic without a tag list yields an empty label list, never null.
        if (topic.getTagList() != null) {
            for (TagDetailJsonData tag : topic.getTagList()) {
                tagLabels.add(tag.getLabelName());
            }
        }
        // The row's title and text come from this parse result, not straight from the topic
        // fields.
        TopicContentUtils.ContentResult content = TopicContentUtils.parse(new TopicContentUtils.Input(topic));
        TopicDetailCommonViewModel model = new TopicDetailCommonViewModel(itemType(topic.getTopicType()), topic,
                avatarModel, userNameModel, zanModel, tagLabels, content.getTitle(), content.getText(), pageLocation, channelId);
        // Set after construction because the constructor takes no tag id.
        model.tagId = tagId;
        return model;
    }

    /**
     * The checks run in the order ask, help, pk, wish, so a type that matches more than one gets
     * the first match. Any other type, unknown ones included, falls through to the common row.
     */
    static TopicDetailBaseViewModel.TopicDetailItemType itemType(int topicType) {
        if (ReplyTopicTypes.isAsk(topicType)) {
            return TopicDetailBaseViewModel.TopicDetailItemType.ITEM_TOPIC_ASK;
        } else if (ReplyTopicTypes.isHelp(topicType)) {
            return TopicDetailBaseViewModel.TopicDetailItemType.ITEM_TOPIC_HELP;
        } else if (ReplyTopicTypes.isPkTopic(topicType)) {
            return TopicDetailBaseViewModel.TopicDetailItemType.ITEM_TOPIC_PK_TWO;
        } else if (ReplyTopicTypes.isWish(topicType)) {
            return TopicDetailBaseViewModel.TopicDetailItemType.ITEM_TOPIC_WISH;
        }
        return TopicDetailBaseViewModel.TopicDetailItemType.ITEM_TOPIC_COMMON;
    }
}
